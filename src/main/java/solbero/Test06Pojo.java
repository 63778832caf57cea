/*
 * Jackson target for the Test06 message. Every field starts as an empty string, so keys absent
 * from the JSON stay empty rather than null.
 */
package solbero;

public class Test06Pojo
{
	public String potinitplugin    = "", ownpottype = "";
	public String ownmatchkey      = "", ownmatchval = "";
	public String localpottype     = "", localmatchkey = "", localmatchval = "";
	public String globalstoretype  = "", globalpottype = "";
	public String globalmatchkey   = "", globalmatchval = "";
	public String balltype         = "", pottype = "";
}
