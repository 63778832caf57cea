/*
 * Parses the incoming JSON into a Test06Pojo and copies its thirteen fields under "pojodata.*"
 * nodes of a new attr, which becomes the flexi of a pot added to data.newPots. A deep copy of that
 * attr goes to Test06Util.Test, which records lookup results in it under the "MsgConv" prefix. The
 * copy then becomes the attr of a creator for the message's own pot type, match key and value,
 * with potinitplugin as its init plugin. Test06PotInit reads the same "pojodata.*" paths from a
 * pot's flexi, so the node names here and there must stay in step.
 */
package solbero;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.Creator;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test06MessageConverter implements PluginInterface
{
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		Test06Pojo msg = null;
		try
		{
			// Only JsonProcessingException is caught; a body that does not parse as a Test06Pojo
			// is treated as a message for some other test.
			msg = data.jsonMapper.readValue (data.messageIn.getContent(), Test06Pojo.class);
		}
		catch (JsonProcessingException e)
		{
			util.log (data.pluginname + "incoming message is not for Test06 testing, stop");
			return;
		}
		if (msg == null)
		{
			util.log (data.pluginname + "incoming message is not for Test06 testing, stop");
			return;
		}
		
		Attr pojoAttr = new Attr();
		util.setNodeValue (pojoAttr, msg.potinitplugin, "pojodata.potinitplugin");
		util.setNodeValue (pojoAttr, msg.ownpottype,    "pojodata.ownpottype");
		util.setNodeValue (pojoAttr, msg.localpottype , "pojodata.localpottype");
		util.setNodeValue (pojoAttr, msg.localmatchkey, "pojodata.localmatchkey");
		util.setNodeValue (pojoAttr, msg.localmatchval, "pojodata.localmatchval");
		util.setNodeValue (pojoAttr, msg.globalstoretype, "pojodata.globalstoretype");
		util.setNodeValue (pojoAttr, msg.globalpottype,   "pojodata.globalpottype");
		util.setNodeValue (pojoAttr, msg.globalmatchkey,  "pojodata.globalmatchkey");
		util.setNodeValue (pojoAttr, msg.globalmatchval,  "pojodata.globalmatchval");
		util.setNodeValue (pojoAttr, msg.balltype, "pojodata.balltype");
		util.setNodeValue (pojoAttr, msg.pottype, "pojodata.pottype");
		util.setNodeValue (pojoAttr, msg.ownmatchkey,  "pojodata.ownmatchkey");
		util.setNodeValue (pojoAttr, msg.ownmatchval,  "pojodata.ownmatchval");

		Pot newpot = new Pot();
		newpot.setType ("Dummy type for SYNC return");
		newpot.setFlexi (pojoAttr);
		data.newPots.add (newpot);
		
		// Working on a copy keeps the lookup nodes that Test06Util.Test writes out of the attr
		// already stored in newpot.
		Attr dcpojoAttr = util.deepCopyAttr (pojoAttr);
		
		Test06Util.Test ("MsgConv", dcpojoAttr, msg, util);
		
		Creator creator = new Creator();
		creator.setType (msg.ownpottype);
		creator.setMatchkey0 (msg.ownmatchkey);
		creator.setMatchval0 (msg.ownmatchval);
		creator.setInitplugin (msg.potinitplugin);
		creator.setAttr (dcpojoAttr);
		data.messageOut.addCreator (creator);
	}
	
	@Override
	public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
