// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * The incoming HTTP message: body as text, headers, and the request itself for raw channels.
 */
public class MessageIn {

    private String content;
    private ArrayList<HttpHeaderValue> headers;
    private HttpServletRequest request;

    public MessageIn(String content, ArrayList<HttpHeaderValue> headers, HttpServletRequest request) {
        this.content = content;
        this.headers = headers;
        this.request = request;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<HttpHeaderValue> getHeaders() {
        return headers;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

}
