/*
 * Runs four lookups driven by the pojo: local pots, global pots, the store types of a ball type,
 * and the store type of a pot type. Each outcome is recorded as an empty-valued node under dest,
 * at a path that starts with the given node prefix. Every pot id or store type found becomes a
 * node name of its own. A null or empty answer writes a single "not found" node instead.
 */
package solbero;

import java.util.ArrayList;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginUtilInterface;
import sygr.pots.extensions.Pot;

public class Test06Util
{
	public static void Test (String node, Attr dest, Test06Pojo msg, PluginUtilInterface util)
	{
		String location = "";
		
		location = node + ".local.";
		
		// Example: with node "MsgConv" and two found pots whose ids print as 7 and 9, the nodes
		// written are "MsgConv.local.7" and "MsgConv.local.9".
		ArrayList <Pot> localpots = util.findPotsFast (msg.localpottype, msg.localmatchkey, msg.localmatchval);
		if (localpots == null || localpots.size() == 0)
		{
			util.setNodeValue (dest, "", location + "not found");
		}
		else
		{
			for (Pot pot : localpots)
			{
				util.setNodeValue (dest, "", location + pot.getId());
			}
		}
		
		location = node + ".global.";
		
		// This four-argument overload adds a store type ahead of the pot type, key and value.
		ArrayList <Pot> globalpots = util.findPotsFast (msg.globalstoretype, msg.globalpottype, msg.globalmatchkey, msg.globalmatchval);
		if (globalpots == null || globalpots.size() == 0)
		{
			util.setNodeValue (dest, "", location + "not found");
		}
		else
		{
			for (Pot pot : globalpots)
			{
				util.setNodeValue (dest, "", location + pot.getId());
			}
		}
		
		// This prefix contains a space, so the resulting node names do too.
		location = node + ".balltype storetypes.";
		ArrayList <String> btsts = util.getStoreTypesOfBallType (msg.balltype);
		if (btsts == null || btsts.size() == 0)
		{
			util.setNodeValue (dest, "", location + "not found");
		}
		else
		{
			for (String st : btsts)
			{
				util.setNodeValue (dest, "", location + st);
			}
		}
		
		location = node + ".pottype storetype.";
		String st = util.getStoreTypeOfPotType(msg.pottype);
		if (st == null || st.equals (""))
		{
			util.setNodeValue (dest, "", location + "not found");
		}
		else
		{
			util.setNodeValue (dest, "", location + st);
		}
	}
}
