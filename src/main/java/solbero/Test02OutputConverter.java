/*
 * Builds the synchronous answer for the Test02 flow with the same steps as Test01OutputConverter.
 * It times the processing of the first result pot, collects text lines and returns them. processIt
 * reads pojodata.wait, pojodata.ordernumber and pojodata.storetype from the pot's flexi. Only when
 * wait is "true" does it wait on the message id and list active Test01Order pots with that order
 * number, printing each one's potdata. No attachments are read here.
 */
package solbero;

import java.time.Instant;
import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;
import sygr.pots.extensions.SyncResponse;

public class Test02OutputConverter implements PluginInterface {

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        // Collects every response line in order.
        ArrayList<String> output = new ArrayList<String>();

        // The pot in the result structure should be that what was updated by Test02MessageConverter
        if (data.result.pots != null && data.result.pots.size() != 0) {
            Instant starttime = Instant.now();
            output.add("Start at " + starttime.toString());

            this.processIt(data.result.messageid, output, data.result.pots.get(0), util);

            Instant endtime = Instant.now();
            output.add("End at " + endtime.toString());
            // Elapsed milliseconds, e.g. start 1000 and end 1250 give 250.
            output.add("Duration millisec: " + (endtime.toEpochMilli() - starttime.toEpochMilli()));
        } else {
            output.add("No newPot...");
        }
        // Always true here, so the status is 200.
        this.prepareResponse(true, output, data.response);
    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

    private void processIt(String msgid, ArrayList<String> output, Pot pot, PluginUtilInterface util) {
        
        if (msgid == null) {
            output.add("Message Id is null");
        } else {
            output.add("Message Id = " + msgid);
        }
        
        // A null pot or flexi ends processing after one line, whereas a null message id does not.
        if (pot == null) {
            output.add("Pot is null");
            return;
        }
        
        if (pot.getFlexi() == null) {
            output.add("Pot Flexi is null");
            return;
        }
        
        Attr flexi = pot.getFlexi();
        
        String wait = util.getNodeValue(flexi, "pojodata.wait");
        output.add("Wait = " + wait);

        String ordernumber = util.getNodeValue(flexi, "pojodata.ordernumber");
        output.add("Order number = " + ordernumber);

        String storetype = util.getNodeValue(flexi, "pojodata.storetype");
        output.add("Store Type = " + storetype);
        
        // Any value other than the exact string "true" skips both the waiting and the order
        // search.
        if (wait.equals("true")) {
            boolean success = util.waitFor(msgid, 10, 1000, 0);
            if (success) {
                output.add("Wait completed");
                // as we don't know the pot id of the created Order to be analyzed, we dig for it
                ArrayList<String> potids = util.findPotIds(storetype, "Test01Order", "ORDERNUMBER", ordernumber, "", "", "", "", "", "", "", "", "", "", "ACTIVE");
                // Assuming there is exactly one result
                if(potids == null || potids.size() == 0) {
                    output.add("... but no result found");
                    return;
                }
                // Each found id whose pot loads is listed with its potdata text; ids whose pot is
                // null are skipped silently.
                for (String potid : potids) {
                    // Assuming there is valid result
                    Pot order = util.getPot(storetype, potid);
                    if (order == null) {
                        continue;
                    }
                    output.add("Pot id = " + potid);
                    if (order.getFlexi() != null) {
                        output.add(" -> " + util.getNodeValue(order.getFlexi(), "potdata"));
                    }
                }
            } else {
                output.add("Waiting for result timed out...");
            }
        }

    }

    /**
     * Each line is followed by the platform line separator. A null or empty list yields "Nothing
     * got", and a false success flag would give 406.
     */
    private void prepareResponse(boolean success, ArrayList<String> texts, SyncResponse response) {
        // Prepare answer
        String ans = "";
        if (texts != null && texts.size() > 0) {
            for (String text : texts) {
                ans += text + System.lineSeparator();
            }
        } else {
            ans = "Nothing got";
        }
        response.setAnswer(ans);
        // Prepare status code
        if (success) {
            response.setStatus(200);
        } else {
            response.setStatus(406);
        }
    }

}
