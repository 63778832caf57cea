/*
 * Builds the synchronous answer for the Test01 flow from the first pot in the result. Around the
 * call to processIt it records the start and end instants and the elapsed milliseconds. processIt
 * reads the wait flag, order number and store type from the pot's flexi. When the flag is "true",
 * it waits on the message id, searches active Test01Order pots by order number, and lists each
 * order's potdata text and the contents of both attachments. All lines go into one list, which
 * prepareResponse joins into the answer.
 */
package solbero;

import java.time.Instant;
import java.util.ArrayList;

import sygr.pots.extensions.Attachment;
import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;
import sygr.pots.extensions.SyncResponse;

public class Test01OutputConverter implements PluginInterface {

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        // Every step appends to this list in order, and the list becomes the response body line by
        // line.
        ArrayList<String> output = new ArrayList<String>();

        // The pot in the result structure should be that what was returned by
        // Test01MessageConverter
        if (data.result.pots != null && data.result.pots.size() != 0) {
            // This is waiting for the result of the real output (order dispatch to another service)

            Instant starttime = Instant.now();
            output.add("Start at " + starttime.toString());

            // Only the first pot is examined, even if the result holds more.
            this.processIt(data.result.messageid, output, data.result.pots.get(0), util);

            Instant endtime = Instant.now();
            output.add("End at " + endtime.toString());
            // Elapsed time includes any waiting done in processIt; e.g. start 1000 and end 2500
            // epoch milliseconds give 1500.
            output.add("Duration millisec: " + (endtime.toEpochMilli() - starttime.toEpochMilli()));
        } else {
            output.add("No newPot...");
        }
        // Success is passed as true on every path, so the status here is always 200.
        this.prepareResponse(true, output, data.response);
    }

    @Override
    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

    private void processIt(String msgid, ArrayList<String> output, Pot pot, PluginUtilInterface util) {
        
        // A null message id is reported, but processing continues.
        if (msgid == null) {
            output.add("Message Id is null");
        } else {
            output.add("Message Id = " + msgid);
        }
        
        // A missing pot, or below a missing flexi, ends processing after one explanatory line.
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
        
        // Only the exact string "true" triggers the wait and the order search; any other value
        // leaves just the three lines above.
        if (wait.equals("true")) {
            // A false return from waitFor is reported as a timeout in the else branch.
            boolean success = util.waitFor(msgid, 10, 1000, 0);
            if (success) {
                output.add("Wait completed");
                // as we don't know the pot id of the created Order to be analyzed, we dig for it
                ArrayList<String> potids = util.findPotIds(storetype, "Test01Order", "ORDERNUMBER", ordernumber, "", "", "", "", "", "", "", "", "", "", "ACTIVE");
                // Assuming there is exactly one result
                if(potids == null || potids.size() == 0) {
                    // A null or empty search result ends processing with this line.
                    output.add("... but no result found");
                    return;
                }
                // Every matching id is processed, and ids whose pot cannot be loaded are skipped
                // without any output.
                for (String potid : potids) {
                    // Assuming there is valid result
                    Pot order = util.getPot(storetype, potid);
                    if (order == null) {
                        continue;
                    }
                    output.add("Pot id = " + potid);
                    if (order.getFlexi() != null) {
                        // potdata holds "Resulting order created: " plus the order number, as
                        // written by Test01MessageConverter.
                        output.add(" -> " + util.getNodeValue(order.getFlexi(), "potdata"));
                        output.add("Attachments:");
                        // dig for the first Attachment by guid
                        String guid = util.getNodeValue(order.getFlexi(), "atta1guid");
                        // The guid comes from the atta1guid attribute that Test01MessageConverter
                        // wrote into the creator's attributes.
                        output.add("Trying to get attachment 1 by guid " + guid);
                        Attachment atta1 = util.readAttachmentByGuid(storetype, guid);
                        if (atta1 == null) {
                            output.add("Error finding Attachment 1");
                        } else {
                            if (atta1.getContent() == null) {
                                output.add("Attachment 1 has no content");
                            } else {
                                // Bytes are decoded with the platform default charset, the same
                                // one getBytes used on the producing side.
                                String atta1content = new String(atta1.getContent());
                                output.add("Attachment 1 content: " + atta1content);
                            }
                        }
                        // dig for the second Attachment by Pot match value
                        String info = "*" + order.getMatchval0() + "*";
                        // The order's match value wrapped in asterisks, e.g. *TO-4711*, is the
                        // search pattern; the second attachment's info has the order number in the
                        // middle of its text.
                        output.add("Trying to get attachment 2 by info " + info);
                        ArrayList<Attachment> attas = util.readAttachmentByInfo(storetype, info);
                        if (attas == null || attas.size() == 0) {
                            output.add("Error finding Attachment 2 by info");
                        } else {
                            try {
                                // Only the first hit is used, and it is read again by its guid to
                                // get the content. Any exception in this block is swallowed, so no
                                // line about attachment 2 is written.
                                Attachment attax = attas.get(0);
                                Attachment atta2 = util.readAttachmentByGuid(storetype, attax.getGuid());
                                if (atta2 == null) {
                                    output.add("Error finding Attachment 2 by guid");
                                } else {
                                    if (atta2.getContent() == null) {
                                        output.add("Attachment 2 has no content");
                                    } else {
                                        String atta2content = new String(atta2.getContent());
                                        output.add("Attachment 2 content: " + atta2content);
                                    }
                                }
                            } catch (Exception e) { }
                        }
                    }
                }
            } else {
                output.add("Waiting for result timed out...");
            }
        }

    }

    /**
     * Each line is followed by the platform line separator, so [a, b] gives a, separator, b,
     * separator. A null or empty list gives "Nothing got". success selects status 200, otherwise
     * 406.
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
