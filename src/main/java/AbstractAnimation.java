/*
 * Base class for tree animations. It holds the starting command, the current status, a
 * description, a step flag, the step timing and a list of AnimationListener objects. Subclasses
 * draw each frame in drawAnimation(g2, status) and report through the animationAction and
 * messageAction helpers. All of those helpers end in the four-argument form, which builds one
 * AnimationEvent and hands it to every listener.
 */
import java.awt.Graphics2D;
import java.util.LinkedList;
import java.util.ListIterator;

public abstract class AbstractAnimation implements Animation
{
    private String startingCommand;
    private int stepConversion;
    private double stepSize;
    private boolean step;   
    private String description = null;
    private String currentStatus;
    protected LinkedList<AnimationListener> listeners;
    public static final int DEFAULT_STEP      = 16;
    public static final int DEFAULT_CONVERSION = 400;
    
    public AbstractAnimation()
    {
        step = false;    
        listeners = new LinkedList<AnimationListener>();
        // The conversion must be set before setStepTime, because setStepTime divides by it; while
        // the field is still 0 the division would make the step size infinite.
        setStepConversion(DEFAULT_CONVERSION);
        setStepTime(DEFAULT_STEP);
        // Every new animation starts in BEGIN, which subclasses treat as "not started yet" on
        // their first frame.
        setStatus(BEGIN);
    }

    protected String getStartingCommand()   { return startingCommand; }
    protected int getStepConversion()       { return stepConversion; }
    protected double getStepSize()          { return stepSize; }

    /**
     * The step time is stored as stepSize = time / stepConversion and rebuilt here by multiplying
     * back and truncating. With the defaults, 16 / 400 gives 0.04, and 0.04 * 400 returns 16.
     */
    @Override public int getStepTime() { return (int) (getStepSize() * getStepConversion()); }
    @Override public String getDescription()
    {
        return description;
    }
    @Override public boolean getStep() { return step; }
    @Override public String getStatus() { return currentStatus; }
    public AnimationListener[] getListeners()
    {
        // Callers must handle null: it is returned instead of an empty array when no listener is
        // registered.
        if(listeners.isEmpty()) 
            return null;
        else
            return listeners.toArray(new AnimationListener[listeners.size()]);
    }
    
    protected void setStartingCommand(String command) { startingCommand = command; }
    protected void setStepConversion(int conversion) { stepConversion = conversion; }
    protected void setStepSize(double size) { stepSize = size; }
    @Override public void setStepTime(int time) { setStepSize((double)time/getStepConversion()); }
    @Override public void addDescription(String s) { description = s; }
    @Override public void setStep(boolean step) { this.step = step; }
    @Override public void setStatus(String status) { this.currentStatus = status; }

    @Override
    public void addAnimationListener (AnimationListener e)
    {
        listeners.add (e);
    }

    @Override
    public void removeAnimationListener (AnimationListener e)
    {
        listeners.remove (e);
    }

    protected void animationAction (int type, String statusString, String descriptionString, double loc)
    {
        AnimationEvent animate = new AnimationEvent (this, type, statusString,
            descriptionString, loc);
        // One event object goes to each listener in the order they were added. A listener that
        // adds or removes listeners on this animation during delivery makes the iterator throw
        // ConcurrentModificationException.
        ListIterator<AnimationListener> iter = listeners.listIterator (0);
        for (;iter.hasNext ();)
        {
            iter.next ().animationEventPerformed (animate);
        }
    }
    /**
     * Subclasses override this two-string form, so animationAction() and messageAction also go out
     * with the subclass's event id and location.
     */
    protected void animationAction (String input, String descriptionString)
    {
        animationAction (AnimationEvent.ABSTRACT_ANIMATION, input ,descriptionString, 0);
    }
    protected void animationAction ()
    {
        animationAction (getStatus (), getDescription ());
    }
    protected void messageAction (String descriptionString)
    {
        // A message is sent as an event whose status is "Message" and whose description holds the
        // text.
        animationAction (Animation.ANIMATION_MESSAGE, descriptionString);
    }
    
    @Override public void drawAnimation(Graphics2D g2)
    {
        drawAnimation(g2, getStartingCommand());
    }
    
    @Override
    public void drawAnimation(Graphics2D g2, String status) { }
}
