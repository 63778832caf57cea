// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

/**
 * What the host calls on every plug-in it loads by name.
 */
public interface PluginInterface {

    void execute(PluginData data, PluginUtilInterface util);

    void reloadConfig(ArrayList<String> changes, PluginUtilInterface util);

}
