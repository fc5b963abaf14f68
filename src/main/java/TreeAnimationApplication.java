import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program: a window with one tab a tree, the balanced BST and the left-leaning
 * red-black tree, each titled by its tree type.
 */
public class TreeAnimationApplication
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Tree Animation");
            JTabbedPane tabs = new JTabbedPane();
            BalancedBSTTreeJPanel balancedPanel = new BalancedBSTTreeJPanel();
            tabs.addTab(balancedPanel.getTree().getTreeTypeString(), balancedPanel);
            BSTTreeJPanel llrbPanel = new BSTTreeJPanel();
            llrbPanel.setTree(new LLRBTreeHead(2));
            tabs.addTab(llrbPanel.getTree().getTreeTypeString(), llrbPanel);
            frame.add(tabs);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
