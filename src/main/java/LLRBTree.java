import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * LLRBTree class represents nodes of Left-Leaning Red-Black binary search tree data structure. 
 * Every node of LLRBTree is an instance of this class. Support is provided for drawing 
 * (using 2D graphics on the screen) and animating the action of tree operations.
 */


public class LLRBTree extends RedBlackTree {
	
	// LLRBTree constructors
	
	
    /**
     * Simple constructor
     */
    
	public LLRBTree() {
		this( 0 );
	}
	
	
	/**
	 * Constructor to determine the implementation type of LLRBTree
	 * 
	 * @param treeType
	 */
	

	public LLRBTree( int treeType ) {
		super( treeType );
	}
    
    
    // RedBlackTree copy method
    
    
    /**
     * This method copies the red link of this tree to the given
     * tree and then copies the remaining BSTTree data.
     * @param tree
     */
    
	protected void copyBSTTree( BSTTree tree )  {
		((RedBlackTree)tree).setRedLink( isRedLink());
		super.copyBSTTree( tree );
	}
    
    
    // Red-Black Tree Attribute
    
    private boolean redLink = false;		// true if link is a Red-link
    
    
    /**  This method determines if the LLRBTree is
     *   a red link
     */
    
    public boolean isRedLink() {
    	// Empty nodes report red here. Color tests on real nodes go through isRed, which counts
    	// empty or null subtrees as black.
    	return redLink || isEmpty();
    }
    
    
    /**
     *  This method returns the RedBlackTree left subtree
     */
    
    public LLRBTree getLeftTree() {
    	return (LLRBTree)super.getLeftTree();
    }
    
    
    /**
     *  This method returns the RedBlackTree right subtree
     */
    
    public LLRBTree getRightTree() {
    	return (LLRBTree)super.getRightTree();
    }
    
    
    /**
     * This method sets the RedBlackTree link
     * to red or black based on boolean value
     * @param r
     */
    
    public void setRedLink( boolean r ) {
    	redLink = r;
    }
    
    
    // RedBlackTree Leaf updater method
    
    /**
     * Sets the RedBlackTree not-yet-created children of a
     * leaf to empty RedBlackTree nodes.
     */
    
    protected void setLeaf() {
    	// Every real node gets two empty children with black links. Removal and rotation call
    	// methods on these children without null checks.
    	setLeftTree( new LLRBTree( getTreeType() ));
		setRightTree( new LLRBTree( getTreeType() ));
		getLeftTree().setParentTree( this );
    	getRightTree().setParentTree( this );
    	getLeftTree().setRedLink( false );
    	getRightTree().setRedLink( false );
	}
      
    
    // Regular Tree insert and remove RedBlackTree
    
    
    /**
     * Methods for inserting and removing a node or tree.
     *  This method inserts a RedBlackTree type node at the given side
     *  @param tree
     *  @param side
     */
    
    protected void insert( BSTTree tree, int side ) 
    	throws ClassCastException {
    	// Only an insert on side 0 is precolored red, and only while no animation runs. During an
    	// animation, both coloring and rebalancing are skipped.
    	if (!getHead().isTreeAnimating() && side == 0) {
    		( (LLRBTree)tree ).setRedLink( true );
    	}
    	super.insert( tree, side );
    	if (!getHead().isTreeAnimating()) {
    		insertLLRBTree( (LLRBTree)tree );
    	}
    }
    
    
    /**
     * This method determines if the RedBlackTree is red
     * @param tree
     */
    
    private static boolean isRed( LLRBTree tree ) {
    	// Null and empty subtrees count as black here, which differs from isRedLink.
    	if ( tree == null || tree.isEmpty()) {
    		return false;
    	} else {
    		return tree.isRedLink();
    	}
    }
    
    
    /**
     *  This method is called after a RedBlackTree node
     *  is inserted into the RedBlackTree to ensure
     *  property of a Red-Black Tree
     *  @param tree
     *  @exception ClassCastException
     */
    
    protected void insertLLRBTree( LLRBTree tree ) throws ClassCastException {
    	// When called on the inserted node itself, it is only colored red. Any other node is
    	// rebalanced.
    	if ( this == tree ) {
    		setRedLink( true );
    	} else {
    		balance();
    	}
    }
    
    
    /**
     * This method restores the left-leaning red-black properties
     * at this node and returns the resulting subtree root.
     */
    
