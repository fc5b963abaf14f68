/*
 * Checks the left-leaning red-black head with tree type 0 through the fault report of
 * TreeTestSupport: insertion and removal must leave llrbFaults empty and the keys in order,
 * including removal of the root, a repeated removal, a removal that moves a red link left and a
 * node removed directly. It also checks the search-cost figures, how tree settings reach every
 * node, and that a key of another type is refused without changing the tree.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import org.junit.Test;

public class LLRBTreeTest
{
    private static LLRBTreeHead tree(int treeType, String keys)
    {
        LLRBTreeHead head = new LLRBTreeHead(treeType);
        TreeTestSupport.insertAll(head, keys);
        return head;
    }

    private static void remove(LLRBTreeHead head, char key)
    {
        head.remove((BSTTree)head.search(TreeTestSupport.key(key)));
    }

    @Test
    public void insertKeepsTheLeftLeaningRedBlackRules()
    {
        LLRBTreeHead head = new LLRBTreeHead(0);
        String inserted = "";
        for (char c : "SEARCHXMPL".toCharArray())
        {
            TreeTestSupport.insert(head, TreeTestSupport.key(c));
            inserted += c;
            assertEquals("after " + inserted, "", TreeTestSupport.llrbFaults(head));
            // The expected keys are the inserted characters sorted and joined with single spaces.
            assertEquals(inserted.chars().sorted().collect(StringBuilder::new, (b, k) -> b.append((char)k).append(' '),
                StringBuilder::append).toString().trim(), TreeTestSupport.keys(head));
        }
        // After all ten keys, the first line of the tree string shows M at the root with E and R
        // as its children.
        assertEquals("M false, left: E false, right: R false, parent:  none",
            head.getTreeString((LLRBTree)head.getChild()).split("\n")[0]);
    }

    @Test
    public void removeOfALeafANodeWithTwoChildrenAndTheRootKeepsTheRules()
    {
        LLRBTreeHead head = tree(0, "SEARCHXMPL");
        remove(head, 'A');
        assertEquals("", TreeTestSupport.llrbFaults(head));
        assertEquals("C E H L M P R S X", TreeTestSupport.keys(head));
        remove(head, 'R');
        assertEquals("", TreeTestSupport.llrbFaults(head));
        assertEquals("C E H L M P S X", TreeTestSupport.keys(head));
        // The last removal takes whatever key sits at the root.
        remove(head, ((LLRBTree)head.getChild()).getKey().charValue());
        assertEquals("", TreeTestSupport.llrbFaults(head));
        assertEquals("C E H L P S X", TreeTestSupport.keys(head));
    }

    @Test
    public void removingANodeNoLongerInTheTreeChangesNothing()
    {
        LLRBTreeHead head = tree(0, "SEARCHXMPL");
        BSTTree leaf = (BSTTree)head.search(TreeTestSupport.key('H'));
        head.remove(leaf);
        // The tree string is taken after the first removal, and removing the same node again must
        // leave it equal.
        String before = head.getTreeString((LLRBTree)head.getChild());
        head.remove(leaf);
        assertEquals(before, head.getTreeString((LLRBTree)head.getChild()));
    }

    /** Moving a red link down must split it again, or a red right link stays behind. */
    @Test
    public void removeThroughMoveRedLeftLeavesNoRedRightLink()
    {
        LLRBTreeHead head = tree(0, "BAJDGFHEIC");
        remove(head, 'A');
        assertEquals("", TreeTestSupport.llrbFaults(head));
        assertEquals("B C D E F G H I J", TreeTestSupport.keys(head));
    }

    /** The node splice: when a black successor takes the place of a red node, the fix-up runs. */
    @Test
    public void spliceOfARedNodeWithABlackSuccessorKeepsTheBlackLinksEven()
    {
        LLRBTreeHead head = tree(0, "CEDBA");
        LLRBTree b = (LLRBTree)head.search(TreeTestSupport.key('B'));
        // In this tree B hangs on a red link.
        assertEquals(true, b.isRedLink());
        // B is removed through the node itself, not the head, and sizes are recomputed with
        // fixSize before the checks.
        b.remove();
        head.fixSize();
        assertEquals("", TreeTestSupport.llrbFaults(head));
        assertEquals("A C D E", TreeTestSupport.keys(head));
    }

    @Test
    public void averageAndWorstCaseFiguresUseLgN()
    {
        LLRBTreeHead head = new LLRBTreeHead(0);
        // lg 1024 is 10, the N both figures are taken for.
        assertEquals(10.02, head.averageSearchHit(1024), 1e-9);
        assertEquals(22, head.worstCaseInsertion(1024), 1e-9);
    }

    @Test
    public void treeSettingsReachEveryNodeAndEachNodeKeepsItsOwnCopy()
    {
        LLRBTreeHead head = tree(1, "SEARCHXMPL");
        NodeSettings green = new NodeSettings(PaintSettings.getScheme("Green"));
        KeySettings redKeys = new KeySettings(PaintSettings.getScheme("Red"));
        // The node, key and red-link settings given to the head must reach each of the ten nodes.
        head.setTreeSettings(green, redKeys, PaintSettings.getScheme("Orange"), new BasicStroke(5));
        for (char c : "SEARCHXMPL".toCharArray())
        {
            LLRBTree node = (LLRBTree)head.search(TreeTestSupport.key(c));
            assertEquals(Color.GREEN, node.getSettings().getNodePaint());
            assertEquals(Color.RED, ((DrawableKey)node.getValue()).getSettings().getKeyPaint());
            assertEquals(Color.ORANGE, node.getRedLinkPaint().getPaint());
        }
        LLRBTree root = (LLRBTree)head.getChild();
        AlphaComposite faded = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        // Fading the root's node and key composites must change neither the left child's nor the
        // green settings passed in, while the left child still shares its composite object with
        // those settings.
        root.getSettings().setNodeComposite(faded);
        ((DrawableKey)root.getValue()).getSettings().setKeyComposite(faded);
        LLRBTree other = root.getLeftTree();
        assertNotSame(faded, other.getSettings().getNodeComposite());
        assertNotSame(faded, ((DrawableKey)other.getValue()).getSettings().getKeyComposite());
        assertNotSame(faded, green.getNodeComposite());
        assertSame(other.getSettings().getNodeComposite(), green.getNodeComposite());
    }

    @Test
    public void keyOfAnotherTypeThrowsAndLeavesTheTreeAsItWas()
    {
        // For each tree type 0 to 2, an int key in a tree of char keys must throw
        // ClassCastException and leave the tree string and the animating flag as they were.
        for (int treeType = 0; treeType <= 2; treeType++)
        {
            LLRBTreeHead head = tree(treeType, "SE");
            TreeTestSupport.run(head);
            String before = head.getTreeString((LLRBTree)head.getChild());
            assertThrows(ClassCastException.class, () -> TreeTestSupport.insert(head, new KeyType(5)));
            assertEquals(before, head.getTreeString((LLRBTree)head.getChild()));
            assertEquals(false, head.isTreeAnimating());
        }
    }
}
