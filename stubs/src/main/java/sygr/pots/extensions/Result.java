// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

/**
 * What an output converter gets of the message: its id and the message converter's new pots.
 */
public class Result {

    public String messageid;
    public ArrayList<Pot> pots;

}
