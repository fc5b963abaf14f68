/**
 * Node type of a balanced BST. It rebalances itself once the sizes of its two
 * subtrees differ by at least the balance difference of its head.
 *
 */
public class BalancedBSTTree extends BSTTree
{

    public BalancedBSTTree()
    {
        // The default node uses tree type 0.
        this(0);
    }

    public BalancedBSTTree(int newTreeType)
    {
        super(newTreeType);
    }

    /**
     * Inserts the node and balances this node if needed.
     */
    @Override
    protected void insert(BSTTree newNode, int side)
        throws java.lang.ClassCastException
    {
        // The insert runs first, so the sizes compared below already count the new node.
        super.insert(newNode, side);
        if (!isEmpty())
        {
            // With the default balance difference of 5, a left size of 7 against a right size of 2
            // gives 5 >= 5, so the node is rebalanced.
            if (Math.abs(getLeftTree().size() - getRightTree().size()) >=
                ((BalancedBSTTreeHead)getHead()).getBalanceDifference())
            {
                // Balancing runs at once only when the head's waiting list is empty. Otherwise a
                // "Balance Node" entry for this node is queued with addFirst.
                if (getHead().getWaitingList().isEmpty())
                {
                    getHead().balance(this);
                }
                else
                {
                    // Holding off from balancing until all animations
                    // are done.
                    getHead().getWaitingList().addFirst("Balance Node",
                        new ActionElementType(this));
                }
            }
        }
    }

    /**
     * Searches for the key and balances this node if needed.
     */
    @Override
    protected Tree search(KeyType searchVal)
        throws java.lang.ClassCastException
    {
        // The same size check as in insert runs on this node after the search result is obtained;
        // the result is returned unchanged.
        Tree searchTree = super.search(searchVal);
        if (!isEmpty())
        {
            if (Math.abs(getLeftTree().size() - getRightTree().size()) >= ((BalancedBSTTreeHead)getHead()).getBalanceDifference())
            {
                if (getHead().getWaitingList().isEmpty())
                {
                    getHead().balance(this);
                }
                else
                {
                    // Holding off from balancing until all animations
                    // are done.
                    getHead().getWaitingList().addFirst("Balance Node",
                        new ActionElementType(this));
                }
            }
        }
        return searchTree;
    }
}
