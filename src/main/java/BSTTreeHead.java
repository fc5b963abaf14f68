import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Head of a binary search tree. The head is itself a BSTTree whose left tree is the root, so the
 * root's parent is the head. It dispatches the tree operations on the tree type (0 plain, 1 drawn,
 * 2 drawn and animated), lays out and draws the tree, and runs the tree's animations frame by
 * frame: actions asked for while an animation runs wait in the waiting list until it is done.
 */
public class BSTTreeHead extends BSTTree implements AnimatingTreeHead
{
    /** Status words that animations echo as messages on every frame; they are not shown. */
    private static final List<String> STATUS_WORDS = Arrays.asList(Animation.BEGIN, Animation.PLAY,
        Animation.PAUSE, Animation.REWIND, Animation.STOP, Animation.FINISH, Animation.STEP);

    /** Largest width and height of a drawn node, in pixels. */
    public static final double MAX_NODE_SIZE = 50;

    private int treeLevel;
    private WaitingActionList waitingList = new WaitingActionList();
    private LinkedList<Animation> treeAnimators = new LinkedList<Animation>();
    private String treeStatus = Animation.PLAY;
    private StringBuilder treeStatusMessage = new StringBuilder();
    private boolean jumpStep;
    private boolean stepPause;
    private int treeAnimationStepSize = AbstractAnimation.DEFAULT_STEP;
    /** True when the tree must be laid out again before the next frame. */
    private boolean redraw = true;
    private Rectangle layoutBounds;

    private NodeSettings drawingNodeSettings = new NodeSettings();
    private KeySettings drawingKeySettings = new KeySettings();
    private NodeSettings insertNodeLeftSettings = new NodeSettings(PaintSettings.getScheme("Cyan"));
    private NodeSettings insertNodeRightSettings = new NodeSettings(PaintSettings.getScheme("Green"));
    private NodeSettings insertAnimatorNodeSettings = new NodeSettings(PaintSettings.getScheme("Yellow"));
    private KeySettings insertAnimatorKeySettings = new KeySettings(PaintSettings.getScheme("Red"));
    private PaintSettings deleteLeftLinePaintSettings = PaintSettings.getScheme("Orange");
    private PaintSettings deleteRightLinePaintSettings = PaintSettings.getScheme("Orange");

    public BSTTreeHead(int treeType)
    {
        super(treeType);
        setHead(this);
    }

    public String getTreeTypeString() { return "Binary Search Tree"; }

    /** The root of the tree, kept as the head's left tree. */
    public BSTTree getChild() { return getLeftTree(); }
    public void setChild(Tree child) { setLeftTree((BSTTree)child); }
    public boolean isTreeEmpty() { return getChild() == null || getChild().isEmpty(); }
    public WaitingActionList getWaitingList() { return waitingList; }
    public int getTreeLevel() { return treeLevel; }
    public void setTreeLevel(int level) { treeLevel = level; }
    public void resetTreeLevel() { setTreeLevel(0); }

    public NodeSettings getDrawingNodeSettings() { return drawingNodeSettings; }
    public void setDrawingNodeSettings(NodeSettings s) { drawingNodeSettings = s; }
    public KeySettings getDrawingKeySettings() { return drawingKeySettings; }
    public void setDrawingKeySettings(KeySettings s) { drawingKeySettings = s; }
    public NodeSettings getInsertNodeLeftSettings() { return insertNodeLeftSettings; }
    public NodeSettings getInsertNodeRightSettings() { return insertNodeRightSettings; }
    public NodeSettings getInsertAnimatorNodeSettings() { return insertAnimatorNodeSettings; }
    public KeySettings getInsertAnimatorKeySettings() { return insertAnimatorKeySettings; }
    public PaintSettings getDeleteLeftLinePaintSettings() { return deleteLeftLinePaintSettings; }
    public PaintSettings getDeleteRightLinePaintSettings() { return deleteRightLinePaintSettings; }

    /**
     * Runs an action that waited: "Balance Node" and "Remove Node".
     */
    public void waitingAction(String action, ActionElementType element)
    {
        if (action.equals("Balance Node"))
            balance(element.getBSTTreeValue());
        else if (action.equals("Remove Node"))
            remove(element.getBSTTreeValue());
    }

