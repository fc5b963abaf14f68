import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * A key that draws itself inside its node.
 */
public interface DrawableKey
{
    KeySettings getSettings();
    /** Gives the key its own copy of the settings. */
    void setSettings(KeySettings settings);
    /** Draws the key centred in the node whose unit square the transform maps. */
    void drawKey(Graphics2D g2, AffineTransform nodeTransform);
}
