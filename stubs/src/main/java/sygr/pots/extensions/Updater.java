// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * Asks the host to send a ball; express and usage are kept, the stand-in has no queue to order.
 */
public class Updater {

    private String type;
    private String matchkey;
    private String matchval;
    private Attr attr;
    private boolean express;
    private boolean through;
    private boolean nomod;
    private String usage;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatchkey() {
        return matchkey;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
    }

    public String getMatchval() {
        return matchval;
    }

    public void setMatchval(String matchval) {
        this.matchval = matchval;
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

    public void setExpress(boolean express) {
        this.express = express;
    }

    public boolean isThrough() {
        return through;
    }

    public void setThrough(boolean through) {
        this.through = through;
    }

    public boolean isNomod() {
        return nomod;
    }

    public void setNomod(boolean nomod) {
        this.nomod = nomod;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

}
