/*
 * Deep-copies the pot's flexi twice, sets the copies' values to "copy1" and "copy2", and attaches
 * them to that same flexi as "first_copy" and "second_copy".
 */
package solbero;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;

public class Test08Rule implements PluginInterface
{
	Random random = new Random();
	
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		Attr flexi = data.pot.getFlexi();
		
		// Both copies are taken before either is attached, so the second copy does not contain
		// first_copy. A later run on the same pot copies the nodes added by earlier runs as well.
		Attr flcopy1 = util.deepCopyAttr (flexi);
		flcopy1.setValue ("copy1");
		Attr flcopy2 = util.deepCopyAttr (flexi);
		flcopy2.setValue ("copy2");
		
		util.setNode (flexi, flcopy1, "first_copy");
		util.setNode (flexi, flcopy2, "second_copy");
	}
	
	@Override
    public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
