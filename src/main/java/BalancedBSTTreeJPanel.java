/**
 * Panel showing a balanced BST with tree type 2; its balance command only posts an error message.
 */
public class BalancedBSTTreeJPanel extends BSTTreeJPanel
{
    public BalancedBSTTreeJPanel()
    {
        super();
        setTree(new BalancedBSTTreeHead(2));
    }
    
    protected void makeBalanceErrorMessage()
    {
        messageAction("Error Message", "Balanced BST trees are already\nbalanced(Hence the name).");
    }
    
    @Override public void balanceCommand(Tree head)
    {
        makeBalanceErrorMessage();
    }
}
