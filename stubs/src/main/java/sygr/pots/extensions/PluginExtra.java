// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * A request a rule adds for the host, such as SIMULATESYSTEMERROR, with its attr.
 */
public class PluginExtra {

    private String extra;
    private Attr attr;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Attr getAttr() {
        return attr;
    }

    public void setAttr(Attr attr) {
        this.attr = attr;
    }

}
