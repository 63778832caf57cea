// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * A ball on its way to the pot with the same match key and value.
 */
public class Ball {

    private String type;
    private String matchkey;
    private String matchval;
    private Attr attr;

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

}
