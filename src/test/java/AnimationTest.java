/*
 * Drives tree heads frame by frame through TreeTestSupport and checks what the animations leave
 * behind: the final tree, compared with the same keys put into a type 0 head, the order of the
 * status messages, and the pixels of drawn frames. Most tests build a type 2 head, the type the
 * application's second tab uses, then feed it inserts, removals and player commands such as pause,
 * play, rewind, stop, jump step and step pause. Each test starts from a new head, so no state
 * passes between tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.Test;

public class AnimationTest
{
    /**
     * Inserts the keys one at a time and runs each insertion to its end before the next, so the
     * returned head has nothing left to play.
     */
    private static LLRBTreeHead animatedTree(String keys)
    {
        LLRBTreeHead head = new LLRBTreeHead(2);
        for (char c : keys.toCharArray())
        {
            TreeTestSupport.insert(head, TreeTestSupport.key(c));
            TreeTestSupport.run(head);
        }
        return head;
    }

    /**
     * Builds the reference tree with a type 0 head and returns its tree string, for comparison
     * with the string of an animated head.
     */
    private static String plainTree(String keys)
    {
        LLRBTreeHead head = new LLRBTreeHead(0);
        TreeTestSupport.insertAll(head, keys);
        return head.getTreeString((LLRBTree)head.getChild());
    }

    private static String treeString(LLRBTreeHead head)
    {
        return head.getTreeString((LLRBTree)head.getChild());
    }

    /**
     * Checks that the expected messages occur in this order, not necessarily next to each other;
     * each search starts just after the previous match, so a repeated message must occur again.
     * For messages a, b, a, c and expected a, c: a is found at 0 and from becomes 1, then c is at
     * index 2 of the rest and from becomes 4.
     */
    private static void assertInOrder(List<String> messages, String... expected)
    {
        int from = 0;
        for (String message : expected)
        {
            int at = messages.subList(from, messages.size()).indexOf(message);
            assertTrue(message + " in " + messages, at >= 0);
            from += at + 1;
        }
    }

    private static int[] pixels(BufferedImage image)
    {
        // Reads every pixel row by row into one array, so two frames can be compared with
        // assertArrayEquals.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    public void animatedInsertEndsInTheTreeThatPlainInsertGives()
    {
        String keys = "";
        LLRBTreeHead head = new LLRBTreeHead(2);
        for (char c : "SEARCHXMPL".toCharArray())
        {
            TreeTestSupport.insert(head, TreeTestSupport.key(c));
            List<String> messages = TreeTestSupport.run(head);
            keys += c;
            // After each key the animated head must print the same tree as a type 0 head built
            // from the keys so far.
            assertEquals(plainTree(keys), treeString(head));
            // The messages of the first key are not checked.
            if (keys.length() > 1)
                assertInOrder(messages, "Begin Insertion of " + c, "*--------Insertion of " + c + "--------*");
        }
    }

    @Test
    public void newNodeIsDrawnOnlyOnceTheAnimationReachesIt()
    {
        LLRBTreeHead head = animatedTree("S");
        TreeTestSupport.insert(head, TreeTestSupport.key('E'));
        BSTTree node = (BSTTree)head.search(TreeTestSupport.key('E'));
        // After a single frame, the point just inside the new node's left edge, halfway down its
        // box, is still background white.
        BufferedImage first = TreeTestSupport.frame(head);
        AffineTransform at = node.getCurrentTransform();
        assertTrue(node.isNodeAnimating());
        assertEquals(Color.WHITE.getRGB(), first.getRGB((int)at.getTranslateX() + 1, (int)(at.getTranslateY() + at.getScaleY() / 2)));
        TreeTestSupport.run(head);
        assertFalse(node.isNodeAnimating());
        BufferedImage last = TreeTestSupport.image();
        head.drawTree(TreeTestSupport.graphics(last));
        // Once the animation is done and the tree is drawn afresh, the node's left edge at the
        // same height is black, so the node is drawn there now.
        assertEquals(Color.BLACK.getRGB(), last.getRGB((int)at.getTranslateX(), (int)(at.getTranslateY() + at.getScaleY() / 2)));
    }

    @Test
    public void animatedDeletionOfALeafANodeWithOneChildOrTwoAndTheRoot()
    {
        // The largest step size, 100, brings the location exactly onto the stages' borders.
        for (int stepSize : new int[] {AbstractAnimation.DEFAULT_STEP, 100})
        {
            LLRBTreeHead head = animatedTree("SEARCHXMPL");
            head.setTreeAnimationsStepSize(stepSize);
            // Each row holds the key to delete, the keys expected afterwards in order, and then
            // the messages expected in order; the rows delete a leaf, a node with only a left
            // child, a node with two children and last the root.
            String[][] deletions = {
                {"P", "A C E H L M R S X", "Begin Deletion of P", "*--------Deletion of P--------*", "No Replacement for Node"},
                {"C", "A E H L M R S X", "Begin Deletion of C", "No right Tree : Replace with Left tree",
                    "Replace erased node with node A", "*--------Deletion of C--------*", "Node replaced by: A"},
                {"E", "A H L M R S X", "Begin Deletion of E", "Select the smallest node of right subtree",
                    "Begin Removal of H", "Replace erased node with node H", "*--------Deletion of E--------*", "Node replaced by: H"},
                {"M", "A H L R S X", "Begin Deletion of M", "Select the smallest node of right subtree",
                    "Replace erased node with node R", "*--------Deletion of M--------*", "Node replaced by: R"}};
            for (String[] deletion : deletions)
            {
                // The earlier deletions leave M at the root, so the last row deletes the root.
                if (deletion[0].equals("M"))
                    assertEquals("M", head.getChild().getKey().toString());
                head.remove((BSTTree)head.search(TreeTestSupport.key(deletion[0].charAt(0))));
                List<String> messages = TreeTestSupport.run(head);
                assertEquals(deletion[1], TreeTestSupport.keys(head));
                assertEquals("", TreeTestSupport.linkFaults(head));
                // The expected messages start at index 2 of the row.
                assertInOrder(messages, java.util.Arrays.copyOfRange(deletion, 2, deletion.length));
            }
        }
    }

    /** Rewind at the pause before the fix-up goes back no further; Finish in the move leaves the node drawn. */
    @Test
    public void deletionRewindStopsBeforeTheFixUpAndFinishInTheMoveDrawsTheReplacingNode()
    {
        for (String command : new String[] {Animation.REWIND, Animation.FINISH})
        {
            LLRBTreeHead head = animatedTree("SEARCHXMPL");
            // H is the smallest key to the right of E, so it takes E's place.
            BSTTree replacing = (BSTTree)head.search(TreeTestSupport.key('H'));
            head.remove((BSTTree)head.search(TreeTestSupport.key('E')));
            // Plays frames until H stops being drawn as part of the tree, then, for Rewind, until
            // it is drawn again.
            while (replacing.isAnimateDrawing())
                TreeTestSupport.frame(head);
            if (command.equals(Animation.REWIND))
            {
                while (!replacing.isAnimateDrawing())
                    TreeTestSupport.frame(head);
                // A pause, a frame, a rewind and a frame there must give the message that rewind
                // cannot pass the beginning of the fixing.
                head.pause();
                TreeTestSupport.frame(head);
                head.rewind();
                TreeTestSupport.frame(head);
                assertEquals("Cannot Rewind : Beginning of Fixing", head.getTreeStatusMessage());
                head.play();
            }
            else
                head.setTreeStatus(command);
            TreeTestSupport.run(head);
            // With either command H ends drawn and only E is gone.
            assertTrue(replacing.isAnimateDrawing());
            assertEquals("A C H L M P R S X", TreeTestSupport.keys(head));
            assertEquals("", TreeTestSupport.linkFaults(head));
        }
    }

    /** Earlier deletions leave the fix-up of a later one a rotation of an empty node, which does nothing. */
    @Test
    public void deletionsAfterDeletionsRunToTheirEnd()
    {
        LLRBTreeHead head = animatedTree("EOG");
        // Each step is a sign and a key, '+' inserting it and '-' removing it, and each runs to
        // its end before the next.
        for (String step : new String[] {"-O", "+J", "-J"})
        {
            if (step.charAt(0) == '+')
                TreeTestSupport.insert(head, TreeTestSupport.key(step.charAt(1)));
            else
                head.remove((BSTTree)head.search(TreeTestSupport.key(step.charAt(1))));
            TreeTestSupport.run(head);
        }
        assertEquals("E G", TreeTestSupport.keys(head));
        assertEquals("", TreeTestSupport.linkFaults(head));
    }

    @Test
    public void balancedTreeBalancesByAnimatedPartitionsOneAfterAnother()
    {
        BalancedBSTTreeHead head = new BalancedBSTTreeHead(2);
        // All twelve ascending keys are inserted before a single run plays every animation.
        for (int key = 1; key <= 12; key++)
            TreeTestSupport.insert(head, new KeyType(key));
        List<String> messages = TreeTestSupport.run(head);
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", TreeTestSupport.keys(head));
        assertTrue(TreeTestSupport.largestSizeDifference(head.getChild()) < head.getBalanceDifference());
        assertEquals("", TreeTestSupport.linkFaults(head));
        // The first balance, of 1, partitions at 4 and rotates it up, and it ends before the
        // balance of 7 begins.
        assertInOrder(messages, "Begin Balance of 1", "Partition 1 at 4", "Rotate 4 up", "*--------Balance of 1--------*",
            "Begin Balance of 7");
    }

    @Test
    public void keysInsertedWhileAnAnimationRunsWaitAndGoInInOrder()
    {
        LLRBTreeHead head = animatedTree("S");
        TreeTestSupport.insertAll(head, "EAR");
        // After one frame only E has joined S; A and R still wait in the waiting list.
        TreeTestSupport.frame(head);
        assertEquals("E S", TreeTestSupport.keys(head));
        assertFalse(head.getWaitingList().isEmpty());
        // Running on inserts them in order, giving the tree that a type 0 head builds from SEAR.
        TreeTestSupport.run(head);
        assertEquals(plainTree("SEAR"), treeString(head));
    }

    @Test
    public void pauseHoldsPlayGoesOnRewindStopsAtTheBeginningAndStopHalts()
    {
        LLRBTreeHead head = animatedTree("SEARCHXMP");
        TreeTestSupport.insert(head, TreeTestSupport.key('L'));
        // Thirty frames lead into the middle of inserting L.
        for (int i = 0; i < 30; i++)
            TreeTestSupport.frame(head);
        head.pause();
        // While paused two frames must be identical, and after play consecutive frames must
        // differ.
        assertArrayEquals(pixels(TreeTestSupport.frame(head)), pixels(TreeTestSupport.frame(head)));
        assertEquals(Animation.PAUSE, head.getTreeAnimator().getStatus());
        head.play();
        assertNotEquals(java.util.Arrays.hashCode(pixels(TreeTestSupport.frame(head))),
            java.util.Arrays.hashCode(pixels(TreeTestSupport.frame(head))));
        // Rewind must come back to Pause in more than 25 and fewer than 40 frames.
        head.rewind();
        int frames = 0;
        while (!Animation.PAUSE.equals(head.getTreeAnimator().getStatus()))
        {
            TreeTestSupport.frame(head);
            assertTrue(++frames < 40);
        }
        assertTrue(frames > 25);
        // After stop the frames stay the same; play then runs on to the same tree as a plain
        // insert.
        head.stop();
        assertArrayEquals(pixels(TreeTestSupport.frame(head)), pixels(TreeTestSupport.frame(head)));
        head.play();
        TreeTestSupport.run(head);
        assertEquals(plainTree("SEARCHXMPL"), treeString(head));
    }

    @Test
    public void jumpStepAndALargerStepSizeTakeFewerFrames()
    {
        // Counts the frames of inserting L three ways: default step size, jump step, and step size
        // 64.
        int[] frames = new int[3];
        for (int i = 0; i < 3; i++)
        {
            LLRBTreeHead head = animatedTree("SEARCHXMP");
            head.setJumpStep(i == 1);
            head.setTreeAnimationsStepSize(i == 2 ? 64 : AbstractAnimation.DEFAULT_STEP);
            TreeTestSupport.insert(head, TreeTestSupport.key('L'));
            frames[i] = TreeTestSupport.frames(head);
            assertEquals(plainTree("SEARCHXMPL"), treeString(head));
        }
        // With jump step the insertion takes exactly 5 frames, and step size 64 must take under a
        // third of the default's frames.
        assertEquals(5, frames[1]);
        assertTrue(frames[2] * 3 < frames[0]);
    }

    @Test
    public void stepPausePausesAfterEachStep()
    {
        LLRBTreeHead head = animatedTree("SEARCHXMP");
        head.setStepPause(true);
        TreeTestSupport.insert(head, TreeTestSupport.key('L'));
        // With step pause set, the animation must reach Pause within 27 frames after each of the
        // first two steps and show a still frame there until play resumes it.
        for (int step = 0; step < 2; step++)
        {
            int frames = 0;
            while (!Animation.PAUSE.equals(head.getTreeStatus()))
            {
                TreeTestSupport.frame(head);
                assertTrue(++frames <= 27);
            }
            assertArrayEquals(pixels(TreeTestSupport.frame(head)), pixels(TreeTestSupport.frame(head)));
            head.play();
        }
        TreeTestSupport.run(head);
        assertEquals(plainTree("SEARCHXMPL"), treeString(head));
    }
}
