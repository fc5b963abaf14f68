import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Panel that shows one tree and lets the user work on it: a key field with Insert, Search, Delete
 * and Balance, the animation controls of the tree head (Play, Pause, Stop, Rewind, jump step,
 * step pause and speed) and a message area. A timer draws a frame of the tree's animations while
 * they run.
 */
public class BSTTreeJPanel extends JPanel
{
    /** Milliseconds between two frames. */
    public static final int FRAME_TIME = 30;

    private BSTTreeHead tree;
    private JTextField keyField = new JTextField(8);
    private JTextArea messageArea = new JTextArea(6, 60);
    private JPanel drawingPanel = new JPanel()
    {
        @Override protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            drawTree((Graphics2D)g);
        }
    };
    private Timer timer = new Timer(FRAME_TIME, e -> {
        if (tree.isTreeAnimating())
            drawingPanel.repaint();
    });

    public BSTTreeJPanel()
    {
        super(new BorderLayout());
        JPanel commands = new JPanel(new FlowLayout(FlowLayout.LEFT));
        commands.add(new JLabel("Key:"));
        commands.add(keyField);
        keyField.addActionListener(e -> insertCommand());
        commands.add(button("Insert", e -> insertCommand()));
        commands.add(button("Search", e -> searchCommand()));
        commands.add(button("Delete", e -> deleteCommand()));
        commands.add(button("Balance", e -> balanceCommand(tree)));
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        controls.add(button("Play", e -> tree.play()));
        controls.add(button("Pause", e -> tree.pause()));
        controls.add(button("Stop", e -> tree.stop()));
        controls.add(button("Rewind", e -> tree.rewind()));
        JCheckBox jumpStep = new JCheckBox("Jump step");
        jumpStep.addActionListener(e -> tree.setJumpStep(jumpStep.isSelected()));
        controls.add(jumpStep);
        JCheckBox stepPause = new JCheckBox("Step pause");
        stepPause.addActionListener(e -> tree.setStepPause(stepPause.isSelected()));
        controls.add(stepPause);
        controls.add(new JLabel("Speed:"));
        JSlider speed = new JSlider(1, 100, AbstractAnimation.DEFAULT_STEP);
        speed.addChangeListener(e -> tree.setTreeAnimationsStepSize(speed.getValue()));
        controls.add(speed);
        JPanel north = new JPanel(new BorderLayout());
        north.add(commands, BorderLayout.NORTH);
        north.add(controls, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);
        drawingPanel.setBackground(java.awt.Color.WHITE);
        drawingPanel.setPreferredSize(new Dimension(900, 500));
        add(drawingPanel, BorderLayout.CENTER);
        messageArea.setEditable(false);
        add(new JScrollPane(messageArea), BorderLayout.SOUTH);
    }

    private AbstractButton button(String text, ActionListener action)
    {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }

    public BSTTreeHead getTree() { return tree; }

    /** Shows the tree in the panel and starts the frame timer. */
    public void setTree(BSTTreeHead newTree)
    {
        tree = newTree;
        timer.start();
        drawingPanel.repaint();
    }

    /** Shows a message to the user in the message area. */
    public void messageAction(String title, String text)
    {
        messageArea.append(title + ": " + text + "\n");
        messageArea.setCaretPosition(messageArea.getDocument().getLength());
    }

    /** Balances the whole tree. */
    public void balanceCommand(Tree head)
    {
        BSTTreeHead bstHead = (BSTTreeHead)head;
        if (bstHead.isTreeEmpty())
            messageAction("Error Message", "The tree is empty.");
        else
            bstHead.balance(bstHead.getChild());
        drawingPanel.repaint();
    }

    /**
     * Draws a frame of the tree's animations while they run, else the tree, on the whole drawing
     * area, and shows the messages the animations sent.
     */
    private void drawTree(Graphics2D g2)
    {
        g2.setClip(0, 0, drawingPanel.getWidth(), drawingPanel.getHeight());
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (tree.isTreeAnimating())
        {
            tree.AnimateTree(g2);
            if (!tree.getTreeStatusMessage().isEmpty())
                messageAction(tree.getTreeTypeString(), tree.getTreeStatusMessage());
            // The last frame may change the tree after drawing it; the timer stops repainting then.
            if (!tree.isTreeAnimating())
                drawingPanel.repaint();
        }
        else
            tree.drawTree(g2);
    }

    /**
     * Reads a key: a whole number as an int, else a number as a double, else one character as a
     * char, else a string.
     */
    public static KeyType readKey(String text)
    {
        try
        {
            return new KeyType(Integer.parseInt(text));
        }
        catch (NumberFormatException notInt)
        {
            try
            {
                return new KeyType(Double.parseDouble(text));
            }
            catch (NumberFormatException notDouble)
            {
                return text.length() == 1 ? new KeyType(text.charAt(0)) : new KeyType(text);
            }
        }
    }

    /**
     * The key in the key field, or null with a message when the field is empty or the key is not
     * of the type of the tree's keys.
     */
    private KeyType fieldKey()
    {
        String text = keyField.getText().trim();
        if (text.isEmpty())
        {
            messageAction("Error Message", "Enter a key first.");
            return null;
        }
        KeyType key = readKey(text);
        try
        {
            if (!tree.isTreeEmpty())
                key.compareTo(tree.getChild().getKey());
            return key;
        }
        catch (ClassCastException e)
        {
            messageAction("Error Message", "The key " + key + " is not of the type of the tree's keys.");
            return null;
        }
    }

    public void insertCommand()
    {
        KeyType key = fieldKey();
        if (key == null)
            return;
        tree.insert(tree.makeNode(key, new DrawingKey(key)));
        messageAction("Insert", key.toString());
        drawingPanel.repaint();
    }

    public void searchCommand()
    {
        KeyType key = fieldKey();
        if (key == null)
            return;
        messageAction("Search", tree.search(key) != null ? "Found " + key + "." : key + " is not in the tree.");
        drawingPanel.repaint();
    }

    public void deleteCommand()
    {
        KeyType key = fieldKey();
        if (key == null)
            return;
        BSTTree node = (BSTTree)tree.search(key);
        if (node == null)
            messageAction("Delete", key + " is not in the tree.");
        else
        {
            messageAction("Delete", key.toString());
            tree.remove(node);
        }
        drawingPanel.repaint();
    }

    public void setKeyText(String text) { keyField.setText(text); }
    public String getMessages() { return messageArea.getText(); }
}