    public LLRBTree balance() {
    	// The order matters because each step can create the pattern the next one removes. A red
    	// right link is first turned left. Two reds in a row on the left are then rotated right,
    	// which leaves both children red, and the flip pushes that red up one level.
    	LLRBTree tree = this;
    	LLRBTree left = tree.getLeftTree();
    	if ( isRed( tree.getRightTree()) && ( !isRed( left ))) {
    		tree = tree.rotateLeftRedBlack();
    	}
    	left = tree.getLeftTree();
    	// Left is read again because a rotation changes the children. Leftleft is null when left
    	// is empty, and isRed treats that as black.
    	LLRBTree leftleft = left.getLeftTree();
    	if ( isRed( left ) &&  isRed( leftleft )) { 
    		tree = tree.rotateRightRedBlack();
    	}
    	left = tree.getLeftTree();
    	LLRBTree right = tree.getRightTree();
    	if ( isRed( left ) && isRed( right ) ) {
    		tree.flipColors();
    	}
    	return tree;
    }

    
    /**
     * This method rotates a LLRBTree to the left
     * and returns the new LLRBTree
     */
    
    public LLRBTree rotateLeftRedBlack() {
    	// The right child is moved above this node, takes this node's old color, and this node
    	// becomes red. Black counts along the paths are unchanged. Callers must use the returned
    	// node as the new subtree root.
    	LLRBTree t = getRightTree();
    	getHead().rotateUp( t );
    	t.setRedLink( isRedLink());
    	setRedLink( true );
        return t;
    }
    
    
    /**
     * This method rotates a RedBlackTree to the right
     * and returns the new RedBlackTree
     */
    
    public LLRBTree rotateRightRedBlack() {
    	// This mirrors the left rotation: the left child goes up, keeps this node's color, and
    	// this node turns red.
    	LLRBTree t = getLeftTree();
    	getHead().rotateUp( t );
    	t.setRedLink( isRedLink());
    	setRedLink( true) ;
        return t;
    }

    
    /**
     * This method flips the link colors of this RedBlackTree
     * and of both its children.
     */
    
    public void flipColors() {
    	// Both children must be non-null. For example, a black parent with two red children
    	// becomes a red parent with two black children, and the reverse flip is used on the way
    	// down during deletion.
    	LLRBTree left = getLeftTree();
    	LLRBTree right = getRightTree();
    	setRedLink( !isRedLink());
    	left.setRedLink( !left.isRedLink());
    	right.setRedLink( !right.isRedLink());
    }
    
    
    /**
     * This method moves a RedBlackTree link to the left
     * by a flipColors function call and returns the 
     * new RedBlackTree.
     */
    
    public LLRBTree moveRedLeft() {
    	// The flip reddens the left side. If it also leaves a red link under the right child's
    	// left, the double rotation moves that red over to the left, and a second flip passes the
    	// two red links below the new top down to its children.
    	LLRBTree tree = this;
    	tree.flipColors();
    	if ( isRed( getRightTree().getLeftTree())) {
            tree.setRightTree( tree.getRightTree().rotateRightRedBlack());
            tree = tree.rotateLeftRedBlack();
            tree.flipColors();
    	}
    	return tree;
    }
    
    
    /**
     *  This method moves a RedBlackTree link to the right
     *  by a flipColors function call and returns the new RedBlackTree.
     */
    
    public LLRBTree moveRedRight() {
    	// After the flip, a red left-left grandchild means two reds in a row on the left. The
    	// right rotation moves one red link to the right.
    	LLRBTree tree = this;
    	tree.flipColors();
    	if ( isRed( getLeftTree().getLeftTree()))
    	{
    		tree = tree.rotateRightRedBlack();
    	}
    	return tree;
    }
    
    
    /**
     * This method clears the node and subtrees of this
     * RedBlackTree and returns it
     */
    
    public LLRBTree makeEmpty() {
    	// This node becomes an empty node in place, without a key or children. Removal returns it
    	// as the replacement subtree.
    	setNode( null, null );
    	setRightTree( null );
    	setLeftTree( null );
    	return this;
    }
    
    // RedBlackTree remove methods
    
    
    /**
     * This method finds the leftmost RedBlackTree node of this
     * subtree, which replaces a removed node, and returns it
     */
    
