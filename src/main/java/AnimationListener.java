/*
 * Callback for objects that receive AnimationEvent notifications from an animation.
 */
import java.util.EventListener;

public interface AnimationListener extends EventListener
{
    public void animationEventPerformed(AnimationEvent animate);
}
