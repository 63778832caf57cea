/*
 * Jackson target for the Test07 message. Strings default to empty and the two ints to 0, so a
 * message without numberofballs yields no updaters.
 */
package solbero;

public class Test07Pojo
{
	public String balltype = "", matchkey = "", matchval = "";
	public String msgtype = "", systype = "", systemid = "", 
		          dbid = "", dbstatus = "", dberrortype 
		          = "", dberrorinfo = "", systemname ="", 
		          entitytype = "", potid = "", ballid = "", messageid = "", storetype = "";
	public int    numberofballs = 0, frequencymillisec = 0;
}