    // Nodes, insertion, search and removal

    /** The node factory that callers use. */
    protected BSTTree makeNode(KeyType key, Object value) throws ClassCastException
    {
        return makeNodeTreeType(key, value);
    }

    protected BSTTree makeNodeTreeType(KeyType key, Object value)
    {
        BSTTree node = new BSTTree(getTreeType());
        node.setHead(this);
        node.setLeaf();
        node.setNode(key, value);
        return node;
    }

    public void insert(Tree newTree) throws ClassCastException
    {
        BSTTree node = (BSTTree)newTree;
        if (isAnimatingBSTTree())
            insertAnimatingType(node);
        else if (isDrawingBSTTree())
            insertDrawingType(node);
        else
            insertTreeType(node);
    }

    /** A plain BST has no insertion animation: the node goes in at once. */
    protected void insertAnimatingType(BSTTree node) throws ClassCastException
    {
        insertDrawingType(node);
    }

    /** Gives the node the drawing settings, inserts it and lays the tree out again. */
    protected void insertDrawingType(BSTTree node) throws ClassCastException
    {
        node.setSettings(getDrawingNodeSettings());
        ((DrawableKey)node.getValue()).setSettings(getDrawingKeySettings());
        insertTreeType(node);
        redraw = true;
    }

    protected void insertTreeType(BSTTree node) throws ClassCastException
    {
        if (isTreeEmpty())
        {
            setChild(node);
            node.setParentTree(this);
            node.setLevel(1);
            node.setSize(1);
            setTreeLevel(1);
        }
        else
            getChild().insert(node, 0);
    }

    /** Returns the node that holds the key, or null. */
    public Tree search(KeyType key) throws ClassCastException
    {
        return isTreeEmpty() ? null : getChild().search(key);
    }

    /**
     * Removes a node of the tree; a node no longer in the tree is left alone. In an animated tree
     * the removal waits while an animation runs, and otherwise runs the deletion animation, if the
     * tree has one.
     */
    public void remove(Tree treeTarget)
    {
        BSTTree node = (BSTTree)treeTarget;
        if (!node.inTree())
            return;
        if (isAnimatingBSTTree())
        {
            if (isTreeAnimating())
            {
                getWaitingList().add("Remove Node", new ActionElementType(node));
                return;
            }
            Animation anim = makeDeletionAnimation(node);
            if (anim != null)
            {
                startTreeAnimation(anim);
                return;
            }
        }
        removeTreeType(node);
        redraw = true;
    }

    public void removeTreeType(BSTTree node)
    {
        if (!node.inTree())
            return;
        node.remove();
        fixSize();
        fixLevel();
    }

    // Selection, rotation and balancing

    /** Returns the k-th smallest node (from 0) of the subtree, or null. */
    public BSTTree selectTreeType(BSTTree node, int k)
    {
        while (!node.isEmpty())
        {
            int leftSize = node.getLeftTree().size();
            if (k < leftSize)
                node = node.getLeftTree();
            else if (k > leftSize)
            {
                k -= leftSize + 1;
                node = node.getRightTree();
            }
            else
                return node;
        }
        return null;
    }

    /** Rotates the node up over its parent at once. */
    public void rotateUp(BSTTree node)
    {
        rotateUpTreeType(node);
        redraw = true;
    }

    /**
     * Rotates the node up over its parent: the parent becomes its child on the other side and
     * takes the node's inner subtree. The sizes of both are computed again.
     */
    public void rotateUpTreeType(BSTTree node)
    {
        BSTTree parent = node.getParentTree();
        BSTTree grandParent = parent.getParentTree();
        if (node == parent.getLeftTree())
        {
            parent.setLeftTree(node.getRightTree());
            node.getRightTree().setParentTree(parent);
            node.setRightTree(parent);
        }
        else
        {
            parent.setRightTree(node.getLeftTree());
            node.getLeftTree().setParentTree(parent);
            node.setLeftTree(parent);
        }
        grandParent.replaceChild(parent, node);
        parent.setParentTree(node);
        parent.setSize(parent.getLeftTree().size() + parent.getRightTree().size() + 1);
        node.setSize(node.getLeftTree().size() + node.getRightTree().size() + 1);
    }

