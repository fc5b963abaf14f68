import java.awt.Stroke;

/**
 * LLRBTreeHead class represents the Left-leaning Red-Black binary search tree data structure. 
 * Every BSTTree of the tree has a head of this class.
 */

public class LLRBTreeHead extends RedBlackTreeHead {
	
    /**
     * The coefficients stated here, 1.002 for the average case and 2 with +2 for the worst case,
     * are the ones used by the methods below.
     */
    public static final String TREE_INFORMATION =
    	"A red-black BST is a binary search tree in which each node is marked to be either red\n" +
    	"or black, with the additional restriction that no two red nodes appear consecutively on\n" +
    	"any path from an external link to the root (Sedgewick, 558).\n\n" +
    	"A balanced red-black BST is a red-black BST in which all paths from external links to\n" +
    	"the root have the same number of black nodes (Sedgewick, 558).\n\n" +
    	"This program's implementation also requires that all red links lean left, that is,\n" +
    	"that all red links exist between a parent and its left child.\n\n" +
    	"Search Hits and Search Misses require about 1.002 lg N comparisons,\n" +
        "on the average, in a tree built from N random keys.\n\n" +
        "Search Hits and Search Misses can require 2 lg N + 2 comparisons in the worst case.\n";
    
	
	/**
	 * Simple constructor
	 */
	
	public  LLRBTreeHead() {
		this( 0 );
    }
	
	/**
	 * Constructor to allow user to determine tree implementation type.
	 * 
	 * @param treeType
	 */
	
	public LLRBTreeHead( int treeType ) {
		super( treeType );
	}
    
	
	/**
	 * Override accessor for tree type string
	 */

    public String getTreeTypeString() {
    	return "Left-Leaning Red-Black Tree";
    }

    
    // Average and Worst Case Functions
    // Formulas use lg N, the base-2 log of nodeCount.
    
    
    /**
     * This method returns the average number of compares needed for a search hit.
     * @param nodeCount
     */
    
    public double averageSearchHit( int nodeCount ) {
    	// For example, nodeCount 1024 gives 1.002 * lg 1024 = 1.002 * 10 = 10.02. A count of 1
    	// gives 0, a count of 0 gives negative infinity, and negative counts give NaN.
    	return 1.002 * Math.log( nodeCount ) / Math.log( 2 ); 
    }
    
    
    /**
     * This method returns the average number of compares needed for a search miss.
     * @param nodeCount
     */
    
    public double averageSearchMiss( int nodeCount ) {
    	return 1.002 * Math.log( nodeCount ) / Math.log( 2 ); 
    }

    
    /**
     * This method returns the average number of compares needed for an insertion.
     * @param nodeCount
     */
    
    public double averageInsertion( int nodeCount ) {
    	return 1.002 * Math.log( nodeCount ) / Math.log( 2 ); 
    }
    
    
    /**
     * This method returns the worst case number of compares needed for a search hit.
     * @param nodeCount
     */

    public double worstCaseSearchHit( int nodeCount ) {  
    	// For example, nodeCount 1024 gives 2 * 10 + 2 = 22. A count of 1 gives 2.
    	return 2.0 * Math.log( nodeCount ) / Math.log( 2 ) + 2; 
    }
	
    
    /**
     * This method returns the worst case number of compares needed for a search miss.
     * @param nodeCount
     */
    
    public double worstCaseSearchMiss( int nodeCount ) {
    	return 2.0 * Math.log( nodeCount ) / Math.log( 2 ) + 2; 
    }
    
   
    /**
     * This method returns the worst case number of compares needed for an insertion.
     * @param nodeCount
     */
    
    public double worstCaseInsertion( int nodeCount ) {
    	return 2.0 * Math.log( nodeCount ) / Math.log( 2 ) + 2 ; 
    }
    
    
	/**
	 * This method executes an "Insert Node" action command
	 * else calls the superclass waitingAction.
	 */
	
	public void waitingAction( String cmd, ActionElementType actionElem ) {
		// This must match the command string queued by insertAnimatingType, so that deferred
		// insertions are replayed here.
		if ((cmd.equals( "Insert Node" ))) {
			insertAnimatingType( actionElem.getBSTTreeValue());		
		} else {
			super.waitingAction( cmd, actionElem );
		}
	}
	
	
	/**
	 * This method returns the tree string
	 */
	
