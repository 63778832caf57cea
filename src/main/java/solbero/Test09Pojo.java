/*
 * Holds the Test09 settings in public fields that Jackson fills from the message JSON. Fields
 * absent from the JSON keep these empty-string and zero defaults, and a zero count posts nothing.
 */
package solbero;

public class Test09Pojo {

    public String balltype1 = "";
    public String balltype2 = "";
    public String pottype1 = "";
    public String pottype2 = "";
    public String matchkey = "";
    public String matchval = "";
    public String potinitplugin = "";
    public String attachmenttext = "";
    
    public int nballsmsgconv = 0;
    public int npotsmsgconv = 0;
    public int nballspotinit = 0;
    public int npotspotinit = 0;
    
    public int waitbeforeballs = 0;
    public int frequencymillisec = 0;
    
    
}
