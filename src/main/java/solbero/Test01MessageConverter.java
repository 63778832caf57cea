/*
 * Parses the incoming message content as JSON into a Test01Pojo and builds two outputs from it.
 * The first is a placeholder pot added to data.newPots, whose flexi holds the wait flag, a random
 * order number, the store type and the plugin name. The second is a Creator of type Test01Order
 * added to the outgoing message. Before the creator is built, two attachments are stored under the
 * store type of Test01Order, and the creator's attributes record the first one's guid and the
 * second one's info text.
 */
package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Attachment;
import sygr.pots.extensions.Attr;
import sygr.pots.extensions.Creator;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test01MessageConverter implements PluginInterface {

    Random random = new Random();

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        // For proctype 1 this only writes a log line, and execution continues.
        if (data.proctype == 1) {
            util.log(data.pluginname + " is for SYNC execution only.");
        }
        
        Test01Pojo pojo = null;
        // Content that Jackson cannot map to Test01Pojo ends the run with only a log line and no
        // output; a null result is handled the same way.
        try {
            pojo = data.jsonMapper.readValue(data.messageIn.getContent(), Test01Pojo.class);
        } catch (JsonProcessingException e) {
            util.log(data.pluginname + "incoming message is not for Test01 testing, stop");
            return;
        }
        if (pojo == null) {
            util.log(data.pluginname + "incoming message is not for Test01 testing, stop");
            return;
        }

        // The boolean becomes "true" or "false", and Test01OutputConverter compares it against
        // "true" to decide whether to wait.
        String wait = String.valueOf(pojo.wait);

        // The value is "TO-" plus 0 to 999999; e.g. nextInt returning 4711 gives TO-4711, which is
        // also the creator's match value below.
        String ordernumber = "TO-" + random.nextInt(1000000);

        String storetype = util.getStoreTypeOfPotType("Test01Order");

        Attr flexi = new Attr();
        // The three pojodata keys are exactly the ones Test01OutputConverter reads back from the
        // result pot.
        util.setNodeValue(flexi, wait, "pojodata.wait");
        util.setNodeValue(flexi, ordernumber, "pojodata.ordernumber");
        util.setNodeValue(flexi, storetype, "pojodata.storetype");
        util.setNodeValue(flexi, data.pluginname, "pluginname");

        Pot pot = new Pot();
        // The type is only a placeholder; the pot exists to carry the flexi data to the output
        // converter.
        pot.setType("Dummy type for SYNC return");
        pot.setFlexi(flexi);
        data.newPots.add(pot);
        
        // The real output (for another SYGR service)
        // Prepare creator
        Attr attr = new Attr();
        // Attachment
        Attachment atta = new Attachment();
        // attr data
        util.setNodeValue(attr, storetype, "storetype");
        // First attachment: content only
        String atta1text = pojo.attachment1content;
        // Null content becomes an empty string before getBytes, which encodes with the platform
        // default charset.
        atta1text = atta1text == null ? "" : atta1text;
        atta.setContent(atta1text.getBytes());
        // The returned guid is stored as atta1guid so the output converter can fetch this
        // attachment directly by guid.
        String atta1guid = util.createAttachment(storetype, atta);
        util.setNodeValue(attr, atta1guid, "atta1guid");
        // Second attachment: content and info
        String atta2text = pojo.attachment2content;
        // The order number is embedded in the info so this attachment can be found by an info
        // search on it.
        String info = "Info for attachment: " + ordernumber + " to find.";
        atta2text = atta2text == null ? "" : atta2text;
        util.setNodeValue(attr, info, "atta2info");
        // The same Attachment object is reused, with its content and info reassigned before the
        // second createAttachment; that call's guid is not kept.
        atta.setContent(atta2text.getBytes());
        atta.setInfo(info);
        util.createAttachment(storetype, atta);
        util.setNodeValue(attr, "Resulting order created: " + ordernumber, "potdata");

        Creator creator = new Creator();
        creator.setType("Test01Order");
        // ORDERNUMBER with the generated number is the key and value that Test01OutputConverter
        // passes to findPotIds.
        creator.setMatchkey0("ORDERNUMBER");
        creator.setMatchval0(ordernumber);
        creator.setAttr(attr);

        data.messageOut.addCreator(creator);

    }

    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}
