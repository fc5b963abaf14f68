/*
 * Drives a panel's commands through setKeyText and the command methods, checking both the tree the
 * panel holds and the messages it shows. readKey picks a key's type from the shape of the text,
 * and an empty field, a key of another type or an absent key each produce a message. Balancing
 * works on an LLRB panel, while the balanced panel only answers that its tree is balanced already.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BSTTreeJPanelTest
{
    @Test
    public void keysAreReadAsIntDoubleCharOrString()
    {
        assertTrue(BSTTreeJPanel.readKey("42").isInt());
        assertTrue(BSTTreeJPanel.readKey("4.5").isDouble());
        assertTrue(BSTTreeJPanel.readKey("x").isChar());
        assertTrue(BSTTreeJPanel.readKey("xy").isString());
    }

    @Test
    public void commandsReachTheHeadAndMistakesOnlyGiveMessages()
    {
        BSTTreeJPanel panel = new BSTTreeJPanel();
        panel.setTree(new LLRBTreeHead(2));
        panel.setKeyText("5");
        panel.insertCommand();
        assertNotNull(panel.getTree().search(new KeyType(5)));
        panel.searchCommand();
        assertTrue(panel.getMessages().contains("Found 5."));
        // An empty field, a char key in a tree of int keys and an absent key each only add a
        // message.
        panel.setKeyText("");
        panel.insertCommand();
        assertTrue(panel.getMessages().contains("Enter a key first."));
        panel.setKeyText("A");
        panel.insertCommand();
        assertTrue(panel.getMessages().contains("The key A is not of the type of the tree's keys."));
        panel.setKeyText("9");
        panel.deleteCommand();
        assertTrue(panel.getMessages().contains("9 is not in the tree."));
        panel.setKeyText("5");
        panel.deleteCommand();
        // The deletion is run to its end before the key is looked for.
        TreeTestSupport.run(panel.getTree());
        assertNull(panel.getTree().search(new KeyType(5)));
    }

    @Test
    public void balanceCommandBalancesTheTreeButTheBalancedPanelOnlySaysSo()
    {
        BSTTreeJPanel panel = new BSTTreeJPanel();
        panel.setTree(new LLRBTreeHead(2));
        for (int key = 1; key <= 4; key++)
        {
            panel.setKeyText(Integer.toString(key));
            panel.insertCommand();
            TreeTestSupport.run(panel.getTree());
        }
        // With 1 to 4 inserted in ascending order, balancing leaves a largest size difference of
        // 1.
        panel.balanceCommand(panel.getTree());
        TreeTestSupport.run(panel.getTree());
        assertEquals(1, TreeTestSupport.largestSizeDifference(panel.getTree().getChild()));
        BalancedBSTTreeJPanel balancedPanel = new BalancedBSTTreeJPanel();
        balancedPanel.balanceCommand(balancedPanel.getTree());
        assertTrue(balancedPanel.getMessages().contains("Balanced BST trees are already\nbalanced(Hence the name)."));
    }
}
