import java.awt.Color;
import java.awt.Paint;
import java.util.Map;

/**
 * A paint used to draw parts of a tree, taken by the name of its scheme.
 */
public class PaintSettings
{
    /** The named schemes: the red of red links and the colours of the default settings. */
    private static final Map<String, Color> SCHEMES = Map.of(
        "Red", Color.RED,
        "Black", Color.BLACK,
        "White", Color.WHITE,
        "Yellow", Color.YELLOW,
        "Cyan", Color.CYAN,
        "Green", Color.GREEN,
        "Orange", Color.ORANGE);

    private Paint paint;

    public PaintSettings(Paint paint)
    {
        this.paint = paint;
    }

    public Paint getPaint() { return paint; }

    /** Returns the settings of the named scheme, for example "Red". */
    public static PaintSettings getScheme(String name)
    {
        return new PaintSettings(SCHEMES.get(name));
    }
}
