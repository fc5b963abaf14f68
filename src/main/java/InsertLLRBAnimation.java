import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Animates inserting a node into a left-leaning red-black tree. A copy of the new node walks down
 * the search path from the root; each node on the path shows whether the key goes left or right,
 * and each node reached is a step. When the copy reaches the new node, the node turns red and the
 * path is balanced from the bottom up, as LLRBTree.insert does without animation, and the root
 * turns black. The new node is drawn by this animation, that is not at all, until then.
 */
public class InsertLLRBAnimation extends AbstractAnimation
{
    private BSTTree node;
    private NodeSettings leftSettings;
    private NodeSettings rightSettings;
    /** The copy of the new node that walks down the path. */
    private BSTTree animatorNode;
    /** The nodes of the search path from the root, then the new node. */
    private ArrayList<BSTTree> path = new ArrayList<BSTTree>();
    private double currentLocation = 0;
    private boolean balanced = false;

    public InsertLLRBAnimation(BSTTree node, NodeSettings leftSettings, NodeSettings rightSettings,
        NodeSettings animatorSettings, KeySettings animatorKeySettings, String startingCommand, int stepTime)
    {
        super();
        this.node = node;
        this.leftSettings = leftSettings;
        this.rightSettings = rightSettings;
        DrawingKey animatorKey = new DrawingKey(node.getKey());
        animatorKey.setSettings(animatorKeySettings);
        animatorNode = new BSTTree(node.getTreeType());
        animatorNode.setNode(node.getKey(), animatorKey);
        animatorNode.setSettings(animatorSettings);
        setStartingCommand(startingCommand);
        setStepTime(stepTime);
    }

    /** Adds the next node of the path. */
    public void add(BSTTree pathNode)
    {
        path.add(pathNode);
    }

    @Override
    public void drawAnimation(Graphics2D g2, String status)
    {
        setStartingCommand(status);
        if (getStatus().equals(BEGIN))
        {
            setStatus(getStartingCommand());
            messageAction("Begin Insertion of " + node.getKey());
            drawPath(g2);
            animationAction();
            return;
        }
        if (getStatus().equals(STEP))
            setStatus(getStartingCommand());
        currentLocation = SelectionBSTAnimation.moveLocation(this, currentLocation, path.size() - 1);
        if (getStatus().equals(FINISH))
            balancePath();
        else
            drawPath(g2);
        animationAction();
    }

    /** Colours the new node red and balances the path bottom up, once. */
    private void balancePath()
    {
        if (balanced)
            return;
        balanced = true;
        ((LLRBTree)node).setRedLink(true);
        for (int i = path.size() - 2; i >= 0; i--)
            ((LLRBTree)path.get(i)).balance();
        ((LLRBTree)node.getHead().getChild()).setRedLink(false);
        messageAction("*--------Insertion of " + node.getKey() + "--------*");
        messageAction(REDRAW);
    }

    /** Draws the node the copy is at in the colour of the side the key goes, then the copy. */
    private void drawPath(Graphics2D g2)
    {
        AffineTransformList transforms = new AffineTransformList();
        for (BSTTree pathNode : path)
            transforms.add(pathNode.getCurrentTransform());
        BSTTree current = path.get((int)currentLocation);
        if (current != node)
            current.drawNode(g2, current.getCurrentTransform(),
                node.getKey().compareTo(current.getKey()) < 0 ? leftSettings : rightSettings);
        animatorNode.drawNode(g2, transforms.getTransformStep(currentLocation), animatorNode.getSettings());
    }
}
