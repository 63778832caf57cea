/*
 * Jackson target for the Test08 message; strings default to empty and the counts to 0.
 */
package solbero;

public class Test08Pojo
{
	public String balltype = "", pottype = "", matchkey = "", matchval = "";
	public int    numberofballs = 0, waitbeforeballs = 0, frequencymillisec = 0;
}
