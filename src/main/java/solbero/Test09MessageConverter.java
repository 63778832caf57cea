/*
 * Turns an incoming JSON message into test traffic: the content is read into a Test09Pojo, and on
 * success the plugin queues pots of pottype1 as creators and balls of balltype1 as updaters on the
 * outgoing message. Every creator carries one shared Attr holding the second-stage settings (plus
 * a saved attachment's store type and GUID when attachment text is given), which Test09PotInit
 * later reads back under the same key names.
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
import sygr.pots.extensions.Updater;

public class Test09MessageConverter implements PluginInterface {

    /**
     * One generator per plugin instance, used to append a 0 to 999 suffix to match values.
     */
    Random random = new Random();

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        Test09Pojo pojo = null;
        try {
            pojo = data.jsonMapper.readValue(data.messageIn.getContent(), Test09Pojo.class);
        }
        catch (JsonProcessingException e) {
            // Content that Jackson cannot map to Test09Pojo ends the run with nothing added to the
            // outgoing message.
            util.log(data.pluginname + "incoming message is not for Test09 testing, stop");
            return;
        }
        
        // readValue returns null when the content is the JSON literal null, so that case stops the
        // same way.
        if (pojo == null) {
            util.log(data.pluginname + "incoming message is not for Test09 testing, stop");
            return;
        }
        
        
        String storetype = util.getStoreTypeOfPotType(pojo.pottype1);//convert the pot type to its store type

        // create Attr object with json configuration for pot and balls
        Attr attr = new Attr();
        
        // Null or empty text skips the attachment, so the Attr then has no storetype or attaguid
        // entries.
        if (pojo.attachmenttext != null && !pojo.attachmenttext.equals("")) {
            //save the attachment text as an attachment
            util.log(data.pluginname + "Trying to save attachment");
            Attachment atta = new Attachment();
            
            //keep the store type so the attachment can be retrieved later
            util.setNodeValue(attr, storetype, "storetype");
            util.log(data.pluginname + "Store type to save in: " + storetype);

            String attatext = pojo.attachmenttext;
            if (attatext == null) {
                attatext = "";
            }
            atta.setContent(attatext.getBytes());
            String attaguid = util.createAttachment(storetype, atta);
            //keep the attachment guid so the attachment can be retrieved later
            util.setNodeValue(attr, attaguid, "attaguid");
            util.log(data.pluginname + "Attachment GUID received from save: " + attaguid);
        }
        
        //create flexi for PotInit for making connection
        
        util.setNodeValue(attr, pojo.balltype2, "balltype2");
        util.setNodeValue(attr, pojo.pottype2, "pottype2");
        util.setNodeValue(attr, pojo.matchkey, "matchkey");
        util.setNodeValue(attr, pojo.matchval, "matchval");
        // Numbers are stored as strings, and Test09PotInit parses them back with Integer.parseInt.
        util.setNodeValue(attr, String.valueOf(pojo.nballspotinit), "nballspotinit");
        util.setNodeValue(attr, String.valueOf(pojo.npotspotinit), "npotspotinit");
        util.setNodeValue(attr, String.valueOf(pojo.frequencymillisec), "frequencymillisec");
        

        // A count of zero or less posts no pots.
        if (pojo.npotsmsgconv > 0) {
            util.log(data.pluginname + "Trying to post " + pojo.npotsmsgconv + " Pots of type " + pojo.pottype1);
            
            for(int i=0;i<pojo.npotsmsgconv;i++) {
                Creator creator = new Creator();
                creator.setType(pojo.pottype1);
                creator.setMatchkey0(pojo.matchkey);
                // The suffix is joined as text, so a matchval of "m" and a draw of 42 give "m42".
                // Draws can repeat, so two pots may get the same value.
                creator.setMatchval0(pojo.matchval + random.nextInt(1000));

                //the plugin that initializes the created pot
                creator.setInitplugin(pojo.potinitplugin);

                //attach the attributes to the pot
                creator.setAttr(attr);

                // All creators reference the same Attr instance built above.
                data.messageOut.addCreator(creator);
            }
        }
        
        if (pojo.nballsmsgconv > 0) {
            util.log(data.pluginname + "Trying to post " + pojo.nballsmsgconv + " Balls of type " + pojo.balltype1);
            
            for(int i=0;i<pojo.nballsmsgconv;i++) {
                Updater updater = new Updater();
                updater.setType(pojo.balltype1);
                updater.setMatchkey(pojo.matchkey);
                updater.setMatchval(pojo.matchval + random.nextInt(1000));

                data.messageOut.addUpdater(updater);
            }
        }
        
        // The same frequencymillisec value is set as both the per-creator and the per-updater
        // interval, and it also reaches PotInit through the Attr.
        data.messageOut.setMspercreator(pojo.frequencymillisec);
        data.messageOut.setMsperupdater(pojo.frequencymillisec);
        
        data.messageOut.setMsbeforeupdaters(pojo.waitbeforeballs);
    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }
    
}
