// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * A pot: its id and type, match key and value 0, flexi and fixed attributes, and status.
 */
public class Pot {

    private String id;
    private String type;
    private String matchkey0;
    private String matchval0;
    private Attr flexi = new Attr();
    private Attr fixed = new Attr();
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Attr getFlexi() {
        return flexi;
    }

    public void setFlexi(Attr flexi) {
        this.flexi = flexi;
    }

    public Attr getFixed() {
        return fixed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
