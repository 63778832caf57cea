/*
 * Rule step for the Test07 load test. It adds one extra named "SIMULATESYSTEMERROR" to
 * data.extras, carrying the current ball's attr.
 */
package solbero;

import java.util.ArrayList;
import java.util.Random;

import sygr.pots.extensions.Attr;
import sygr.pots.extensions.PluginData;
import sygr.pots.extensions.PluginExtra;
import sygr.pots.extensions.PluginInterface;
import sygr.pots.extensions.PluginUtilInterface;

public class Test07Rule implements PluginInterface
{
	Random random = new Random();
	
	@Override
	public void execute (PluginData data, PluginUtilInterface util)
	{
		// Request a simulated system error with the ball's attr-s
		
		Attr msgattr = data.ball.getAttr();
		
		// The attr from getAttr is attached directly, with no deepCopyAttr call.
		PluginExtra extra = new PluginExtra();
		extra.setExtra ("SIMULATESYSTEMERROR");
		extra.setAttr (msgattr);
		
		data.extras.add (extra);
	}
	
	@Override
    public void reloadConfig (ArrayList <String> changes, PluginUtilInterface util)
	{
	}
}
