// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * A value as a whole number and as attribute text.
 */
public class ValueObject {

    private int integerval;
    private String attrstring;

    public int getIntegerval() {
        return integerval;
    }

    public void setIntegerval(int integerval) {
        this.integerval = integerval;
    }

    public String getAttrstring() {
        return attrstring;
    }

    public void setAttrstring(String attrstring) {
        this.attrstring = attrstring;
    }

}
