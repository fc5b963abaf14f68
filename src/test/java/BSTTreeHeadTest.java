/*
 * Tests the plain and balanced BST heads with tree type 0: insertion and search, selection by
 * rank, rotation, balancing a whole subtree, recomputing sizes and levels, removal, and key
 * equality. Helpers insert keys through TreeTestSupport and find nodes by search; structure is
 * checked through keys in order, node sizes and the link report.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BSTTreeHeadTest
{
    /**
     * Inserts the keys in the order given, which fixes the shape of the tree, and returns the same
     * head.
     */
    private static BSTTreeHead tree(BSTTreeHead head, int... keys)
    {
        for (int key : keys)
            TreeTestSupport.insert(head, new KeyType(key));
        return head;
    }

    private static BSTTree node(BSTTreeHead head, int key)
    {
        return (BSTTree)head.search(new KeyType(key));
    }

    @Test
    public void balancedTreeStaysBalancedAndSearchFindsItsKeys()
    {
        BalancedBSTTreeHead head = new BalancedBSTTreeHead(0);
        String keys = "";
        for (int key = 1; key <= 15; key++)
        {
            tree(head, key);
            keys += (key > 1 ? " " : "") + key;
            assertEquals(keys, TreeTestSupport.keys(head));
            // After each insertion the largest size difference must stay below the balance
            // difference.
            assertTrue("after " + key, TreeTestSupport.largestSizeDifference(head.getChild()) < head.getBalanceDifference());
            assertEquals("", TreeTestSupport.linkFaults(head));
        }
        assertEquals(7, node(head, 7).getKey().intValue());
        assertNull(head.search(new KeyType(99)));
    }

    @Test
    public void searchBalancesTheUnevenNodesOnItsPath()
    {
        BalancedBSTTreeHead head = new BalancedBSTTreeHead(0);
        // A balance difference of 100 lets the ascending keys 1 to 7 form a chain whose root has
        // six nodes on one side and none on the other.
        head.setBalanceDifference(100);
        tree(head, 1, 2, 3, 4, 5, 6, 7);
        assertEquals(6, TreeTestSupport.largestSizeDifference(head.getChild()));
        head.setBalanceDifference(1);
        // With the difference lowered to 1, a search for 7 leaves a perfect tree of seven with 4
        // at its root.
        head.search(new KeyType(7));
        assertEquals(0, TreeTestSupport.largestSizeDifference(head.getChild()));
        assertEquals(4, head.getChild().getKey().intValue());
        assertEquals("1 2 3 4 5 6 7", TreeTestSupport.keys(head));
    }

    @Test
    public void selectFindsTheKthSmallestNode()
    {
        BSTTreeHead head = tree(new BSTTreeHead(0), 50, 30, 70, 20, 40, 60, 80, 35);
        int[] sorted = {20, 30, 35, 40, 50, 60, 70, 80};
        // k counts from 0, so it is the index into the sorted keys.
        for (int k = 0; k < sorted.length; k++)
            assertEquals(sorted[k], head.selectTreeType(head.getChild(), k).getKey().intValue());
        // The subtree of 30 holds 20, 30, 35 and 40, and index 2 there is 35.
        assertEquals(35, head.selectTreeType(node(head, 30), 2).getKey().intValue());
        assertNull(head.selectTreeType(head.getChild(), 8));
    }

    @Test
    public void rotateUpAtTheRootAndBelowRelinksAndResizes()
    {
        BSTTreeHead head = tree(new BSTTreeHead(0), 4, 2, 6, 1, 3);
        BSTTree two = node(head, 2), three = node(head, 3), four = node(head, 4);
        // Rotating 2 up makes it the root, with 4 as its right child and 3 moved to 4's left; 2
        // then holds 5 nodes and 4 holds 4, 3 and 6.
        head.rotateUpTreeType(two);
        assertSame(two, head.getChild());
        assertSame(head, two.getParentTree());
        assertSame(four, two.getRightTree());
        assertSame(three, four.getLeftTree());
        assertSame(four, three.getParentTree());
        assertEquals(5, two.size());
        assertEquals(3, four.size());
        // Rotating 3 up below the root puts it between 2 and 4, holding 3, 4 and 6, while 4 keeps
        // only 4 and 6.
        head.rotateUp(three);
        assertSame(three, two.getRightTree());
        assertSame(two, three.getParentTree());
        assertSame(four, three.getRightTree());
        assertEquals(3, three.size());
        assertEquals(2, four.size());
        assertEquals("", TreeTestSupport.linkFaults(head));
        assertEquals("1 2 3 4 6", TreeTestSupport.keys(head));
    }

    @Test
    public void balanceTreeTypeBalancesTheWholeSubtree()
    {
        BSTTreeHead head = tree(new BSTTreeHead(0), 1, 2, 3, 4, 5, 6, 7, 8);
        // Root 5 leaves 1 to 4 on the left and 6 to 8 on the right, a difference of 1.
        head.balanceTreeType(head.getChild());
        assertEquals(5, head.getChild().getKey().intValue());
        assertEquals(1, TreeTestSupport.largestSizeDifference(head.getChild()));
        assertEquals("", TreeTestSupport.linkFaults(head));
        assertEquals("1 2 3 4 5 6 7 8", TreeTestSupport.keys(head));
    }

    @Test
    public void fixSizeAndFixLevelComputeThemAgain()
    {
        BSTTreeHead head = tree(new BSTTreeHead(0), 4, 2, 6, 1, 3, 7, 8);
        // With wrong values set, fixSize and fixLevel must recompute 3 for the subtree 1, 2, 3, 7
        // for the root, and level 4 for 8 on the path 4, 6, 7, 8, counting the root as level 1.
        node(head, 2).setSize(40);
        node(head, 8).setLevel(9);
        head.fixSize();
        head.fixLevel();
        assertEquals(3, node(head, 2).size());
        assertEquals(7, head.getChild().size());
        assertEquals(4, node(head, 8).getLevel());
        assertEquals(4, head.getTreeLevel());
    }

    @Test
    public void removeSplicesInTheSuccessorAndIgnoresANodeNoLongerInTheTree()
    {
        BSTTreeHead head = tree(new BSTTreeHead(0), 5, 2, 8, 7, 9, 6);
        BSTTree five = node(head, 5);
        // 5 has two children, so 6, the smallest key of its right subtree reached through 8 and 7,
        // becomes the root.
        head.remove(five);
        assertEquals(6, head.getChild().getKey().intValue());
        assertEquals("2 6 7 8 9", TreeTestSupport.keys(head));
        assertEquals("", TreeTestSupport.linkFaults(head));
        head.remove(node(head, 8));
        assertEquals("2 6 7 9", TreeTestSupport.keys(head));
        // The node for 5 is no longer in the tree, so removing it again changes nothing.
        head.remove(five);
        assertEquals("2 6 7 9", TreeTestSupport.keys(head));
        assertEquals("", TreeTestSupport.linkFaults(head));
    }

    @Test
    public void equalKeysAreOneKeyInAHashSet()
    {
        java.util.Set<KeyType> keys = new java.util.HashSet<KeyType>(java.util.Arrays.asList(
            new KeyType("A"), new KeyType("A"), new KeyType('A'), new KeyType(1), new KeyType(1.0)));
        // The two equal strings make one key, while the char 'A' and the string "A", and the int 1
        // and the double 1.0, stay distinct, leaving four.
        assertEquals(4, keys.size());
        assertTrue(keys.contains(new KeyType('A')));
    }
}
