import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Animates nodes moving to their new places after the tree changed: each moving copy is drawn
 * on its way from where it was copied to where its node stands now. The nodes are drawn by this
 * animation until it sends them "Finish".
 */
public class MovingBSTTreeAnimation extends AbstractAnimation
{
    private ArrayList<MovingLLRBTree> movingNodes = new ArrayList<MovingLLRBTree>();
    private ArrayList<BSTTree> nodes = new ArrayList<BSTTree>();
    private double currentLocation = 0;

    public MovingBSTTreeAnimation()
    {
        super();
    }

    /** Adds the copy of a node; parents are added before their children. */
    public void add(MovingLLRBTree movingNode, BSTTree node)
    {
        movingNodes.add(movingNode);
        nodes.add(node);
    }

    @Override
    public void drawAnimation(Graphics2D g2, String status)
    {
        setStartingCommand(status);
        if (getStatus().equals(BEGIN) || getStatus().equals(STEP))
            setStatus(getStartingCommand());
        else
            currentLocation = SelectionBSTAnimation.moveLocation(this, currentLocation, 1);
        if (getStatus().equals(FINISH))
            currentLocation = 1;
        for (int i = 0; i < movingNodes.size(); i++)
            movingNodes.get(i).drawMove(g2, nodes.get(i), currentLocation);
        animationAction();
    }
}
