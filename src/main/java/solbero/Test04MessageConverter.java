/*
 * Echoes the HTTP request into a placeholder pot for the synchronous reply. Each incoming header
 * becomes a flexi entry under head-<index>.<name>, and the body is stored under content. Without
 * headers, the pot instead gets an ERROR entry and the content is not copied.
 * Test04OutputConverter serializes this pot as JSON.
 */
package solbero;

import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.HttpHeaderValue;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test04MessageConverter implements PluginInterface {

    @Override
    public void execute(PluginData data, PluginUtilInterface util) {
        // For proctype 1 this only writes a log line, and processing continues.
        if (data.proctype == 1) {
            util.log(data.pluginname + " is for SYNC execution only.");
        }

        Pot pot = new Pot();
        pot.setType("Dummy type for Test04");
        Attr flexi = new Attr();

        ArrayList<HttpHeaderValue> inheaders = data.messageIn.getHeaders();
        
        if (inheaders == null) {
            util.setNodeValue(flexi, "No header data received", "ERROR");
            pot.setFlexi(flexi);
            data.newPots.add(pot);
            return;
        }
        
        // The index keeps repeated names apart; e.g. two Accept headers at positions 0 and 3
        // become head-0.Accept and head-3.Accept.
        int i=0;
        for(HttpHeaderValue hv : inheaders) {
            util.setNodeValue(flexi, hv.headerValue, "head-" + i + "." + hv.headerName);
            i++;
        }
        
        util.setNodeValue(flexi, data.messageIn.getContent(), "content");
        
        pot.setFlexi(flexi);
        data.newPots.add(pot);

    }

    public void reloadConfig(ArrayList<String> changes, PluginUtilInterface util) {
    }

}
