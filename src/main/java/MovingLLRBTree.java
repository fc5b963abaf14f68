import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A copy of an LLRBTree node that moves across the screen while the tree changes, drawn with the
 * link to the copy of its parent, which moves along with it.
 */
public class MovingLLRBTree extends LLRBTree
{
    /** The move position that carries the copy to where its node stands now. */
    public static final int MOVE_TO_NODE = 23;

    private MovingLLRBTree movingParent;
    /** Where the node stood when it was copied. */
    private AffineTransform startTransform;
    private int movePosition;

    public MovingLLRBTree(LLRBTree node)
    {
        this(node, null);
    }

    public MovingLLRBTree(LLRBTree node, MovingLLRBTree parent)
    {
        super(node.getTreeType());
        node.copyBSTTree(this);
        movingParent = parent;
        startTransform = getCurrentTransform();
    }

    /** Only MOVE_TO_NODE moves the copy; any other position keeps it where it was copied. */
    public void setMovePosition(int position) { movePosition = position; }

    /**
     * Draws the copy the given fraction (0 to 1) of the way from where it was copied to where the
     * node stands now, with its link to its moving parent.
     */
    public void drawMove(Graphics2D g2, BSTTree node, double fraction)
    {
        if (movePosition == MOVE_TO_NODE)
            setCurrentTransform(AffineTransformList.getTransformStep(startTransform, node.getCurrentTransform(), fraction));
        if (movingParent != null)
        {
            if (isRedLink())
            {
                g2.setStroke(getRedLinkStroke());
                g2.setPaint(getRedLinkPaint().getPaint());
            }
            else
            {
                g2.setStroke(getSettings().getLeftLinkStroke());
                g2.setPaint(getSettings().getLeftLinkPaint());
            }
            g2.setComposite(getSettings().getLeftLinkComposite());
            g2.draw(linkLine(movingParent.getCurrentTransform(), getCurrentTransform()));
        }
        drawNode(g2, getCurrentTransform(), getSettings());
    }
}
