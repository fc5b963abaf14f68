/*
 * Draws a type 1 LLRB tree into an image and checks pixels against each node's current transform:
 * the node's outline and key, and for each child a link of the right colour ending at that child.
 * Each child's centre must lie WIDTH over 2 to the power of the parent's level plus one from the
 * parent's centre, and its top a quarter level below the parent's level line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class DrawingTest
{
    /** True when a pixel of the colour lies within the distance of (x, y), along either axis. */
    private static boolean colourNear(BufferedImage image, double x, double y, Color colour, int distance)
    {
        for (int dx = -distance; dx <= distance; dx++)
            for (int dy = -distance; dy <= distance; dy++)
                if (image.getRGB((int)x + dx, (int)y + dy) == colour.getRGB())
                    return true;
        return false;
    }

    @Test
    public void drawnTreeShowsNodesKeysAndLinksEndingAtTheChildren()
    {
        LLRBTreeHead head = new LLRBTreeHead(1);
        TreeTestSupport.insertAll(head, "SEARCHXMPL");
        BufferedImage image = TreeTestSupport.image();
        head.drawTree(TreeTestSupport.graphics(image));
        // Each level of the tree gets an equal share of the image's height.
        double levelHeight = (double)TreeTestSupport.HEIGHT / head.getTreeLevel();
        int redLinks = 0;
        for (char c : "SEARCHXMPL".toCharArray())
        {
            LLRBTree node = (LLRBTree)head.search(TreeTestSupport.key(c));
            AffineTransform at = node.getCurrentTransform();
            assertTrue("outline of " + c, colourNear(image, at.getTranslateX() + 1, at.getTranslateY() + at.getScaleY() / 2, Color.BLACK, 2));
            assertTrue("key " + c, colourNear(image, at.getTranslateX() + at.getScaleX() / 2, at.getTranslateY() + at.getScaleY() / 2, Color.BLACK, (int)at.getScaleX() / 4));
            // A node at level 1 places its children WIDTH/4 to either side, a node at level 2
            // WIDTH/8.
            double offset = TreeTestSupport.WIDTH / Math.pow(2, node.getLevel() + 1);
            for (LLRBTree child : new LLRBTree[] {node.getLeftTree(), node.getRightTree()})
            {
                if (child.isEmpty())
                    continue;
                boolean left = child == node.getLeftTree();
                AffineTransform end = child.getCurrentTransform();
                assertEquals(at.getTranslateX() + at.getScaleX() / 2 + (left ? -offset : offset), end.getTranslateX() + end.getScaleX() / 2, 1e-9);
                assertEquals(levelHeight * (node.getLevel() + 0.25), end.getTranslateY(), 1e-9);
                // A link starts a quarter of the node's width in from its left or right edge,
                // three quarters down, and ends at the child's top centre; the test looks for the
                // link's colour at its midpoint.
                double startX = at.getTranslateX() + (left ? 1 : 3) * at.getScaleX() / 4, startY = at.getTranslateY() + 3 * at.getScaleY() / 4;
                double middleX = (startX + end.getTranslateX() + end.getScaleX() / 2) / 2, middleY = (startY + end.getTranslateY()) / 2;
                assertTrue("link to " + child.getKey(), colourNear(image, middleX, middleY, child.isRedLink() ? Color.RED : Color.BLACK, 2));
                redLinks += child.isRedLink() ? 1 : 0;
            }
        }
        // Three of the links in this tree are red.
        assertEquals(3, redLinks);
    }
}
