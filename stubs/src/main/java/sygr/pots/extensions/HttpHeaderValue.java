// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * One HTTP header, incoming or outgoing.
 */
public class HttpHeaderValue {

    public String headerName;
    public String headerValue;

}
