/*
 * Parses the message content as a Test02Pojo and sends its text through a Test02Ball updater,
 * matched by the constant key MK and value MV. The express and through flags are set on the
 * updater. Test02Rule reads the same text attribute from the ball and sends it as an alert. Input
 * that cannot be parsed, or parses to null, only writes a log line and produces no updater.
 */
package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Updater;

public class Test02MessageConverter implements PluginInterface {

    Random random = new Random();

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        Test02Pojo pojo = null;
        try {
            pojo = data.jsonMapper.readValue(data.messageIn.getContent(), Test02Pojo.class);
        } catch (JsonProcessingException e) {
            util.log(data.pluginname + "incoming message is not for Test02 testing, stop");
            return;
        }
        if (pojo == null) {
            util.log(data.pluginname + "incoming message is not for Test02 testing, stop");
            return;
        }
        
        Attr attr = new Attr();
        // The key text is the one Test02Rule reads from the ball's attributes.
        util.setNodeValue(attr, pojo.text, "text");

        Updater updater = new Updater();
        updater.setType("Test02Ball");
        // Match key and value are constants, so every message targets the same match.
        updater.setMatchkey("MK");
        updater.setMatchval("MV");
        updater.setAttr(attr);
        updater.setExpress(true);
        updater.setThrough(true);
        
        data.messageOut.addUpdater(updater);

    }

    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}
