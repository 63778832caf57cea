// Stand-in for the host's plug-in API, written from the plug-ins' calls.
package sygr.pots.extensions;

/**
 * A ball a pot-init plug-in sends, after a delay in milliseconds.
 */
public class NewBall {

    private Ball ball;
    private int delay;
    private boolean savetodb;

    public Ball getBall() {
        return ball;
    }

    public void setBall(Ball ball) {
        this.ball = ball;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isSavetodb() {
        return savetodb;
    }

    public void setSavetodb(boolean savetodb) {
        this.savetodb = savetodb;
    }

}
