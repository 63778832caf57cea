/*
 * JSON shape for Test02MessageConverter; text defaults to empty when absent.
 */
package solbero;

public class Test02Pojo {
    
    public String text = "";
    
}
