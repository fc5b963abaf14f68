import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.LinkedList;

/**
 * Node of a binary search tree. Each node knows its key, value, children, parent and head, the
 * size of its subtree and its level (the root is at level 1). An empty node is a node without a
 * key; it has no children. A node of a drawn tree (tree type 1 or 2) keeps its own copy of its
 * settings and the transform that maps the unit square onto it on the screen; a node of an
 * animated tree (type 2) also keeps the animations that draw it instead of the head.
 */
public class BSTTree implements AnimatingTree, AnimationListener
{
    private KeyType key;
    private Object value;
    private BSTTree leftTree;
    private BSTTree rightTree;
    private BSTTree parentTree;
    private BSTTreeHead head;
    private int size;
    private int level;
    private int treeType;
    private NodeSettings settings;
    private AffineTransform currentTransform = new AffineTransform();
    /** Height in pixels of one level of the tree, set by the layout. */
    private double levelHeightPixels;
    private LinkedList<Animation> animators = new LinkedList<Animation>();
    private boolean animateDrawing = true;

    /**
     * Tree types: 0 plain, 1 drawn (changes show at once), 2 drawn and animated.
     */
    public BSTTree(int treeType)
    {
        this.treeType = treeType;
    }

    public KeyType getKey() { return key; }
    public Object getValue() { return value; }
    public BSTTree getLeftTree() { return leftTree; }
    public BSTTree getRightTree() { return rightTree; }
    public BSTTree getParentTree() { return parentTree; }
    public BSTTreeHead getHead() { return head; }
    public int getLevel() { return level; }
    public int getTreeType() { return treeType; }
    public NodeSettings getSettings() { return settings; }
    public AffineTransform getCurrentTransform() { return currentTransform; }
    public boolean isAnimateDrawing() { return animateDrawing; }

    /** The number of nodes in this subtree; 0 for an empty node. */
    public int size() { return isEmpty() ? 0 : size; }

    public boolean isEmpty() { return key == null; }
    public boolean isDrawingBSTTree() { return treeType >= 1; }
    public boolean isAnimatingBSTTree() { return treeType == 2; }

    public void setNode(KeyType key, Object value)
    {
        this.key = key;
        this.value = value;
    }
    public void setLeftTree(BSTTree tree) { leftTree = tree; }
    public void setRightTree(BSTTree tree) { rightTree = tree; }
    public void setParentTree(BSTTree tree) { parentTree = tree; }
    public void setHead(BSTTreeHead head) { this.head = head; }
    public void setSize(int size) { this.size = size; }
    public void setLevel(int level) { this.level = level; }
    /** Gives the node its own copy of the settings, so that fading one node leaves the others. */
    public void setSettings(NodeSettings s) { settings = new NodeSettings(s); }
    public void setCurrentTransform(AffineTransform t) { currentTransform = t; }
    public void setAnimateDrawing(boolean draw) { animateDrawing = draw; }

    /**
     * Gives a new node its two empty children.
     */
    protected void setLeaf()
    {
        setLeftTree(new BSTTree(getTreeType()));
        setRightTree(new BSTTree(getTreeType()));
        getLeftTree().setParentTree(this);
        getRightTree().setParentTree(this);
        getLeftTree().setHead(getHead());
        getRightTree().setHead(getHead());
    }

    /**
     * Inserts the node below this one: it is linked where the child on its side is empty, and
     * otherwise passed to that child's insert. Equal keys go right. The key is compared before
     * anything changes, so a key of another type leaves the tree as it was.
     * @param newNode node to insert
     * @param side passed on unchanged to the children's insert
     */
    protected void insert(BSTTree newNode, int side) throws ClassCastException
    {
        boolean left = newNode.getKey().compareTo(getKey()) < 0;
        BSTTree child = left ? getLeftTree() : getRightTree();
        setSize(size() + 1);
        if (!child.isEmpty())
        {
            child.insert(newNode, side);
            return;
        }
        newNode.setParentTree(this);
        newNode.setSize(1);
        newNode.setLevel(getLevel() + 1);
        if (left)
            setLeftTree(newNode);
        else
            setRightTree(newNode);
    }

    /**
     * Returns the node of this subtree that holds the key, or null.
     */
    protected Tree search(KeyType searchKey) throws ClassCastException
    {
        if (isEmpty())
            return null;
        int compare = searchKey.compareTo(getKey());
        if (compare == 0)
            return this;
        return (compare < 0 ? getLeftTree() : getRightTree()).search(searchKey);
    }

    /**
     * Splices this node out of the tree: a node with an empty child is replaced by its other
     * child, a node with two children by its successor, the leftmost node of its right subtree.
     * Sizes and levels are left to the head.
     */
    protected void remove()
    {
        BSTTree replacement;
        if (getLeftTree().isEmpty())
            replacement = getRightTree();
        else if (getRightTree().isEmpty())
            replacement = getLeftTree();
        else
        {
            replacement = getRightTree();
            while (!replacement.getLeftTree().isEmpty())
                replacement = replacement.getLeftTree();
            replacement.getParentTree().replaceChild(replacement, replacement.getRightTree());
            replacement.setLeftTree(getLeftTree());
            getLeftTree().setParentTree(replacement);
            replacement.setRightTree(getRightTree());
            getRightTree().setParentTree(replacement);
        }
        getParentTree().replaceChild(this, replacement);
    }

    /**
     * Links newChild where oldChild was linked below this node.
     */
    protected void replaceChild(BSTTree oldChild, BSTTree newChild)
    {
        if (getLeftTree() == oldChild)
            setLeftTree(newChild);
        else
            setRightTree(newChild);
        newChild.setParentTree(this);
    }

