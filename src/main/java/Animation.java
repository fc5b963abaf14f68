/*
 * Contract shared by tree animations: status strings that drive playback, step timing, listener
 * registration, a description, and two draw calls. One draw call uses the animation's own starting
 * command; the other takes the status to draw with.
 */
import java.awt.Graphics2D;

/**
 * Common interface of the tree animations and their status commands.
 *
 */
public interface Animation
{
    public static final String BEGIN = "Begin";
    public static final String STOP = "Stop";
    public static final String PLAY = "Play";
    public static final String REWIND = "Rewind";
    public static final String PAUSE = "Pause";
    public static final String FINISH = "Finish";
    public static final String REDRAW = "Redraw";
    public static final String STEP = "Step";
    /**
     * Events whose status equals this value carry a text message in their description;
     * messageAction in AbstractAnimation sends them this way.
     */
    public static final String ANIMATION_MESSAGE = "Message";
    void setStepTime(int stepTime);
    int getStepTime();
    void addAnimationListener(AnimationListener listener) ;
    void removeAnimationListener(AnimationListener listener);
    void addDescription(String description);
    String getDescription();
    void setStep(boolean newStep);
    boolean getStep();
    void setStatus(String newStatus);
    String getStatus();
    void drawAnimation(Graphics2D g);
    void drawAnimation(Graphics2D g, String newStatus);
}