    /**
     * Balances the subtree: in an animated tree by a BalanceBSTAnimation, which waits while
     * another animation runs; otherwise at once.
     */
    public void balance(BSTTree node)
    {
        if (!isAnimatingBSTTree())
        {
            balanceTreeType(node);
            redraw = true;
        }
        else if (isTreeAnimating())
            getWaitingList().add("Balance Node", new ActionElementType(node));
        else
            startTreeAnimation(new BalanceBSTAnimation(node, getTreeStatus(), getTreeAnimationStepSize()));
    }

    /**
     * Balances the whole subtree at once: its median is rotated up to its top, then both sides
     * are balanced the same way.
     */
    public void balanceTreeType(BSTTree node)
    {
        if (node.isEmpty())
            return;
        BSTTree top = node.getParentTree();
        BSTTree median = selectTreeType(node, node.size() / 2);
        while (median.getParentTree() != top)
            rotateUpTreeType(median);
        balanceTreeType(median.getLeftTree());
        balanceTreeType(median.getRightTree());
    }

    public Animation makeRotationAnimation(BSTTree node)
    {
        if (!isAnimatingBSTTree())
            return null;
        return new RotationBSTAnimation(node, getTreeStatus(), getTreeAnimationStepSize());
    }

    public Animation makeSelectionAnimation(BSTTree node, int k)
    {
        return new SelectionBSTAnimation(node, k, getTreeStatus(), getTreeAnimationStepSize());
    }

    public Animation makePartitionAnimation(BSTTree node, int k)
    {
        return new PartitionBSTAnimation(node, k, getTreeStatus(), getTreeAnimationStepSize());
    }

    /** A plain BST has no deletion animation. */
    public Animation makeDeletionAnimation(BSTTree node)
    {
        return null;
    }

    // Sizes, levels and layout

    public void fixSize()
    {
        fixSize(getChild());
    }

    private int fixSize(BSTTree node)
    {
        if (node == null || node.isEmpty())
            return 0;
        node.setSize(fixSize(node.getLeftTree()) + fixSize(node.getRightTree()) + 1);
        return node.size();
    }

    /** Sets the level of every node (the root is at 1) and the tree level, the deepest one. */
    public void fixLevel()
    {
        resetTreeLevel();
        fixLevel(getChild(), 1);
    }

    private void fixLevel(BSTTree node, int level)
    {
        if (node == null || node.isEmpty())
            return;
        node.setLevel(level);
        setTreeLevel(Math.max(getTreeLevel(), level));
        fixLevel(node.getLeftTree(), level + 1);
        fixLevel(node.getRightTree(), level + 1);
    }

    /**
     * Lays the tree out in the bounds: one band of height bounds.height / tree level a level, the
     * root in the middle, nodes as large as the deepest level leaves room for, up to MAX_NODE_SIZE.
     */
    public void layoutTree(Rectangle bounds)
    {
        fixSize();
        fixLevel();
        layoutBounds = bounds;
        redraw = false;
        if (isTreeEmpty())
            return;
        double levelHeight = bounds.getHeight() / getTreeLevel();
        double nodeSize = Math.min(Math.min(MAX_NODE_SIZE, levelHeight / 2), 0.9 * bounds.getWidth() / Math.pow(2, getTreeLevel() - 1));
        getChild().layout(bounds.getX() + bounds.getWidth() / 2, bounds.getWidth(), levelHeight, nodeSize);
    }

    /** Lays the tree out in the clip of the graphics and draws it. */
    public void drawTree(Graphics2D g2)
    {
        layoutTree(g2.getClipBounds());
        drawNodes(g2, getChild());
    }

    /** Draws every node that no animation draws. */
    private void drawNodes(Graphics2D g2, BSTTree node)
    {
        if (node == null || node.isEmpty())
            return;
        if (!node.isNodeAnimating() && node.isAnimateDrawing())
            node.drawNodeAndLink(g2);
        drawNodes(g2, node.getLeftTree());
        drawNodes(g2, node.getRightTree());
    }