	public String getTreeString( LLRBTree t ) {
		// Each node gets one line in preorder, as key and red flag followed by left, right and
		// parent. For a black root 5 with a red left child 3 the output is "5 false, left: 3 true,
		// right: null, parent:  none" followed by "3 true, left: null, right: null, parent: 5
		// false".
		StringBuilder value = new StringBuilder();
		value.append( t.getKey() + " " + t.isRedLink());      // write the current node
		value.append( ", left: " );
		LLRBTree left = t.getLeftTree();
		if ( left != null && !left.isEmpty()) {
			value.append( left.getKey() + " " + left.isRedLink());	  // write the left subtree node or label it "null"
		} else {
			value.append( "null" );
		}
		value.append( ", right: " );
		LLRBTree right = t.getRightTree();
		if ( right != null && !right.isEmpty()) {
			value.append( right.getKey() + " " + right.isRedLink());  // write the right subtree node or label it "null"
		} else {
			value.append( "null" );
		}
		value.append( ", parent: " );
		// Only the root has this head as its parent tree.
		if ( t.getParentTree() != this ) {
			LLRBTree pt = (LLRBTree)t.getParentTree();
			value.append( pt.getKey() + " " + pt.isRedLink());
		} else {
			value.append( " none" );
		}
		if ((left != null) && !left.isEmpty()) {
			value.append( "\n" + getTreeString( left ));
		}
		if ((right != null) && !right.isEmpty()) {
			value.append( "\n" + getTreeString( right ));
		}
		return value.toString();
    }	
	  
	
	/**
	 * This method makes the root of BSTTree
	 * @param child
	 */
	
	public void setChild( Tree child ) {
	   	super.setChild( child );	
	}
	
	
	/**
	 * This method returns a new LLRBTree node.
	 * @param key this node will store
	 * @param info
	 * @return node
	 */
	
	protected BSTTree makeNodeTreeType( KeyType key, Object info ) {
		// The node and both of its empty children get this head, because insert and remove look up
		// animation state through getHead().
		LLRBTree p = new LLRBTree( getTreeType());
		p.setHead( this );
		p.setLeaf();
		p.getRightTree().setHead( this );
		p.getLeftTree().setHead( this );
		p.setNode( key, info );
		return p;
	}

	
	/**
	 * This method performs insertion of a tree of
	 * type LLRBTree.
	 * @param node that is inserted
	 * @exception ClassCastException
	 */
	
	protected void insertTreeType( BSTTree node ) throws ClassCastException {
		LLRBTree tree = (LLRBTree)node;
		// The first node becomes the black root at level 1 with size 1. Later nodes go in below
		// the root on side 0, and the root, which a colour flip may have made red, turns black.
		if ( isTreeEmpty()) {
			setChild( tree );
			tree.setParentTree( this );
			tree.setLevel( 1 );
			tree.setSize( 1 );
			tree.setRedLink( false );
			setTreeLevel( 1 );
		} else {
			getChild().insert( tree, 0 );
			((LLRBTree)getChild()).setRedLink( false );
		}	
	}
	
	
	/**
	 * This method determines if a red link
	 * exists at this tree.
	 * @param tree
	 */
	
    private static boolean isRed( LLRBTree tree ) {
    	if ( tree == null || tree.isEmpty()) {
    		return false;
    	} else {
    		return tree.isRedLink();
    	}
    }
    
    
	/**
	 * This method performs removal of a node. RedBlackTree size
	 * and level fields are updated.
	 * @param t whose root is removed
	 */
    
    public void removeTreeType( BSTTree t ) {
    	LLRBTree tree = (LLRBTree)t;
    	// This runs before the inTree check, so it also happens when the node is absent.
    	resetTreeLevel();											// set instance variable
    	if ( !tree.inTree()) {
    		return;
    	}
    	// Make the root node red if its children are both black so it
    	// can participate in a deletion.
    	LLRBTree child = (LLRBTree)getChild();
    	LLRBTree right = child.getRightTree();
    	LLRBTree left = child.getLeftTree();
    	// The root is made black again after removal if the tree is not empty.
    	if ( !isRed( right ) && !isRed( left )) {
    		child.setRedLink( true );
    	}
    	// The returned root may be an emptied node, and the head relinks it either way.
    	LLRBTree c = removeRedBlack( child, tree.getKey());
    	setChild( c );
    	c.setParentTree( this );
    	if ( !getChild().isEmpty()) {
        	c.setRedLink( false );
    	}
    	fixLevel();					// update tree levels
    	fixSize();					// update number of tree nodes
    }

    
    // Removes the node with the given key from the subtree and returns the new subtree root.
   
