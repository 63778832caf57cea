/*
 * Parses the JSON message into a Test08Pojo. It emits one creator for pottype, holding a fixed
 * 50-character "text" node, followed by numberofballs updaters for balltype. The updaters use the
 * same match key and value as the creator and carry no attr of their own. waitbeforeballs goes to
 * setMsbeforeupdaters and frequencymillisec to setMsperupdater.
 */
package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.Creator;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Updater;

public class Test08MessageConverter implements PluginInterface
{
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		Test08Pojo msg = null;
		
		try
		{
			msg = data.jsonMapper.readValue (data.messageIn.getContent(), Test08Pojo.class);
		}
		catch (JsonProcessingException e)
		{
			util.log (data.pluginname + "incoming message is not for Test08 testing, stop");
			return;
		}
		
		if (msg == null)
		{
			util.log (data.pluginname + "incoming message is not for Test08 testing, stop");
			return;
		}
		
		Attr attr = new Attr();
		
		util.setNodeValue (attr, "testxtestxtestxtestxtestxtestxtestxtestxtestxtestx", "text");
		
		Creator creator = new Creator();
		creator.setType (msg.pottype);
		// The creator and the updaters share matchkey and matchval.
		creator.setMatchkey0 (msg.matchkey);
		creator.setMatchval0 (msg.matchval);
		creator.setAttr (attr);
		
		data.messageOut.addCreator (creator);
		
		Updater updater = new Updater();
		updater.setType (msg.balltype);
		updater.setMatchkey (msg.matchkey);
		updater.setMatchval (msg.matchval);
		
		// The same Updater instance is added on every pass, and a count of 0 or less adds none.
		for (int i = 0; i < msg.numberofballs; i += 1)
		{
			data.messageOut.addUpdater (updater);
		}
		
		data.messageOut.setMsbeforeupdaters (msg.waitbeforeballs);
		data.messageOut.setMsperupdater (msg.frequencymillisec);
	}
	
	@Override
	public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
