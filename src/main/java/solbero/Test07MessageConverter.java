/*
 * Parses the JSON message into a Test07Pojo and copies thirteen of its string fields under
 * upper-case node names into one attr. That attr is set on a single updater for the message's ball
 * type, match key and value. The same updater is added to messageOut numberofballs times.
 * frequencymillisec is passed to setMsperupdater.
 */
package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Updater;

// Turns the incoming message into a number of ball updaters with the message's attr-s,
// sent at the given frequency, to put a load on the system

public class Test07MessageConverter implements PluginInterface
{
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		Test07Pojo msg = null;
		
		try
		{
			msg = data.jsonMapper.readValue (data.messageIn.getContent(), Test07Pojo.class);
		}
		catch (JsonProcessingException e)
		{
			util.log (data.pluginname + "incoming message is not for Test07 testing, stop");
			return;
		}
		
		if (msg == null)
		{
			util.log (data.pluginname + "incoming message is not for Test07 testing, stop");
			return;
		}
		
		Attr updaterConf = new Attr();
		
		util.setNodeValue (updaterConf, msg.msgtype,       "MSGTYPE");
		util.setNodeValue (updaterConf, msg.systype,       "SYSTYPE");
		util.setNodeValue (updaterConf, msg.systemid,      "SYSTEMID");
		util.setNodeValue (updaterConf, msg.dbid,          "DBID");
		util.setNodeValue (updaterConf, msg.dbstatus,      "DBSTATUS");
		util.setNodeValue (updaterConf, msg.dberrortype,   "DBERRORTYPE");
		util.setNodeValue (updaterConf, msg.dberrorinfo,   "DBERRORINFO");
		util.setNodeValue (updaterConf, msg.systemname,    "SYSTEMNAME");
		util.setNodeValue (updaterConf, msg.entitytype,    "ENTITYTYPE");
		util.setNodeValue (updaterConf, msg.potid,         "POTID");
		util.setNodeValue (updaterConf, msg.ballid,        "BALLID");
		util.setNodeValue (updaterConf, msg.messageid,     "MESSAGEID");
		util.setNodeValue (updaterConf, msg.storetype,     "STORETYPE");
		
		Updater updater = new Updater();
		updater.setType (msg.balltype);
		updater.setMatchkey (msg.matchkey);
		updater.setMatchval (msg.matchval);
		updater.setAttr (updaterConf);
		// nomod and through are both set to true, and usage is set to "SINGLE", for every updater
		// this converter emits.
		updater.setNomod (true);
		updater.setThrough (true);
		updater.setUsage ("SINGLE");
		
		// A count of 0 or less adds nothing; a count of 5 adds five entries.
		for (int i = 0; i < msg.numberofballs; i += 1)
		{
			// The same Updater instance is passed on every pass; no new one is built per ball.
			data.messageOut.addUpdater (updater);
		}
		
		// This is set even when the loop added no updaters.
		data.messageOut.setMsperupdater (msg.frequencymillisec);
	}
	
	
	@Override
    public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
