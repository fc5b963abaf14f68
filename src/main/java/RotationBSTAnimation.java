import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Animates rotating a node up over its parent. On its first frame it notes where each node of the
 * parent's subtree stands, and where it will stand after the rotation; the nodes then move from
 * the one place to the other, drawn by this animation instead of the head. The rotation itself is
 * made when the animation finishes, once, however often "Finish" is drawn.
 */
public class RotationBSTAnimation extends AbstractAnimation
{
    private BSTTree node;
    /** True once the rotation is made; an empty node has nothing to rotate. */
    private boolean rotated;
    private double currentLocation = 0;
    /** The nodes of the parent's subtree, with their parents and transforms before and after. */
    private ArrayList<BSTTree> movingNodes = new ArrayList<BSTTree>();
    private HashMap<BSTTree, BSTTree> startParents = new HashMap<BSTTree, BSTTree>();
    private HashMap<BSTTree, BSTTree> endParents = new HashMap<BSTTree, BSTTree>();
    private HashMap<BSTTree, AffineTransform> startTransforms = new HashMap<BSTTree, AffineTransform>();
    private HashMap<BSTTree, AffineTransform> endTransforms = new HashMap<BSTTree, AffineTransform>();

    public RotationBSTAnimation(BSTTree node, String startingCommand, int stepTime)
    {
        super();
        this.node = node;
        rotated = node.isEmpty();
        setStartingCommand(startingCommand);
        setStepTime(stepTime);
    }

    @Override
    public void drawAnimation(Graphics2D g2, String status)
    {
        setStartingCommand(status);
        if (getStatus().equals(BEGIN))
        {
            if (!rotated)
                beginRotation(g2);
            setStatus(getStartingCommand());
            drawNodes(g2);
            animationAction();
            return;
        }
        if (getStatus().equals(STEP))
            setStatus(getStartingCommand());
        currentLocation = SelectionBSTAnimation.moveLocation(this, currentLocation, 1);
        if (getStatus().equals(FINISH))
        {
            currentLocation = 1;
            if (!rotated)
            {
                rotated = true;
                node.getHead().rotateUpTreeType(node);
                node.getHead().layoutTree(g2.getClipBounds());
                messageAction(REDRAW);
            }
        }
        drawNodes(g2);
        animationAction();
    }

    /**
     * Notes the parents and transforms of the parent's subtree before and after the rotation, by
     * rotating, laying the tree out and rotating back, and takes the drawing of those nodes over.
     */
    private void beginRotation(Graphics2D g2)
    {
        BSTTree parent = node.getParentTree();
        BSTTreeHead head = node.getHead();
        addNodes(parent, startParents, startTransforms);
        head.rotateUpTreeType(node);
        head.layoutTree(g2.getClipBounds());
        addNodes(node, endParents, endTransforms);
        head.rotateUpTreeType(parent);
        head.layoutTree(g2.getClipBounds());
        movingNodes.addAll(startParents.keySet());
        for (BSTTree moving : movingNodes)
        {
            moving.addAnimator(this);
            addAnimationListener(moving);
        }
    }

    private void addNodes(BSTTree tree, HashMap<BSTTree, BSTTree> parents, HashMap<BSTTree, AffineTransform> transforms)
    {
        if (tree.isEmpty())
            return;
        parents.put(tree, tree.getParentTree());
        transforms.put(tree, new AffineTransform(tree.getCurrentTransform()));
        addNodes(tree.getLeftTree(), parents, transforms);
        addNodes(tree.getRightTree(), parents, transforms);
    }

    /**
     * Draws the moving nodes at the current location, each with its link to its parent among them:
     * the parent before the rotation in the first half, the parent after it in the second.
     */
    private void drawNodes(Graphics2D g2)
    {
        HashMap<BSTTree, AffineTransform> transforms = new HashMap<BSTTree, AffineTransform>();
        for (BSTTree moving : movingNodes)
            transforms.put(moving, AffineTransformList.getTransformStep(startTransforms.get(moving),
                endTransforms.get(moving), currentLocation));
        for (BSTTree moving : movingNodes)
        {
            AffineTransform parent = transforms.get((currentLocation < 0.5 ? startParents : endParents).get(moving));
            if (parent != null)
            {
                g2.setStroke(moving.getSettings().getLeftLinkStroke());
                g2.setPaint(moving.getSettings().getLeftLinkPaint());
                g2.setComposite(moving.getSettings().getLeftLinkComposite());
                g2.draw(BSTTree.linkLine(parent, transforms.get(moving)));
            }
        }
        for (BSTTree moving : movingNodes)
            moving.drawNode(g2, transforms.get(moving), moving.getSettings());
    }
}