    protected LLRBTree findReplacingNode() {
		// The search follows left links only, so every node on the path needs a non-null left
		// child.
		if(getLeftTree().isEmpty())
			return this;
		else
			return getLeftTree().findReplacingNode();
	}
    
    
    /**
     * This method removes the current RedBlackTree
     */
	
    
    protected void remove() {
    	// A node with at most one child is unlinked directly. Otherwise its successor, the
    	// leftmost node of the right subtree, is unlinked and then takes this node's place,
    	// children and color.
    	BSTTree parent = getParentTree();
    	// The side is recorded before any links change, because the successor is attached later on
    	// the same side.
    	boolean isLeftChild = this == parent.getLeftTree();
    	BSTTree nodeToRemove;
    	if (getRightTree().isEmpty() || getLeftTree().isEmpty()) {
    		nodeToRemove = this;
    	} else {
    		nodeToRemove = getRightTree().findReplacingNode();
    	}	
    	// The colour that leaves the tree is the one nodeToRemove holds before it takes this
    	// node's colour.
    	boolean removedRed = ((RedBlackTree)nodeToRemove).isRedLink();
    	BSTTree t;
    	// t is the subtree that replaces nodeToRemove. When nodeToRemove is the successor its left
    	// child is empty, so t is its right subtree.
    	if(!nodeToRemove.getLeftTree().isEmpty())
    		t = nodeToRemove.getLeftTree();
    	else
    		t = nodeToRemove.getRightTree();
    	
    	t.setParentTree( nodeToRemove.getParentTree());
    	if(nodeToRemove == nodeToRemove.getParentTree().getLeftTree())
    		nodeToRemove.getParentTree().setLeftTree( t );
    	else
    		nodeToRemove.getParentTree().setRightTree( t );
    	if ( nodeToRemove != this ) {
    		nodeToRemove.setParentTree( parent );
    		if (isLeftChild) {
    			parent.setLeftTree( nodeToRemove );
    		} else {
    			parent.setRightTree( nodeToRemove );
    		}
    		// These children are read after the successor was unlinked, so the right subtree no
    		// longer contains it.
    		nodeToRemove.setRightTree(  getRightTree() );
    		nodeToRemove.getRightTree().setParentTree( nodeToRemove );
    		nodeToRemove.setLeftTree( getLeftTree() );
    		nodeToRemove.getLeftTree().setParentTree( nodeToRemove );
        	((RedBlackTree)nodeToRemove).setRedLink( isRedLink());
    	}
    	// The fix-up runs only when the color removed with nodeToRemove is black and no animation
    	// is running.
    	if ( ( ! removedRed) && ! getHead().isTreeAnimating()) {
    		((RedBlackTree)t).fixUpRedBlackLinks();
    	}
    }

    // Color Related Tree Methods
    
	private PaintSettings redLinkPaint = PaintSettings.getScheme( "Red" );	// paint for RedBlackTree red-links
	private Stroke redLinkStroke = NodeSettings.redLinkDefaultStroke;       // stroke for RedBlackTree red-links


	
	//Tree node and link paint and and stroke accessors and mutators
	
	
	/**
	 * This method returns the RedBlackTree red link paint
	 * to be used in action and animation plans.
	 */
	
	public PaintSettings getRedLinkPaint() {
		return redLinkPaint;
	}
	
	
	/**
	 * This method returns the RedBlackTree red link stroke
	 * to be used in action and animation plans.
	 */
	
	public Stroke getRedLinkStroke() {
		return redLinkStroke;
	}

	
	/**
	 * This method sets the RedBlackTree red link paint to be
	 * used in action and animation plans.
	 * @param p
	 */
	
	public void setRedLinkPaint( PaintSettings p ) {
		redLinkPaint = p;
	}
	
	
	/**
	 * This method sets the RedBlackTree red link stroke to be
	 * used in action and animation plans.
	 * @param s
	 */
	
	public void setRedLinkStroke( Stroke s ) {
		redLinkStroke = s;
	}
	
	
	// Change all Node settings in Tree
	
	/**
	 * This methods sets the Settings for this RedBlackTree
	 * and all its nodes.
	 * @param nodeSettings
	 * @param keySettings
	 * @param redLinkPaintSettings
	 * @param redLinkStrokeSettings
	 */
	
	protected void setTreeSettings( NodeSettings nodeSettings, KeySettings keySettings,
				PaintSettings redLinkPaintSettings, Stroke redLinkStrokeSettings ) {
		// Empty nodes end the recursion because they have no key value to style.
		if(!isDrawingBSTTree())
			return;
		if(isEmpty())
			return;
		setSettings(nodeSettings);
		((DrawableKey)getValue()).setSettings( keySettings);
		setRedLinkPaint(redLinkPaintSettings);
		setRedLinkStroke(redLinkStrokeSettings);
		getLeftTree().setTreeSettings(nodeSettings, keySettings,redLinkPaintSettings,redLinkStrokeSettings);
		getRightTree().setTreeSettings(nodeSettings, keySettings,redLinkPaintSettings,redLinkStrokeSettings);
	}
	
		
	// RedBlackTree Draw instance method
	
