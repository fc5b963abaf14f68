import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the tests: building trees, driving animations frame by frame on an image, and
 * checking the shape of a tree.
 */
public class TreeTestSupport
{
    public static final int WIDTH = 800;
    public static final int HEIGHT = 500;

    /** Graphics of a new white image, with the clip that the drawing code reads. */
    public static Graphics2D graphics(BufferedImage image)
    {
        Graphics2D g2 = image.createGraphics();
        g2.setColor(java.awt.Color.WHITE);
        g2.fillRect(0, 0, WIDTH, HEIGHT);
        g2.setClip(0, 0, WIDTH, HEIGHT);
        return g2;
    }

    public static BufferedImage image() { return new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB); }

    /** Draws one frame of the tree's animations, as the panel's timer does. */
    public static BufferedImage frame(BSTTreeHead head)
    {
        BufferedImage image = image();
        head.AnimateTree(graphics(image));
        return image;
    }

    public static KeyType key(char c) { return new KeyType(c); }

    public static void insert(BSTTreeHead head, KeyType key)
    {
        head.insert(head.makeNode(key, new DrawingKey(key)));
    }

    public static void insertAll(BSTTreeHead head, String keys)
    {
        for (char c : keys.toCharArray())
            insert(head, key(c));
    }

    /** Runs the animations to their end; returns the messages they sent, one an entry. */
    public static List<String> run(BSTTreeHead head)
    {
        List<String> messages = new ArrayList<String>();
        for (int frames = 0; head.isTreeAnimating(); frames++)
        {
            if (frames > 100000)
                throw new AssertionError("the animation does not end");
            frame(head);
            if (!head.getTreeStatusMessage().isEmpty())
                for (String line : head.getTreeStatusMessage().split("\n"))
                    messages.add(line);
        }
        return messages;
    }

    /** Counts the frames until the animations end. */
    public static int frames(BSTTreeHead head)
    {
        int frames = 0;
        for (; head.isTreeAnimating(); frames++)
            frame(head);
        return frames;
    }

    /** The keys in order, separated by spaces. */
    public static String keys(BSTTreeHead head)
    {
        StringBuilder keys = new StringBuilder();
        keys(head.getChild(), keys);
        return keys.toString().trim();
    }

    private static void keys(BSTTree node, StringBuilder keys)
    {
        if (node == null || node.isEmpty())
            return;
        keys(node.getLeftTree(), keys);
        keys.append(node.getKey()).append(' ');
        keys(node.getRightTree(), keys);
    }

    /** Wrong parent links and sizes of the tree, or "" when there are none. */
    public static String linkFaults(BSTTreeHead head)
    {
        StringBuilder faults = new StringBuilder();
        if (!head.isTreeEmpty())
            linkFaults(head.getChild(), head, faults);
        return faults.toString();
    }

    private static void linkFaults(BSTTree node, BSTTree parent, StringBuilder faults)
    {
        if (node.isEmpty())
            return;
        if (node.getParentTree() != parent)
            faults.append("parent of ").append(node.getKey()).append(' ');
        if (node.size() != node.getLeftTree().size() + node.getRightTree().size() + 1)
            faults.append("size of ").append(node.getKey()).append(' ');
        linkFaults(node.getLeftTree(), node, faults);
        linkFaults(node.getRightTree(), node, faults);
    }

    /**
     * Breaks of the left-leaning red-black rules, or "": a red root, a red right link, a red node
     * with a red left child, or paths with different numbers of black links.
     */
    public static String llrbFaults(LLRBTreeHead head)
    {
        StringBuilder faults = new StringBuilder(linkFaults(head));
        if (!head.isTreeEmpty())
        {
            if (((LLRBTree)head.getChild()).isRedLink())
                faults.append("red root ");
            blackHeight((LLRBTree)head.getChild(), faults);
        }
        return faults.toString();
    }

    private static int blackHeight(LLRBTree node, StringBuilder faults)
    {
        if (node.isEmpty())
            return 0;
        if (!node.getRightTree().isEmpty() && node.getRightTree().isRedLink())
            faults.append("red right link at ").append(node.getKey()).append(' ');
        if (node.isRedLink() && !node.getLeftTree().isEmpty() && node.getLeftTree().isRedLink())
            faults.append("two reds at ").append(node.getKey()).append(' ');
        int left = blackHeight(node.getLeftTree(), faults);
        if (left != blackHeight(node.getRightTree(), faults))
            faults.append("black links at ").append(node.getKey()).append(' ');
        return left + (node.isRedLink() ? 0 : 1);
    }

    /** The largest difference between the sizes of the two subtrees of a node. */
    public static int largestSizeDifference(BSTTree node)
    {
        if (node == null || node.isEmpty())
            return 0;
        return Math.max(Math.abs(node.getLeftTree().size() - node.getRightTree().size()),
            Math.max(largestSizeDifference(node.getLeftTree()), largestSizeDifference(node.getRightTree())));
    }
}
