/*
 * Reads the settings that the message converter stored under balltype2, pottype2, matchkey,
 * matchval, nballspotinit, npotspotinit and frequencymillisec from the current pot's flexi. It
 * then queues npotspotinit new pots of pottype2 and nballspotinit new balls of balltype2. Each new
 * pot or ball gets matchval plus a random suffix from 0 to 999.
 */
package solbero;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Ball;
import sygr.pots.extensions.NewBall;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test09PotInit implements PluginInterface {

    Random random = new Random();

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {

        // Starts from the defaults, and only the seven fields read below are overwritten. The rest
        // stay empty or zero.
        Test09Pojo pojo = new Test09Pojo();
        
        pojo.balltype2 = util.getNodeValue(data.pot.getFlexi(), "balltype2");
        pojo.pottype2 = util.getNodeValue(data.pot.getFlexi(), "pottype2");
        pojo.matchkey = util.getNodeValue(data.pot.getFlexi(), "matchkey");
        pojo.matchval = util.getNodeValue(data.pot.getFlexi(), "matchval");
        // parseInt throws NumberFormatException unless the stored text is a decimal integer, so
        // all three numeric keys must be present and numeric.
        pojo.nballspotinit = Integer.parseInt(util.getNodeValue(data.pot.getFlexi(), "nballspotinit"));
        pojo.npotspotinit = Integer.parseInt(util.getNodeValue(data.pot.getFlexi(), "npotspotinit"));
        pojo.frequencymillisec = Integer.parseInt(util.getNodeValue(data.pot.getFlexi(), "frequencymillisec"));

        if (pojo.npotspotinit > 0) {
            util.log(data.pluginname + "Trying to post " + pojo.npotspotinit + " Pots of type " + pojo.pottype2);

            for(int i=0;i<pojo.npotspotinit;i++) {
                Pot pot = new Pot();

                pot.setType(pojo.pottype2);
                pot.setMatchkey0(pojo.matchkey);
                pot.setMatchval0(pojo.matchval + random.nextInt(1000));

                data.newPots.add(pot);
            }
        }
        
        if (pojo.nballspotinit > 0) {

            util.log(data.pluginname + "Trying to post " + pojo.nballspotinit + " Balls of type " + pojo.balltype2);

            for(int i=0;i<pojo.nballspotinit;i++) {
                NewBall nb = new NewBall();

                Ball ball = new Ball();

                ball.setType(pojo.balltype2);
                ball.setMatchkey(pojo.matchkey);
                ball.setMatchval(pojo.matchval + random.nextInt(1000));

                nb.setBall(ball);
                //spread the balls out over time
                nb.setDelay(i * pojo.frequencymillisec);
                nb.setSavetodb(true);

                data.newBalls.add(nb);
            }
        }

    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }
    
}
