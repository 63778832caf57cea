/*
 * Runs on a ball, reads its text attribute and sends an INFO alert with subject "Through Ball
 * Test" and target PluginTest02 that carries that text. Test02MessageConverter delivers the text
 * through a Test02Ball updater.
 */
package solbero;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.ExtAlert;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;

public class Test02Rule implements PluginInterface {

    Random random = new Random();

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        Attr attr = data.ball.getAttr();
        String text = util.getNodeValue(attr, "text");

        ExtAlert alert = new ExtAlert();
        alert.setAlertseverity("INFO");
        alert.setAlertsubject("Through Ball Test");
        alert.setAlerttext(text);
        alert.setAlerttarget("PluginTest02");
        util.sendAlert(alert);
    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}
