// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

/**
 * A node of an attribute tree: a name, a value and ordered child nodes.
 */
public class Attr {

    private String name;
    private String value;
    private ArrayList<Attr> nodes = new ArrayList<Attr>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<Attr> getNodes() {
        return nodes;
    }

}