    /**
     * Copies this node's head, key, value, settings and transform to the given node; links are
     * not copied.
     */
    protected void copyBSTTree(BSTTree tree)
    {
        tree.setHead(getHead());
        tree.setNode(getKey(), getValue());
        tree.setSettings(getSettings());
        tree.setCurrentTransform(new AffineTransform(getCurrentTransform()));
    }

    /**
     * True when this node holds a key and every parent up to the head still links to its child.
     */
    public boolean inTree()
    {
        if (isEmpty())
            return false;
        for (BSTTree node = this; node != getHead(); node = node.getParentTree())
        {
            BSTTree parent = node.getParentTree();
            if (parent == null || (parent.getLeftTree() != node && parent.getRightTree() != node))
                return false;
        }
        return true;
    }

    // Layout and drawing

    /**
     * Places this subtree: the node centred at centerX on its level, each child a width/levelSize
     * further out, where levelSize is 2 to the power level + 1. A link ends at the top of the
     * child, levelHeightPixels * (level + 0.25) down.
     */
    protected void layout(double centerX, double width, double levelHeight, double nodeSize)
    {
        levelHeightPixels = levelHeight;
        setCurrentTransform(new AffineTransform(nodeSize, 0, 0, nodeSize,
            centerX - nodeSize / 2, (getLevel() - 0.75) * levelHeight));
        double offset = width / getLevelSize();
        if (!getLeftTree().isEmpty())
            getLeftTree().layout(centerX - offset, width, levelHeight, nodeSize);
        if (!getRightTree().isEmpty())
            getRightTree().layout(centerX + offset, width, levelHeight, nodeSize);
    }

    private double getLevelSize() { return Math.pow(2, getLevel() + 1); }

    /**
     * Draws this node where the layout put it, with the links to its non-empty children.
     */
    public void drawNodeAndLink(Graphics2D g2)
    {
        double levelSeparation = getLevel() + 0.25;
        if (!getLeftTree().isEmpty())
            drawLeftLink(g2, levelHeightPixels, getCurrentTransform(), levelSeparation, getLevelSize(), true);
        if (!getRightTree().isEmpty())
            drawRightLink(g2, levelHeightPixels, getCurrentTransform(), levelSeparation, getLevelSize(), true);
        drawNode(g2, getCurrentTransform(), getSettings());
    }

    /**
     * Draws the node's circle and key into the unit square that the transform maps.
     */
    protected void drawNode(Graphics2D g2, AffineTransform at, NodeSettings s)
    {
        Shape shape = at.createTransformedShape(new Ellipse2D.Double(0, 0, 1, 1));
        g2.setComposite(s.getNodeComposite());
        g2.setPaint(s.getNodePaint());
        g2.fill(shape);
        g2.setStroke(s.getNodeStroke());
        g2.setPaint(s.getNodeOutlinePaint());
        g2.draw(shape);
        ((DrawableKey)getValue()).drawKey(g2, at);
    }

    protected void drawLeftLink(Graphics2D g2, double levelHeightPixels, AffineTransform lineFromTransform,
        double levelSeparation, double levelSize, boolean dataStyleIsCircular)
    {
        g2.setStroke(getSettings().getLeftLinkStroke());
        g2.setPaint(getSettings().getLeftLinkPaint());
        g2.setComposite(getSettings().getLeftLinkComposite());
        g2.draw(new Line2D.Double(
            lineFromTransform.getTranslateX() + lineFromTransform.getScaleX() / 4.0,
            lineFromTransform.getTranslateY() + 3.0 * lineFromTransform.getScaleY() / 4.0,
            lineFromTransform.getTranslateX() + lineFromTransform.getScaleX() / 2.0 - g2.getClipBounds().getWidth() / levelSize,
            levelHeightPixels * levelSeparation));
    }

    protected void drawRightLink(Graphics2D g2, double levelHeightPixels, AffineTransform lineFromTransform,
        double levelSeparation, double levelSize, boolean dataStyleIsCircular)
    {
        g2.setStroke(getSettings().getRightLinkStroke());
        g2.setPaint(getSettings().getRightLinkPaint());
        g2.setComposite(getSettings().getRightLinkComposite());
        g2.draw(new Line2D.Double(
            lineFromTransform.getTranslateX() + 3.0 * lineFromTransform.getScaleX() / 4.0,
            lineFromTransform.getTranslateY() + 3.0 * lineFromTransform.getScaleY() / 4.0,
            lineFromTransform.getTranslateX() + lineFromTransform.getScaleX() / 2.0 + g2.getClipBounds().getWidth() / levelSize,
            levelHeightPixels * levelSeparation));
    }

    /**
     * The line of a link drawn between moving nodes: from the bottom of the parent to the top of
     * the child.
     */
    protected static Line2D linkLine(AffineTransform parent, AffineTransform child)
    {
        return new Line2D.Double(parent.getTranslateX() + parent.getScaleX() / 2, parent.getTranslateY() + parent.getScaleY(),
            child.getTranslateX() + child.getScaleX() / 2, child.getTranslateY());
    }

    // Animation of the node

    /** True while an animation draws this node instead of the head. */
    public boolean isNodeAnimating() { return !animators.isEmpty(); }
    public void addAnimator(Animation anim) { animators.add(anim); }
    public Animation getAnimator() { return animators.peekFirst(); }

    /**
     * A node drops an animation that tells it "Finish".
     */
    public void animationEventPerformed(AnimationEvent animate)
    {
        if (Animation.FINISH.equals(animate.getStatus()))
            animators.remove(animate.getSource());
    }
}
