/*
 * Holds how a node and its left and right links are drawn: a fill, an outline paint, and a paint,
 * stroke and composite for the node and for each link. Only the fill is chosen at construction.
 * The copy constructor takes all ten fields, and only the three composites can change afterwards.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * How a node and its two outgoing links are drawn: paints, strokes and composites.
 */
public class NodeSettings
{
    /** Stroke of red links in red-black trees. */
    public static final Stroke redLinkDefaultStroke = new BasicStroke(3);

    private Paint nodePaint;
    private Paint nodeOutlinePaint = PaintSettings.getScheme("Black").getPaint();
    private Stroke nodeStroke = new BasicStroke(1);
    private Composite nodeComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
    /**
     * These initialisers run after the three above, so both links start with the very objects the
     * outline and node use: black paint, a one-pixel stroke and an opaque composite.
     */
    private Paint leftLinkPaint = nodeOutlinePaint;
    private Stroke leftLinkStroke = nodeStroke;
    private Composite leftLinkComposite = nodeComposite;
    private Paint rightLinkPaint = nodeOutlinePaint;
    private Stroke rightLinkStroke = nodeStroke;
    private Composite rightLinkComposite = nodeComposite;

    /** White nodes with black outlines and links. */
    public NodeSettings()
    {
        this(PaintSettings.getScheme("White"));
    }

    /** Nodes filled with the given paint, with black outlines and links. */
    public NodeSettings(PaintSettings fill)
    {
        // The other nine fields keep their initial values; only the fill is taken from the given
        // settings.
        nodePaint = fill.getPaint();
    }

    /** Copies the given settings. */
    public NodeSettings(NodeSettings s)
    {
        nodePaint = s.nodePaint;
        nodeOutlinePaint = s.nodeOutlinePaint;
        nodeStroke = s.nodeStroke;
        nodeComposite = s.nodeComposite;
        leftLinkPaint = s.leftLinkPaint;
        leftLinkStroke = s.leftLinkStroke;
        leftLinkComposite = s.leftLinkComposite;
        rightLinkPaint = s.rightLinkPaint;
        rightLinkStroke = s.rightLinkStroke;
        rightLinkComposite = s.rightLinkComposite;
    }

    public Paint getNodePaint() { return nodePaint; }
    public Paint getNodeOutlinePaint() { return nodeOutlinePaint; }
    public Stroke getNodeStroke() { return nodeStroke; }
    public Composite getNodeComposite() { return nodeComposite; }
    public Paint getLeftLinkPaint() { return leftLinkPaint; }
    public Stroke getLeftLinkStroke() { return leftLinkStroke; }
    public Composite getLeftLinkComposite() { return leftLinkComposite; }
    public Paint getRightLinkPaint() { return rightLinkPaint; }
    public Stroke getRightLinkStroke() { return rightLinkStroke; }
    public Composite getRightLinkComposite() { return rightLinkComposite; }

    /**
     * Each composite is its own field, so a new node composite leaves the link composites on the
     * old object, and the other way round.
     */
    public void setNodeComposite(Composite c) { nodeComposite = c; }
    public void setLeftLinkComposite(Composite c) { leftLinkComposite = c; }
    public void setRightLinkComposite(Composite c) { rightLinkComposite = c; }
}
