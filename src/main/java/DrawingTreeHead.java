/**
 * Head of a tree whose nodes can be drawn on the screen.
 */
public interface DrawingTreeHead extends Tree
{
}
