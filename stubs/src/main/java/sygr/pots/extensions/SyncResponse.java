// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

import javax.servlet.http.HttpServletResponse;

/**
 * The synchronous answer an output converter builds; on raw channels it writes the response
 * itself.
 */
public class SyncResponse {

    private String answer;
    private int status;
    private ArrayList<HttpHeaderValue> headers = new ArrayList<HttpHeaderValue>();
    private HttpServletResponse response;

    public SyncResponse(HttpServletResponse response) {
        this.response = response;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<HttpHeaderValue> getHeaders() {
        return headers;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

}
