/*
 * Declares what a tree head offers for animating the whole tree: attaching and removing an
 * animation, play, stop, rewind and pause commands, step size, jump or pause stepping, and the
 * tree's status text.
 */
import java.awt.Graphics2D;

/**
 * Head of a tree that can be animated. It helps abstract tree
 * methods and classes.
 *
 */
public interface AnimatingTreeHead extends DrawingTreeHead
{
    void addTreeAnimator(Animation anim);
    Animation getTreeAnimator();

    boolean isTreeAnimating();

    void AnimateTree(Graphics2D g2);
    void removeTreeAnimation();
    void setJumpStep(boolean newStep);
    boolean isJumpStep();
    void setStepPause(boolean newStep);
    boolean isStepPause();
    void play();
    void stop();
    void rewind();
    void pause();
    void setTreeAnimationsStepSize(int newStepSize);
    int getTreeAnimationStepSize();
    String getTreeStatus();
    void setTreeStatus(String newStatus);
    String getTreeStatusMessage();

}