    // Animation of the tree

    private void startTreeAnimation(Animation anim)
    {
        addTreeAnimator(anim);
        anim.addAnimationListener(this);
    }

    public void addTreeAnimator(Animation anim)
    {
        anim.setStep(isJumpStep());
        treeAnimators.add(anim);
    }

    public Animation getTreeAnimator() { return treeAnimators.peekFirst(); }
    public boolean isTreeAnimating() { return !treeAnimators.isEmpty(); }
    public void removeTreeAnimation() { treeAnimators.pollFirst(); }

    /**
     * Draws one frame: lays the tree out again if a "Redraw" came, draws the nodes that no
     * animation draws and then each animation. An animation that was already finished gets this
     * one more call and is removed; then sizes, levels and layout are computed again and the
     * waiting actions run while nothing animates.
     */
    public void AnimateTree(Graphics2D g2)
    {
        treeStatusMessage.setLength(0);
        if (redraw || !g2.getClipBounds().equals(layoutBounds))
            layoutTree(g2.getClipBounds());
        drawNodes(g2, getChild());
        boolean removed = false;
        for (Animation anim : new LinkedList<Animation>(treeAnimators))
        {
            boolean finished = Animation.FINISH.equals(anim.getStatus());
            anim.drawAnimation(g2, getTreeStatus());
            if (finished)
            {
                treeAnimators.remove(anim);
                removed = true;
            }
        }
        if (removed)
        {
            layoutTree(g2.getClipBounds());
            while (!isTreeAnimating() && !getWaitingList().isEmpty())
                getWaitingList().runFirst(this);
        }
    }

    public void setJumpStep(boolean newStep)
    {
        jumpStep = newStep;
        for (Animation anim : treeAnimators)
            anim.setStep(newStep);
    }

    public boolean isJumpStep() { return jumpStep; }
    public void setStepPause(boolean newStep) { stepPause = newStep; }
    public boolean isStepPause() { return stepPause; }
    public void play() { setTreeStatus(Animation.PLAY); }
    public void stop() { setTreeStatus(Animation.STOP); }
    public void rewind() { setTreeStatus(Animation.REWIND); }
    public void pause() { setTreeStatus(Animation.PAUSE); }

    public void setTreeAnimationsStepSize(int newStepSize)
    {
        treeAnimationStepSize = newStepSize;
        for (Animation anim : treeAnimators)
            anim.setStepTime(newStepSize);
    }

    public int getTreeAnimationStepSize() { return treeAnimationStepSize; }
    public String getTreeStatus() { return treeStatus; }

    /**
     * Sets the status of the tree and of its running animations; one that has not begun takes it
     * on its first frame, one that finished keeps "Finish".
     */
    public void setTreeStatus(String newStatus)
    {
        treeStatus = newStatus;
        for (Animation anim : treeAnimators)
            if (!Animation.BEGIN.equals(anim.getStatus()) && !Animation.FINISH.equals(anim.getStatus()))
                anim.setStatus(newStatus);
    }

    /** The messages that the animations sent during the last frame, one a line. */
    public String getTreeStatusMessage() { return treeStatusMessage.toString(); }

    /**
     * The head listens to its animations: "Redraw" lays the tree out again before the next frame,
     * other messages, but for the echoed status words, are kept for getTreeStatusMessage, and a
     * "Step" pauses the tree when step pause is on.
     */
    @Override public void animationEventPerformed(AnimationEvent animate)
    {
        if (Animation.ANIMATION_MESSAGE.equals(animate.getStatus()))
        {
            String text = animate.getAnimationDescription();
            if (Animation.REDRAW.equals(text))
                redraw = true;
            else if (!STATUS_WORDS.contains(text))
                treeStatusMessage.append(treeStatusMessage.length() == 0 ? "" : "\n").append(text);
        }
        else if (Animation.STEP.equals(animate.getStatus()) && isStepPause())
            pause();
    }
}
