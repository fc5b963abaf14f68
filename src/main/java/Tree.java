/**
 * A tree or a node of a tree. Heads and nodes are handed around under this type, for example to
 * insert(Tree), remove(Tree) and the panels' balance command.
 */
public interface Tree
{
}
