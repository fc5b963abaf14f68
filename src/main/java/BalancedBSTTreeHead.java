/**
 * Head of a balanced BST. It creates BalancedBSTTree nodes and holds the
 * size difference at which a node is rebalanced.
 * 
 */
public class BalancedBSTTreeHead extends BSTTreeHead
{
    /**
     * The size gap between the two subtrees at which BalancedBSTTree rebalances a node.
     */
    private int balanceDifference;
    public static final int DEFAULT_BALANCE_DIFFERENCE = 5;

    public static final String TREE_INFORMATION = "A Binary Search Tree(BST) is a binary tree that has a key associated with each of its\n" +
             "internal nodes, with the additional property  that the key in any node is larger than\n" +
             "(or equal to) the keys in all nodes in that node's left subtree and smaller than\n" +
             "(or equal to) the keys in all nodes in that node's right subtree (Sedgewick, 502).\n\n" +
             "We can balance most BSTs completely in linear time.\n" +
             "Such rebalancing is likely to improve pperformance for random keys, but does not\n" +
             "provide guarantess against quadratic worst-case. (Sedgewick, 530)." + "\n\n" + 
              "This tree is automatically rebalanced at a given node once one child has a size\n" +
              "that is 5 greater then the other child. Five is an arbitrary value selected.\n" + "\n" +
             "Search Hits, Search Misses, and Insertions require about 2 ln N (1.39 lg N) comparisons,\n" +
             "on the average, in a BST built from N random keys." + "\n\n" +
             "Search Hits, Search Misses, and Insertions can require N comparisons in the worst case.\n";

    public BalancedBSTTreeHead ()
    {
        this(0);
    }

    public BalancedBSTTreeHead (int newTreeType)
    {
        super(newTreeType);
        // Set after the superclass constructor, so every head starts at the default of 5.
        setBalanceDifference(DEFAULT_BALANCE_DIFFERENCE);
    }

    public String getTreeTypeString ()
    {
        return "Balanced BST Tree";
    }

    /**
     * A queued "Insert Node" entry goes back through insertAnimatingType, which queues it again if
     * the tree is still animating. Every other action type goes to the superclass.
     */
    @Override public void waitingAction (String action, ActionElementType element)
    {
        if (action.equals("Insert Node"))
            insertAnimatingType(element.getBSTTreeValue());
        else
            super.waitingAction(action, element);
    }
  
    @Override protected BSTTree makeNode (KeyType keyIn, Object valIn)
    throws java.lang.ClassCastException
    {
        // Nodes are created as BalancedBSTTree so that each insert and search runs the size check.
        BalancedBSTTree newNode = new BalancedBSTTree(getTreeType());
        newNode.setHead(this);
        newNode.setLeaf();
        newNode.setNode(keyIn, valIn);
        return newNode;
    }

    public int getBalanceDifference ()
    {
        return balanceDifference;
    }

    public void setBalanceDifference (int newDif)
    {
        // No range check: with 0 or a negative value, abs(...) >= value always holds, so every
        // non-empty node on an insert or search triggers a balance.
        balanceDifference = newDif;
    }
    
    @Override public void insert(Tree newTree) throws java.lang.ClassCastException
    {
        super.insert(newTree);
    }
    
    @Override public void remove (Tree treeTarget)
    {
        super.remove(treeTarget);
    }
    
    @Override protected void insertAnimatingType (BSTTree newTree) throws java.lang.ClassCastException
    {
        // While the tree is animating, the insert is deferred as an "Insert Node" entry, which
        // waitingAction later replays.
        if (isTreeAnimating())
            getWaitingList().add("Insert Node", new ActionElementType(newTree));
        else
            super.insertAnimatingType(newTree);
    }

}
