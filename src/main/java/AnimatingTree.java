/**
 * Drawing tree node that can hold an animation and report whether one is running.
 */
public interface AnimatingTree extends DrawingTree
{
    boolean isNodeAnimating();
    void addAnimator(Animation anim) ;
    Animation getAnimator();
}
