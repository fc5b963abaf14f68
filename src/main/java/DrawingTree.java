/**
 * A tree node that can be drawn on the screen.
 */
public interface DrawingTree extends Tree
{
}