    private LLRBTree removeRedBlack( LLRBTree tree, KeyType key ) {
    	LLRBTree t;
    	// On the way down, the current node or its left child is kept red, so the node finally
    	// emptied is never a lone black node.
    	if ( key.compareTo( tree.getKey()) < 0 ) {
    		// if left child of root and left-left grandchild of root are both black, move a red link left
    		if ( !isRed( tree.getLeftTree()) && !isRed( tree.getLeftTree().getLeftTree())) {
    			tree = tree.moveRedLeft();
    		}
    		t = removeRedBlack( tree.getLeftTree(), key );
    		tree.setLeftTree( t );
    		if ( t != null ) {
    			t.setParentTree( tree );
    		}
    	} else {
    		if ( isRed( tree.getLeftTree())) {
    			// Rotating a red left link right lets a node holding the key with no right subtree
    			// be removed by emptying it.
    			tree = tree.rotateRightRedBlack();
    		}
    		// If the key equals the key at the current root and 
    		// the root's right subtree is empty, then just remove root
    		if ( key.compareTo( tree.getKey()) == 0 && ( tree.getRightTree() == null || tree.getRightTree().isEmpty())) {
    			return tree.makeEmpty();
    		}
    		// If right child of root and right-left grandchild of root are both black, move a red link right
    		if ( !isRed( tree.getRightTree()) && !isRed( tree.getRightTree().getLeftTree())) {
    			tree = tree.moveRedRight();
    		}
    		if ( key.compareTo( tree.getKey()) == 0 ) {
    			// 'x' finds the value of the smallest key in the right subtree of root; replaces current key with it.
    			KeyType x = findMin( tree.getRightTree()).getKey();
    			tree.setNode( x, new DrawingKey( x ));
    			tree.setSettings( getDrawingNodeSettings());
    			((DrawableKey)tree.getValue()).setSettings( getDrawingKeySettings());
    			t = deleteMin( tree.getRightTree());
    			tree.setRightTree( t );
    			t.setParentTree( tree );
    		} else {
    			t = removeRedBlack( tree.getRightTree(), key );
    			tree.setRightTree( t );
    			t.setParentTree( tree );
    		}
    	}
    	// Each level is rebalanced on the way back up, which undoes the temporary reds added by
    	// moveRedLeft and moveRedRight.
    	return tree.balance();
    }
    
    
    /**
     * A left child that is null or empty ends the search.
     */
    private LLRBTree findMin( LLRBTree tree ) {
    	if ( tree.getLeftTree() == null || tree.getLeftTree().isEmpty()) {
    		return tree;
    	}
    	return findMin( tree.getLeftTree());
    }
    
    
    /**
     * Reds are pushed left on the way down as in removeRedBlack. The minimum is emptied in place
     * and becomes its parent's new left child.
     */
    private LLRBTree deleteMin( LLRBTree tree ) {
        LLRBTree t;
    	if ( tree.getLeftTree() == null || tree.getLeftTree().isEmpty()) {
    		return tree.makeEmpty();
    	}
    	if ( !isRed( tree.getLeftTree()) && !isRed( tree.getLeftTree().getLeftTree())) {
    		tree= tree.moveRedLeft();
    	}
    	t = deleteMin( tree.getLeftTree());
    	tree.setLeftTree( t );
    	t.setParentTree( tree );
    	return tree.balance();
    }

    
    // Tree graphics fields for insertion of nodes
    
	private PaintSettings redLinkPaint = PaintSettings.getScheme( "Red" );	// paint for RedBlackTree red-links
	private Stroke redLinkStroke = NodeSettings.redLinkDefaultStroke;       // stroke for RedBlackTree red-links

