/*
 * Holds the font, paint and composite a key is drawn with, which DrawingKey reads on each draw.
 * The paint comes from a PaintSettings, black unless given.
 */
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Paint;

/**
 * How a key is drawn in its node: font, paint and composite.
 */
public class KeySettings
{
    /**
     * DrawingKey derives the drawn size from the node's height, so only the family and style of
     * this font show.
     */
    private Font font = new Font("SansSerif", Font.BOLD, 12);
    private Paint keyPaint;
    private Composite keyComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);

    /** Black keys. */
    public KeySettings()
    {
        this(PaintSettings.getScheme("Black"));
    }

    public KeySettings(PaintSettings paint)
    {
        keyPaint = paint.getPaint();
    }

    /** Copies the given settings. */
    public KeySettings(KeySettings s)
    {
        // The copy points at the same font, paint and composite objects; setting a composite later
        // changes only that instance's field.
        font = s.font;
        keyPaint = s.keyPaint;
        keyComposite = s.keyComposite;
    }

    public Font getFont() { return font; }
    public Paint getKeyPaint() { return keyPaint; }
    public Composite getKeyComposite() { return keyComposite; }
    public void setKeyComposite(Composite c) { keyComposite = c; }
}
