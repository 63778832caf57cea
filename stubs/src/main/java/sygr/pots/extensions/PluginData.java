// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

/**
 * Everything the host hands a plug-in run, and the lists the plug-in fills for the host.
 */
public class PluginData {

    /** 0 sync, 1 async. */
    public int proctype;
    public String pluginname;
    public ObjectMapper jsonMapper;
    public MessageIn messageIn;
    public MessageOut messageOut;
    public Result result;
    public SyncResponse response;
    public Ball ball;
    public Pot pot;
    public ArrayList<Pot> newPots = new ArrayList<Pot>();
    public ArrayList<NewBall> newBalls = new ArrayList<NewBall>();
    public ArrayList<PluginExtra> extras = new ArrayList<PluginExtra>();

}
