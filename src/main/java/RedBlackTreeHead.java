/**
 * Head of a red-black tree.
 */
public class RedBlackTreeHead extends BSTTreeHead
{
    public RedBlackTreeHead(int treeType)
    {
        super(treeType);
    }
}
