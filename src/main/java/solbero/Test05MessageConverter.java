/*
 * Reads the first line of the raw HTTP request body into a buffer of up to 10000 bytes. It stores
 * that line as text under the "content" node of a new pot's flexi attr and adds the pot to
 * data.newPots. It stops early, logging why, when proctype is 1, when there is no request, or when
 * the stream cannot be opened or read. An empty body still produces a pot, with empty content.
 */
package solbero;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test05MessageConverter implements PluginInterface
{
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		util.log (data.pluginname + " START");
		
		// A proctype of 1 is turned away, and the log message describes the plugin as SYNC-only.
		if (data.proctype == 1)
		{
			util.log (data.pluginname + " is for SYNC execution only.");
			return;
		}
		
		util.log (data.pluginname + " Get HttpServletRequest");
		
		if (data.messageIn == null || data.messageIn.getRequest() == null)
		{
			util.log (data.pluginname + " HttpServletRequest is missing");
			return;
		}
		
		HttpServletRequest request = data.messageIn.getRequest();
		
		util.log (data.pluginname + " Get ServletInputStream");
		
		ServletInputStream instream = null;
		try
		{
			instream = request.getInputStream();
		}
		catch (IOException ioe)
		{
			util.log (data.pluginname + " Cannot get InputStream");
			return;
		}
		
		util.log (data.pluginname + " Try to read into buffer");
		
		// readLine stops at the first newline or when the 10000-byte buffer is full, so a longer
		// line is cut off and any later lines are never read.
		byte[] buffer = new byte[10000];
		int readlength = 0;
		try
		{
			readlength = instream.readLine (buffer, 0, buffer.length);
		}
		catch (IOException ioe)
		{
			util.log (data.pluginname + " Cannot read from the InputStream");
			return;
		}
		
		util.log (data.pluginname + " Read " + readlength + " bytes.");
		
		String result = "";
		
		// readLine returns -1 at end of stream, so both -1 and 0 leave result as the empty string.
		if (readlength > 0)
		{
			// The bytes are decoded with the platform default charset.
			result = new String (buffer, 0, readlength);
		}
		else
		{
			util.log (data.pluginname + " Nothing was read from the InputStream");
		}
		
		util.log (data.pluginname + " String: " + result);
		
		util.log (data.pluginname + " Create Pot");
		
		Pot pot = new Pot();
		pot.setType ("Dummy type for Test05");
		Attr flexi = new Attr();
		util.setNodeValue (flexi, result, "content");
		pot.setFlexi (flexi);
		
		data.newPots.add (pot);
		
		return;
	}
	
	@Override
	public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
