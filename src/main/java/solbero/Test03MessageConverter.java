package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.Creator;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Updater;

/**
 * Creates a Test03Pot matched by pojo.match, then sends a Test03Ball updater with the same key and
 * value carrying the three numbers.
 */
public class Test03MessageConverter implements PluginInterface {

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        Test03Pojo pojo = null;
        try {
            pojo = data.jsonMapper.readValue(data.messageIn.getContent(), Test03Pojo.class);
        } catch (JsonProcessingException e) {
            util.log(data.pluginname + "incoming message is not for Test03 testing, stop");
            return;
        }
        if (pojo == null) {
            util.log(data.pluginname + "incoming message is not for Test03 testing, stop");
            return;
        }

        // These two commands will create a pot without fixed data and set it into MSBE_UPDATERS.
        // After MSBE_UPDATERS has passed, pot and ball updater will be done.
        Creator creator = new Creator();
        creator.setType("Test03Pot");
        creator.setMatchkey0("MK");
        // Creator and updater must use the same MK value so the ball reaches the pot just created.
        creator.setMatchval0(pojo.match);
        data.messageOut.addCreator(creator);
        // Sets the before-updaters value to 1000 so the creation can finish before the updater
        // runs.
        data.messageOut.setMsbeforeupdaters(1000);

        // Fixed data for pot:
        Attr attr = new Attr();
        util.setNodeValue(attr, pojo.number1, "number1");
        util.setNodeValue(attr, pojo.number2, "number2");
        util.setNodeValue(attr, pojo.number3, "number3");
        // ball (with fixed data as well, which will not be used:
        Updater updater = new Updater();
        updater.setType("Test03Ball");
        updater.setMatchkey("MK");
        updater.setMatchval(pojo.match);
        updater.setAttr(attr);
        // Test03Rule reads number2 from this ball's attr.
        data.messageOut.addUpdater(updater);

    }

    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}
