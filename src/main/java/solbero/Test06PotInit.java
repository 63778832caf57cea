/*
 * Rebuilds a Test06Pojo from the "pojodata.*" nodes of the current pot's flexi. It then runs
 * Test06Util.Test under the "PotInit" prefix, which writes the lookup results straight into that
 * same flexi. Only the fields that Test reads are filled in; the own* fields and potinitplugin
 * keep their empty defaults.
 */
package solbero;

import java.util.ArrayList;

import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;

public class Test06PotInit implements PluginInterface
{
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		Test06Pojo msg = new Test06Pojo();
		
		// These paths match the ones Test06MessageConverter writes.
		msg.localpottype = util.getNodeValue (data.pot.getFlexi(), "pojodata.localpottype");
		msg.localmatchkey = util.getNodeValue (data.pot.getFlexi(), "pojodata.localmatchkey");
		msg.localmatchval = util.getNodeValue (data.pot.getFlexi(), "pojodata.localmatchval");
		msg.globalstoretype = util.getNodeValue (data.pot.getFlexi(), "pojodata.globalstoretype");
		msg.globalpottype   = util.getNodeValue (data.pot.getFlexi(), "pojodata.globalpottype");
		msg.globalmatchkey  = util.getNodeValue (data.pot.getFlexi(), "pojodata.globalmatchkey");
		msg.globalmatchval  = util.getNodeValue (data.pot.getFlexi(), "pojodata.globalmatchval");
		msg.balltype = util.getNodeValue (data.pot.getFlexi(), "pojodata.balltype");
		msg.pottype  = util.getNodeValue (data.pot.getFlexi(), "pojodata.pottype");
		
		Test06Util.Test ("PotInit", data.pot.getFlexi(), msg, util);
	}
	
	@Override
	public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
