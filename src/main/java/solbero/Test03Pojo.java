/*
 * JSON shape for Test03MessageConverter; every field is a string that defaults to empty.
 */
package solbero;

public class Test03Pojo {
    
    public String match = "";
    public String number1 = "";
    public String number2 = "";
    public String number3 = "";
    
}
