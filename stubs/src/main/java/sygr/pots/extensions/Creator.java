// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * Asks the host to create a pot, optionally run through a pot-init plug-in.
 */
public class Creator {

    private String type;
    private String matchkey0;
    private String matchval0;
    private String initplugin;
    private Attr attr;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMatchkey0() {
        return matchkey0;
    }

    public void setMatchkey0(String matchkey0) {
        this.matchkey0 = matchkey0;
    }

    public String getMatchval0() {
        return matchval0;
    }

    public void setMatchval0(String matchval0) {
        this.matchval0 = matchval0;
    }

    public String getInitplugin() {
        return initplugin;
    }

    public void setInitplugin(String initplugin) {
        this.initplugin = initplugin;
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

}
