import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

/**
 * Animates selecting the k-th smallest node (from 0) of a subtree: a ring walks from the top of
 * the subtree down the path to that node, by the sizes of the left subtrees. The tree is not
 * changed. Each node reached is a step.
 */
public class SelectionBSTAnimation extends AbstractAnimation
{
    private BSTTree node;
    private int k;
    private ArrayList<BSTTree> path = new ArrayList<BSTTree>();
    private double currentLocation = 0;

    public SelectionBSTAnimation(BSTTree node, int k, String startingCommand, int stepTime)
    {
        super();
        this.node = node;
        this.k = k;
        setStartingCommand(startingCommand);
        setStepTime(stepTime);
    }

    @Override
    public void drawAnimation(Graphics2D g2, String status)
    {
        setStartingCommand(status);
        if (getStatus().equals(BEGIN))
        {
            makePath();
            setStatus(getStartingCommand());
            drawRing(g2);
            animationAction();
            return;
        }
        if (getStatus().equals(STEP))
            setStatus(getStartingCommand());
        int end = Math.max(path.size() - 1, 0);
        currentLocation = moveLocation(this, currentLocation, end);
        if (getStatus().equals(FINISH))
            currentLocation = end;
        drawRing(g2);
        animationAction();
    }

    /**
     * Moves the location of an animation that runs through stages 0 to end one frame: on "Play"
     * forward by its step size, or to the next whole stage on jump step, on "Rewind" back the same
     * way. Passing a whole stage sets "Step", reaching the end "Finish", and coming back to the
     * start "Pause". Any other status leaves the location.
     * @return the new location
     */
    static double moveLocation(AbstractAnimation anim, double location, double end)
    {
        if (anim.getStatus().equals(PLAY))
        {
            int stage = (int)location;
            location = anim.getStep() ? stage + 1 : location + anim.getStepSize();
            if (location >= end)
            {
                anim.setStatus(FINISH);
                return end;
            }
            if ((int)location > stage)
                anim.setStatus(STEP);
        }
        else if (anim.getStatus().equals(REWIND))
        {
            location = anim.getStep() ? Math.ceil(location) - 1 : location - anim.getStepSize();
            if (location <= 0)
            {
                anim.setStatus(PAUSE);
                return 0;
            }
        }
        return location;
    }

    /** The path from the top of the subtree down to its k-th node. */
    private void makePath()
    {
        for (BSTTree current = node.getHead().selectTreeType(node, k); current != null && current != node.getParentTree();
            current = current.getParentTree())
            path.add(0, current);
    }

    private void drawRing(Graphics2D g2)
    {
        if (path.isEmpty())
            return;
        AffineTransformList transforms = new AffineTransformList();
        for (BSTTree pathNode : path)
            transforms.add(pathNode.getCurrentTransform());
        g2.setStroke(new BasicStroke(3));
        g2.setPaint(PaintSettings.getScheme("Orange").getPaint());
        g2.setComposite(AlphaComposite.SrcOver);
        g2.draw(transforms.getTransformStep(currentLocation).createTransformedShape(new Ellipse2D.Double(-0.1, -0.1, 1.2, 1.2)));
    }
}
