/**
 * Element of an action waiting in the head's waiting list: the node the action works on.
 */
public class ActionElementType
{
    private BSTTree bstTreeValue;

    public ActionElementType(BSTTree node)
    {
        bstTreeValue = node;
    }

    public BSTTree getBSTTreeValue() { return bstTreeValue; }
}
