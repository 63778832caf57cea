/*
 * Builds the HTTP reply from an earlier step's result. It takes the first pot in data.result.pots,
 * reads its "content" node and sends that text back with a fixed prefix and status 200. An empty
 * or null pot list, or a failure while reading the node, gives status 500 instead. A missing
 * result or missing response ends with only a log entry, and simpleResponse does all the writing.
 */
package solbero;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletResponse;

import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test05OutputConverter implements PluginInterface
{
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		util.log (data.pluginname + " START");
		util.log (data.pluginname + " Try to get input data");
		
		if (data == null || data.result == null)
		{
			util.log (data.pluginname + " No input from MsgConv");
			return;
		}
		
		util.log (data.pluginname + " Try to get HttpServletResponse");
		
		if (data.response == null || data.response.getResponse() == null)
		{
			util.log (data.pluginname + " No HttpServletResponse");
			return;
		}
		
		HttpServletResponse response = data.response.getResponse();
		
		util.log (data.pluginname + " Try to get the Pot");
		
		String text = "";
		
		if (data.result.pots != null && data.result.pots.size() > 0)
		{
			try
			{
				// Only the first pot is used, and any further pots are ignored.
				Pot pot = data.result.pots.get(0);
				text = util.getNodeValue (pot.getFlexi(), "content");
				util.log (data.pluginname + " Text got: " + text);
			}
			catch (Exception e)
			{
				util.log (data.pluginname + "Cannot read text from Pot");
				simpleResponse (response, 500, "Cannot read text from Pot");
				return;
			}
			
			// Example: content "abc" is sent as "Result of RAW processing, input text was: abc".
			text = "Result of RAW processing, input text was: " + text;
			
			simpleResponse (response, 200, text);
			return;
		}
		else
		{
			util.log (data.pluginname + "No Pot from MsgConv");
			simpleResponse (response, 500, "Cannot read text from Pot");
			return;
		}
	}
	
	@Override
	public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
	
	/**
	 * Sets the status, then prints the text plus a line separator to the body. A null response
	 * does nothing, and a null text is sent as an empty line. An IOException while writing is
	 * swallowed, which leaves only the status.
	 */
	public static void simpleResponse (HttpServletResponse response, int status, String text)
	{
		if (response == null)
		{
			return;
		}
		
		if (text == null)
		{
			text = "";
		}
		
		response.setStatus (status);
		
		try
		{
			response.getOutputStream().println (text);
		}
		catch (IOException ioe)
		{
		}
	}
}
