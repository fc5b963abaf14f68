import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * The drawable form of a KeyType: the key's text drawn in the middle of its node.
 */
public class DrawingKey implements DrawableKey
{
    private KeyType key;
    private KeySettings settings = new KeySettings();

    public DrawingKey(KeyType key)
    {
        this.key = key;
    }

    @Override public KeySettings getSettings() { return settings; }
    @Override public void setSettings(KeySettings s) { settings = new KeySettings(s); }

    @Override public void drawKey(Graphics2D g2, AffineTransform nodeTransform)
    {
        // The font grows with the node: half its height.
        Font font = settings.getFont().deriveFont((float)Math.max(1, nodeTransform.getScaleY() / 2));
        g2.setFont(font);
        g2.setPaint(settings.getKeyPaint());
        g2.setComposite(settings.getKeyComposite());
        FontMetrics metrics = g2.getFontMetrics();
        String text = key.toString();
        g2.drawString(text,
            (float)(nodeTransform.getTranslateX() + (nodeTransform.getScaleX() - metrics.stringWidth(text)) / 2),
            (float)(nodeTransform.getTranslateY() + (nodeTransform.getScaleY() + metrics.getAscent() - metrics.getDescent()) / 2));
    }
}
