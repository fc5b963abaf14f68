import java.awt.Stroke;

/**
 * Node of a red-black tree: each node holds the colour of the link from its parent.
 */
public abstract class RedBlackTree extends BSTTree
{
    public RedBlackTree(int treeType)
    {
        super(treeType);
    }

    public abstract boolean isRedLink();
    public abstract void setRedLink(boolean red);
    protected abstract void setTreeSettings(NodeSettings nodeSettings, KeySettings keySettings,
        PaintSettings redLinkPaintSettings, Stroke redLinkStrokeSettings);

    /** Null and empty nodes count as black. */
    private static boolean isRed(BSTTree tree)
    {
        return tree != null && !tree.isEmpty() && ((RedBlackTree)tree).isRedLink();
    }

    /**
     * Restores the red-black properties after a black node was spliced out and this node took
     * its place: while this position is black and not the root, a red sibling is rotated up, a
     * black sibling with two black children turns red and the fix-up moves to the parent, and
     * otherwise the sibling's far child is made red by a rotation if needed and the sibling
     * rotates up with the parent's colour, which ends the fix-up. The last node reached turns
     * black.
     */
    public void fixUpRedBlackLinks()
    {
        RedBlackTree node = this;
        while (node.getParentTree() != getHead() && !isRed(node))
        {
            RedBlackTree parent = (RedBlackTree)node.getParentTree();
            boolean left = node == parent.getLeftTree();
            RedBlackTree sibling = (RedBlackTree)(left ? parent.getRightTree() : parent.getLeftTree());
            if (isRed(sibling))
            {
                sibling.setRedLink(false);
                parent.setRedLink(true);
                getHead().rotateUpTreeType(sibling);
                sibling = (RedBlackTree)(left ? parent.getRightTree() : parent.getLeftTree());
            }
            if (sibling.isEmpty())
                break;
            BSTTree near = left ? sibling.getLeftTree() : sibling.getRightTree();
            BSTTree far = left ? sibling.getRightTree() : sibling.getLeftTree();
            if (!isRed(near) && !isRed(far))
            {
                sibling.setRedLink(true);
                node = parent;
                continue;
            }
            if (!isRed(far))
            {
                ((RedBlackTree)near).setRedLink(false);
                sibling.setRedLink(true);
                getHead().rotateUpTreeType(near);
                far = sibling;
                sibling = (RedBlackTree)near;
            }
            sibling.setRedLink(parent.isRedLink());
            parent.setRedLink(false);
            ((RedBlackTree)far).setRedLink(false);
            getHead().rotateUpTreeType(sibling);
            node = (RedBlackTree)getHead().getChild();
        }
        node.setRedLink(false);
    }
}
