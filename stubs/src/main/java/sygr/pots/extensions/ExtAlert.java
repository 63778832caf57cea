// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * An alert a plug-in sends through the host.
 */
public class ExtAlert {

    private String alertseverity;
    private String alertsubject;
    private String alerttext;
    private String alerttarget;

    public String getAlertseverity() {
        return alertseverity;
    }

    public void setAlertseverity(String alertseverity) {
        this.alertseverity = alertseverity;
    }

    public String getAlertsubject() {
        return alertsubject;
    }

    public void setAlertsubject(String alertsubject) {
        this.alertsubject = alertsubject;
    }

    public String getAlerttext() {
        return alerttext;
    }

    public void setAlerttext(String alerttext) {
        this.alerttext = alerttext;
    }

    public String getAlerttarget() {
        return alerttarget;
    }

    public void setAlerttarget(String alerttarget) {
        this.alerttarget = alerttarget;
    }

}
