/*
 * Event passed from animations to their listeners. It carries an id naming the kind of animation,
 * a status string, an optional description and a progress value. Every shorter constructor funnels
 * into the five-argument one, filling missing strings with null and missing progress with 0.
 */
import java.awt.AWTEvent;

public class AnimationEvent extends AWTEvent
{

    /**
     * These values are passed to AWTEvent as the event id. AbstractAnimation sends
     * ABSTRACT_ANIMATION unless a subclass overrides its two-string animationAction, as
     * BalanceBSTAnimation does with BALANCE_BST_ANIMATION.
     */
    public static final int ABSTRACT_ANIMATION = 4000;
    public static final int INSERT_BST_ANIMATION = 4001;
    public static final int INSERT_RED_BLACK_ANIMATION = 5001;
    public static final int DELETE_BST_ANIMATION = 4002;
    public static final int DELETE_RED_BLACK_ANIMATION = 5002;
    public static final int ROTATION_BST_ANIMATION = 4003;
    public static final int ROTATION_DOUBLE_BST_ANIMATION = 4004;
    public static final int MOVING_NODES_ANIMATION = 4005;
    public static final int SEARCH_BST_ANIMATION = 4006;
    public static final int SELECTION_BST_ANIMATION = 4010;
    public static final int PARTITION_BST_ANIMATION = 4007;
    public static final int BALANCE_BST_ANIMATION = 4008;
    public static final int TRAVERSE_BST_ANIMATION = 4009;
    public static final int DISPLAY_CHANGE_ANIMATION = 7001;
    private String status;
    private String animationDescription;
    /**
     * Unlike the two strings, this field has package access. Listeners read it through
     * getProgress; BalanceBSTAnimation copies it into its own location.
     */
    double progress;
    
    public AnimationEvent(Object source, int id)
    {
        this(source, id, null, null, 0);
    }
    
    public AnimationEvent(Object source, int id, double progress)
    {
        this(source, id, null, null, progress);
    }

    public AnimationEvent(Object source, int id, 
        String stringToStatus)
    {
        this(source, id, stringToStatus, null, 0);
    }
    
    
    public AnimationEvent(Object source, int id, 
        String stringToStatus, String stringToAnimationDescription)
    {
        this(source, id, stringToStatus, stringToAnimationDescription, 0);
    }
    
    public AnimationEvent(Object source, int id, 
        String stringToStatus, double progress)
    {
        this(source, id, stringToStatus, null, progress);
    }
    
    public AnimationEvent(Object source, int id, 
        String stringToStatus, String stringToAnimationDescription, double progress)
    {
        // AWTEvent keeps the source and id; the remaining fields are stored here.
        super(source, id);
        status = stringToStatus;
        animationDescription = stringToAnimationDescription;
        this.progress = progress;
    }
    
        public String getAnimationDescription(){return animationDescription;}
        public String getStatus(){return status;}
        public double getProgress(){return progress;}        

}