	/**
	 * This method draws the right outgoing link of the RedBlackTree.
	 * @param g2
	 * @param levelHeightPixels
	 * @param lineFromTransform
	 * @param levelSeparation
	 * @param levelSize
	 * @param dataStyleIsCircular
	 */
    
	protected void drawRightLink( Graphics2D g2, double levelHeightPixels, AffineTransform lineFromTransform,
			                       double levelSeparation, double levelSize, boolean dataStyleIsCircular ) {
		// The line starts three quarters across and down the node. For example, with translateX
		// 100, scaleX 40, clip width 800 and levelSize 8, it runs from x = 130 to x = 100 + 20 +
		// 100 = 220.
		Rectangle2D clipRect = g2.getClipBounds();
		Line2D.Double line = new Line2D.Double( 
				lineFromTransform.getTranslateX() + 3.0 * lineFromTransform.getScaleX() / 4.0,
				lineFromTransform.getTranslateY() + 3.0 * lineFromTransform.getScaleY() / 4.0,
				lineFromTransform.getTranslateX() + lineFromTransform.getScaleX() / 2.0 + clipRect.getWidth() / levelSize,
				( levelHeightPixels * levelSeparation )
		);
		// Red styling needs a non-empty child, because an empty child reports red through
		// isRedLink.
		if (!getRightTree().isEmpty() && getRightTree().isRedLink()) {
			g2.setStroke( getRedLinkStroke());
			g2.setPaint( getRedLinkPaint().getPaint());
		} else {
			g2.setStroke( getSettings().getRightLinkStroke());
        	g2.setPaint( getSettings().getRightLinkPaint());
		}
    	g2.setComposite( getSettings().getRightLinkComposite());
    	g2.draw( line );
	}
	
	
	/**
	 * This method draws the left outgoing link of the RedBlackTree.
	 * @param g2
	 * @param levelHeightPixels
	 * @param lineFromTransform
	 * @param levelSeparation
	 * @param levelSize
	 * @param dataStyleIsCircular
	 */
	
	protected void drawLeftLink( Graphics2D g2, double levelHeightPixels, AffineTransform lineFromTransform,
			                          double levelSeparation, double levelSize, boolean dataStyleIsCircular ) {
		Rectangle2D clipRect = g2.getClipBounds();
		// This mirrors the right link: the line starts one quarter across the node and ends to its
		// left.
		Line2D.Double line = new Line2D.Double( 
				lineFromTransform.getTranslateX() + lineFromTransform.getScaleX() / 4.0,
				lineFromTransform.getTranslateY() + 3.0 * lineFromTransform.getScaleY() / 4.0,
				lineFromTransform.getTranslateX() + lineFromTransform.getScaleX() / 2.0 - clipRect.getWidth() / levelSize,
				( levelHeightPixels * levelSeparation )
		);
		if (!getLeftTree().isEmpty() && getLeftTree().isRedLink()) {
			g2.setStroke( getRedLinkStroke());
			g2.setPaint( getRedLinkPaint().getPaint());
		} else {
			g2.setStroke( getSettings().getLeftLinkStroke());
			g2.setPaint( getSettings().getLeftLinkPaint());
		}
    	g2.setComposite( getSettings().getLeftLinkComposite());
    	g2.draw( line );
	}

	
	/**
	 * This method adds every node on the search path of the
	 * given node to the insertion animation.
	 * @param node
	 * @param llrbAnim
	 */
	
	protected void makeInsertAnimation( BSTTree node, InsertLLRBAnimation llrbAnim ) throws ClassCastException {
		// Each node on the search path is added to the animation, and equal keys follow the right
		// branch.
		if ( !isAnimatingBSTTree()) {
			return;
		}
		if ( isEmpty()) {
			return;
		}
		llrbAnim.add( this );
		if (node.getKey().compareTo( getKey()) < 0 ) {
			getLeftTree().makeInsertAnimation( node, llrbAnim );
		} else {
			getRightTree().makeInsertAnimation( node, llrbAnim );
		}
	}

}