	// List of fields for this Tree that can be modified by user
	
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
	 * This method sets the RedBlackTreeHeads red link paint to be
	 * used in action and animation plans.
	 * @param p
	 */
	
	public void setRedLinkPaint( PaintSettings p ) {
		redLinkPaint = p;
	}
	
	
	/**
	 * This method sets the RedBlackTreeHeads red link stroke to be
	 * used in action and animation plans.
	 * @param s
	 */
	
	public void setRedLinkStroke( Stroke s ) {
		redLinkStroke = s;
	}

	
	/**
	 * This method sets all tree node and link settings for the root
	 * and all descendants of the root.
	 * @param nodeSettings
	 * @param keySettings
	 * @param redLinkColor
	 * @param redLinkStroke
	 */
	
	public void setTreeSettings(
		NodeSettings nodeSettings,
		KeySettings keySettings,
		PaintSettings redLinkColor,
		Stroke redLinkStroke
	) {
		if(!isDrawingBSTTree())
			return;
		// The settings are stored on the head even when the tree is empty, and removal reads them
		// from here.
		setDrawingNodeSettings( nodeSettings );
		setDrawingKeySettings( keySettings );
		setRedLinkPaint( redLinkColor );
		setRedLinkStroke( redLinkStroke );
		if ( !isTreeEmpty()) {
			((RedBlackTree)getChild()).setTreeSettings( nodeSettings, keySettings, redLinkColor, redLinkStroke );
		}
    }
	
	
	/**
	 * This method inserts a BSTNode in the tree and starts
	 * an animation to insert it if the animate flag has
	 * been set.
	 * @param node to be inserted
	 * @exception ClassCastException
	 */

	protected void insertAnimatingType( BSTTree node ) 
		throws ClassCastException {
		// Without animation, or into an empty tree, the node is colored red and inserted directly.
		if ( !isAnimatingBSTTree() || isTreeEmpty()) {
			((LLRBTree)node).setRedLink(true);
			insertDrawingType( node );
		} else if ( isTreeAnimating()) {
			// While an animation runs, the insertion is queued and later replayed through
			// waitingAction.
			getWaitingList().add( "Insert Node", new ActionElementType( node ));		// put this insertion on the waiting list
		} else {
			Animation anim;
			// The animation is built before the insert, so its search path holds only existing
			// nodes. The new node is added to it afterwards.
			anim = makeInsertAnimation( node );
			addTreeAnimator( anim );					// add the animater to this tree list of current animators
			anim.addAnimationListener( this );			// let this tree listen to the animation - beginning and end
			node.addAnimator( anim );					// add the animater to the node's list of current animators
			anim.addAnimationListener( node );			// let node listen to the animation - beginning and end
			insertDrawingType( node );
			((InsertLLRBAnimation)anim).add( node );
		}
    }
	
	/**
	 * This method returns an animation for insertion into a tree
	 * of type LLRBTree.
	 * @param node
	 * @return anim
	 */
	
	public Animation makeInsertAnimation( BSTTree node ) {
		if ( !isAnimatingBSTTree()) {
			return null;
		}
		if ( node == this ) {
		    return null;
		}
		InsertLLRBAnimation llrbAnim =	new InsertLLRBAnimation( 
				node,
				getInsertNodeLeftSettings(),
				getInsertNodeRightSettings(),
				getInsertAnimatorNodeSettings(),
				getInsertAnimatorKeySettings(),				    			
				getTreeStatus(),
				getTreeAnimationStepSize()
		);		
		((LLRBTree)getChild()).makeInsertAnimation( node, llrbAnim );
		return llrbAnim;
    }

	/**
	 * This method returns an animation for deletion of the given
	 * node from a tree of type LLRBTree.
	 * @param delTree
	 * @return anim
	 */

	public Animation makeDeletionAnimation( BSTTree delTree ) {
		if ( !isAnimatingBSTTree()) {
			return null;
		}
		if ( delTree == this ) {
		    return null;
		}
		// The deletion animation is only built here and returned to the caller.
		return new DeleteLLRBAnimation( 
				delTree,
				getDeleteLeftLinePaintSettings(),
				getDeleteRightLinePaintSettings(),
				getTreeStatus(),
				getTreeAnimationStepSize() );
	}
	
}
