// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

import java.util.ArrayList;

/**
 * What a message converter hands on: pots to create, balls to send, and the pauses between them.
 */
public class MessageOut {

    private ArrayList<Creator> creators = new ArrayList<Creator>();
    private ArrayList<Updater> updaters = new ArrayList<Updater>();
    private int mspercreator;
    private int msperupdater;
    private int msbeforeupdaters;

    public void addCreator(Creator creator) {
        creators.add(creator);
    }

    public void addUpdater(Updater updater) {
        updaters.add(updater);
    }

    public ArrayList<Creator> getCreators() {
        return creators;
    }

    public ArrayList<Updater> getUpdaters() {
        return updaters;
    }

    public int getMspercreator() {
        return mspercreator;
    }

    public void setMspercreator(int mspercreator) {
        this.mspercreator = mspercreator;
    }

    public int getMsperupdater() {
        return msperupdater;
    }

    public void setMsperupdater(int msperupdater) {
        this.msperupdater = msperupdater;
    }

    public int getMsbeforeupdaters() {
        return msbeforeupdaters;
    }

    public void setMsbeforeupdaters(int msbeforeupdaters) {
        this.msbeforeupdaters = msbeforeupdaters;
    }

}
