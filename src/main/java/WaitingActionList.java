import java.util.LinkedList;

/**
 * Actions that wait until the tree's animations are done, each a command such as "Insert Node",
 * "Balance Node" or "Remove Node" with the element it works on. The head runs them in order
 * through its waitingAction once nothing animates.
 */
public class WaitingActionList
{
    private LinkedList<String> actions = new LinkedList<String>();
    private LinkedList<ActionElementType> elements = new LinkedList<ActionElementType>();

    /** Puts the action at the end of the list. */
    public void add(String action, ActionElementType element)
    {
        actions.addLast(action);
        elements.addLast(element);
    }

    /** Puts the action at the front of the list, so it runs next. */
    public void addFirst(String action, ActionElementType element)
    {
        actions.addFirst(action);
        elements.addFirst(element);
    }

    public boolean isEmpty() { return actions.isEmpty(); }

    /** Takes the first action off the list and hands it to the head's waitingAction. */
    public void runFirst(BSTTreeHead head)
    {
        String action = actions.removeFirst();
        head.waitingAction(action, elements.removeFirst());
    }
}
