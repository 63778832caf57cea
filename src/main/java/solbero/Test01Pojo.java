/*
 * JSON shape read by Test01MessageConverter; fields absent from the JSON keep these defaults.
 */
package solbero;

public class Test01Pojo {
    
    public boolean wait = false;
    public String attachment1content = "";
    public String attachment2content = "";
    
}
