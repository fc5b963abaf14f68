import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.LinkedList;
import java.util.ListIterator;

public class DeleteLLRBAnimation extends DeleteBSTAnimation
{
	/**
	 * Sibling and parent nodes queued to turn red once the current rotation has finished, so the
	 * recolouring appears after the motion rather than before it.
	 */
	LinkedList<LLRBTree> redChangeLinks = new LinkedList<LLRBTree>();					// Links to be made red
	/**
	 * Nodes queued to turn black after the current rotation. Callers apply this list before the
	 * red one, so a node queued in both lists ends up red.
	 */
	LinkedList<LLRBTree> blackChangeLinks = new LinkedList<LLRBTree>();				// Links to be made black
	RotationBSTAnimation currentRotation = null;									// Current Rotation Animator
	
	/**
	 * Node that takes the removed node's place. It is the replacing node's left child if that is
	 * non-empty, otherwise its right child, which may be empty. The fix-up starts from this node.
	 */
	private LLRBTree childNode;
	protected SelectionBSTAnimation currentSelection;								// SelectionBSTAnimation in progress
	private LLRBTree currentNode;													// Current Node Location
	private LLRBTree currentNodeSibling;											// Current Node Sibling
	/**
	 * Stages of the animation, held as positions on one number line: START 0, FADE_NODE 1,
	 * SELECTION_TREE 2, FADE_NODE_REPLACE 3, REPLACE_NODE 4, FIX_UP 5, FINAL_MOVE 6, END 7. The
	 * fraction part of currentLocation is the progress within a stage.
	 */
	protected final int START = 0;													// Start of Animation
	protected final int FADE_NODE = 1;												// Fading node to be erased
	protected int SELECTION_TREE = 2;
	protected int FADE_NODE_REPLACE = 3;											// Fading geometry to become replacing node
	protected int REPLACE_NODE = 4;
	/**
	 * Holding position of 4.1, between REPLACE_NODE and FIX_UP. Play does nothing here except
	 * advance toward FIX_UP, and Rewind refuses to go back past it. It is a double so that it
	 * compares exactly with currentLocation.
	 */
	private double WAITING_FIX_UP = REPLACE_NODE+.1;								// Begin Fix up of Deletion
	protected int FIX_UP = REPLACE_NODE +1;											// Begin Fix up of Deletion
	protected int FINAL_MOVE = FIX_UP+1;
	protected int END = FINAL_MOVE+1;
	/**
	 * Fix-up case to resume at when the next rotation is made. An animated rotation leaves
	 * makeCurrentRotation early, so the case has to survive between calls.
	 */
	private int rotationCheck;
	
	/**
	 * Fix-up cases run 0 to 5, in the order they are tried on each node.
	 */
	protected static final int BEGIN_FIXUP = 0;
	protected static final int CASE_ONE = BEGIN_FIXUP +1;
	protected static final int CASE_TWO = CASE_ONE+1;
	protected static final int CASE_THREE = CASE_TWO+1;
	protected static final int CASE_FOUR = CASE_THREE+1;
	protected static final int END_FIXUP = CASE_FOUR+1;
	/**
	 * @return the childNode
	 */
	public LLRBTree getChildNode() {
		return childNode;
	}

	/**
	 * @param childNode the childNode to set
	 */
	public void setChildNode(LLRBTree childNode) {
		this.childNode = childNode;
	}

	/**
	 * DEFAULT CONSTRUCTOR : Creates a LLRBTree deletion animation to the specified tree.
	 * @param erasingNode Node that the animation deletes
	 * @param leftDraw Link settings.
	 * @param rightDraw Link settings.
	 * @param startingCommand Command the animation starts in
	 * @param stepTime Initial step time of the animation
	 */
	public DeleteLLRBAnimation(BSTTree erasingNode, PaintSettings leftDraw, PaintSettings rightDraw, String startingCommand, int stepTime )
	{
		super(erasingNode,leftDraw,rightDraw,startingCommand,stepTime);
	}

	/**
	 * SHORT DEFAULT CONSTRUCTOR : creates an default LLRBTree deletion animation using the specified BSTTreeHead.
	 * @param erasingNode Node that the animation deletes
	 */
	public DeleteLLRBAnimation(BSTTree erasingNode)
	{
		// Uses no link paint settings, starts in "Play", and uses DEFAULT_STEP as the initial step time.
		this(erasingNode,null,null,"Play",DEFAULT_STEP);
	}
	

	/**
	 * Fast method to create the moving tree. There is a different method to creating the moving tree of the current type.
	 */
	@Override
	protected  void createFinalMovingNodes()
	{
		// Builds a moving copy of every non-empty node so that parent links between moving nodes
		// stay intact. Only nodes that draw themselves, other than the erasing node, are added to
		// the animation.
		finalMovingNodes = new MovingBSTTreeAnimation();
		LLRBTree rootNode = (LLRBTree)getErasingNode().getHead().getChild();
		MovingLLRBTree root = new MovingLLRBTree(rootNode);
		MovingLLRBTree movingParent;
		// A moving node is always created for the root so its children have a parent. The root is
		// animated only if it is not being erased and still draws itself.
		if (rootNode!=getErasingNode()&&rootNode.isAnimateDrawing())
		{
			movingParent = root = new MovingLLRBTree(rootNode);
			finalMovingNodes.add(movingParent,rootNode);
			movingParent.setMovePosition(MovingLLRBTree.MOVE_TO_NODE);
			finalMovingNodes.addAnimationListener(rootNode);
			rootNode.addAnimator(finalMovingNodes);
		}
		addNode(rootNode.getLeftTree(),finalMovingNodes,MovingLLRBTree.MOVE_TO_NODE,root);
		addNode(rootNode.getRightTree(),finalMovingNodes,MovingLLRBTree.MOVE_TO_NODE,root);
	}

	/**
	 * Fast method to create the moving tree. There is a different method to creating the moving tree of the current type.
	 * @param node Tree to add to the moving animation
	 * @param movingTree Animation the moving nodes are added to
	 * @param moveType Move position of the moving node
	 * @param moveTreeParent Moving parent of the new moving node
	 */
	protected void addNode(LLRBTree node,MovingBSTTreeAnimation movingTree, int moveType,MovingLLRBTree moveTreeParent)
	{
		// Empty subtrees end the recursion.
		if (node.isEmpty())
			return;
		MovingLLRBTree movingNode = new MovingLLRBTree(node,moveTreeParent);
		if (node!=getErasingNode()&&node.isAnimateDrawing())
		{
			movingNode.setMovePosition(moveType);
			movingTree.add(movingNode,node);
			movingTree.addAnimationListener(node);
			node.addAnimator(movingTree);
		}
		// Descendants always use MOVE_TO_NODE, whatever moveType this node was given.
		addNode(node.getLeftTree(),movingTree,MovingLLRBTree.MOVE_TO_NODE,movingNode);
		addNode(node.getRightTree(),movingTree,MovingLLRBTree.MOVE_TO_NODE,movingNode);

	}

	/**
	 * Draws the current frame of the deletion animation.
	 * @param g Graphics to draw to
	 * @param status Starting command of the animation
	 */
	@Override
	public void drawAnimation(Graphics2D g, String status)
	{
		// Every call falls through the status blocks in order. A block may change the status, so a
		// later block in the same call can also run, for example Play setting "Finish".
		setStartingCommand(status);																							// Begin Animation
		// Finish jumps straight to the end state from whatever stage is in progress.
		if (getStatus().equals("Finish"))																						// Finish Animation
		{
			if (getReplacingNode()!=null)
			{
				float alphaPercent = 1.0f;
				getReplacingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getReplacingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
			}
			// Before the replacement fade, the tree is changed without further frames and the call
			// returns.
			if (currentLocation<FADE_NODE_REPLACE)																			// Draw Out Changes
			{
				if (currentLocation==SELECTION_TREE)																		// Draw Out Selection
				{
					currentSelection.setStatus("Finish");
					currentSelection.drawAnimation(g,"Finish");
				}
				// Between selection and replacement fade, the replacing node is still listening
				// and must receive its finish event first.
				if (currentLocation>SELECTION_TREE&&currentLocation<FADE_NODE_REPLACE)										// Check if Intermediate Step
				{
					AnimationEvent aevt = new AnimationEvent(this,AnimationEvent.DELETE_RED_BLACK_ANIMATION,"Finish");
					getReplacingNode().animationEventPerformed(aevt);
					removeAnimationListener(getReplacingNode());
				}
				getErasingNode().getHead().remove(getErasingNode());
				// The erasing node was just removed through the head, so no moving or fix-up
				// frames follow.
				return;
			}
			else if (currentLocation<REPLACE_NODE)																			// Draw Out Erasing Node
			{
				// Moving nodes exist only from FADE_NODE_REPLACE on. They are finished here, the
				// replacing node draws itself again, and the fix-up state is reset exactly as in
				// the Play path.
				getReplacingNode().setAnimateDrawing(true);
				AnimationEvent aevt = new AnimationEvent(this,AnimationEvent.DELETE_RED_BLACK_ANIMATION,"Finish");
				getReplacingNode().animationEventPerformed(aevt);
				removeAnimationListener(getReplacingNode());
				finalMovingNodes.setStatus("Finish");
				finalMovingNodes.drawAnimation(g, "Finish");
				messageAction("Redraw");
				currentLocation = WAITING_FIX_UP;
				currentRotation = null;
				rotationCheck = BEGIN_FIXUP;
				currentNode = getChildNode();
			}
			// Skips the waiting pause.
			if (currentLocation <FIX_UP&&currentLocation>=WAITING_FIX_UP)													// Fix up for binary tree
				currentLocation = FIX_UP;
			// Each Finish call completes at most one pending rotation, applies its queued colours,
			// and prepares the next rotation.
			if (currentLocation >=FIX_UP&& currentLocation <END)															// Draw Out Rotation
			{
				if (currentRotation==null)
				{
					makeCurrentRotation();
				}
				else
				{
					currentRotation.setStatus("Finish");
					currentRotation.drawAnimation(g,"Finish");
					setBlackChangeLinks();
					setRedChangeLinks();
					messageAction("Redraw");
					currentRotation.removeAnimationListener(this);
					currentRotation = null;
					makeCurrentRotation();
				}
			}
		}
		if (getStatus().equals("Begin"))
		{
			// Begin draws only the first frame and returns. The next call continues in the
			// starting command.
			currentLocation = START;
			previousLocation = currentLocation;
			getErasingNode().addAnimator(this);
			addAnimationListener(getErasingNode());
			messageAction("Redraw");
			animationAction();
			messageAction("Begin Deletion of "+getErasingNode().getKey().toString());
			setStatus(getStartingCommand());
			getErasingNode().drawNodeAndLink(g);
			return;
		}
		else																											// Draw the dotted guide line
			drawDottedLine(g,currentLocation);
		if (getStatus().equals("Step"))																		// Begin Step Through
		{
			setStatus(getStartingCommand());
		}
		if (getStatus().equals("Play"))																		// Begin Continuous
		{
			messageAction("Play");
			// Location is advanced by step only in the fade and move stages. Selection and fix-up
			// are paced by their own sub-animations, and the location there is changed by hand.
			if (currentLocation<=1 || (currentLocation>SELECTION_TREE&&currentLocation<FIX_UP) )												// Check if need to change location
			{
				previousLocation = currentLocation;
				if (getStep())
				{
					// In step mode the location jumps to the next whole stage plus one step. For
					// example, 2.3 with a step of 0.1 becomes 3.1.
					currentLocation = Math.ceil(currentLocation) + getStepSize();
				}
				else
					currentLocation += getStepSize();
			}
			if (currentLocation<1)																						// Fade out Erasing Node
			{
				// Fades the erasing node out as the location runs from 0 to 1. For example, 0.25
				// gives alpha 0.75.
				float alphaPercent = (float)(1-currentLocation);
				getErasingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getErasingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getErasingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getErasingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getErasingNode().drawNodeAndLink(g);
			}
			else if (currentLocation>=1 && previousLocation<=1)															// Check For Two children
			{
				// Runs once, on the first frame that crosses 1, and decides how the node is
				// removed.
				previousLocation = currentLocation;
				setStatus("Step");
				if (getErasingNode().getRightTree().isEmpty())													// No right Tree - replace with left tree
				{
					if (getErasingNode().getLeftTree().isEmpty())												// No left tree - simple remove the erasing node
					{
						// A leaf is removed outright and there is no replacing node, so the
						// animation finishes at once.
						getErasingNode().remove();
						if (getErasingNode().getHead().isTreeEmpty())
							messageAction("Resulting Tree is Empty");
						setReplacingNode(null);																				// No child for replacing node
						setStatus("Finish");																					// Finish animation
					}
					else
					{
						setStatus("Step");																		// Next drawAnimation is a step through
						setReplacingNode(getErasingNode().getLeftTree());										// Select the left-tree as replacement
						getReplacingNode().addAnimator(this);												// Inform that this is a sub-animator of the main one
						this.addAnimationListener(getReplacingNode());											// Begin notifying 
						// Fix-up starts from the replacing node's left child if present, otherwise
						// its right child.
						if (!getReplacingNode().getLeftTree().isEmpty())
							setChildNode((LLRBTree)getReplacingNode().getLeftTree());
						else
							setChildNode((LLRBTree)getReplacingNode().getRightTree());
					messageAction("Redraw");																					// Redraw to show old tree
						getReplacingNode().drawNodeAndLink(g);																// Draw first frame to erase old configuration
						// Skips selection and goes straight into the replacement fade, which runs
						// from 2 to 3.
						currentLocation = SELECTION_TREE+getStepSize();													// Next location for the next time I call drawAnimation
						messageAction("No right Tree : Replace with Left tree");
					}
				}
				else																										// Has Right tree - select splice
				{	
					// Location stays exactly at SELECTION_TREE until the selection sub-animation
					// reports Finish.
					currentLocation = SELECTION_TREE;																	//Find replacement node
					messageAction("Select the smallest node of right subtree");
					currentSelection = (SelectionBSTAnimation)
											getErasingNode().getHead().makeSelectionAnimation(
												getErasingNode().getRightTree(),
											0);  						// Minimum selection
					currentSelection.addAnimationListener(this);											// Inform this that animation on the selection
					currentSelection.drawAnimation(g,"Play");												// Draw first frame of selection
					// Stops the erasing node drawing itself while the selection animation draws
					// the subtree.
					getErasingNode().setAnimateDrawing(false);													// Turn off so that it does not draw itself
				}
			}
			else if (currentLocation == SELECTION_TREE)																	//find my replacement node
			{
				currentSelection.setStepTime(getStepTime());
				currentSelection.setStep(getStep());
				currentSelection.setStatus("Play");
				currentSelection.drawAnimation(g,"Play");
				
				// Only when the selection has finished does the replacing node become known.
				if (currentSelection.getStatus().equals("Finish"))														// Begin Replacing the nodes
				{
					setReplacingNode(getErasingNode().getHead().selectTreeType(getErasingNode().getRightTree(), 0));
					setStatus("Step");
					if (!getReplacingNode().getLeftTree().isEmpty())
						setChildNode((LLRBTree)getReplacingNode().getLeftTree());
					else
						setChildNode((LLRBTree)getReplacingNode().getRightTree());
					messageAction("Begin Removal of " + getReplacingNode().getKey().toString());							// message
					getReplacingNode().addAnimator(this);											// Inform replacing node that this is its sub-animator 
					addAnimationListener(getReplacingNode());								// Notify animation of changes.
					messageAction("Redraw");																						// Redraw Unmoved frame
					getReplacingNode().drawNodeAndLink(g);																	// Redraw start frame of new erasing node
					// Moves just past 2, so the following frames fade the replacing node out.
					currentLocation = currentLocation+getStepSize();														// Set up current location for next time I call drawAnimation
				} 
			}
			else if (currentLocation<FADE_NODE_REPLACE)																	// Fade out new Replacing Node
			{
				// Alpha falls from 1 to 0 as the location runs from 2 to 3. For example, 2.25
				// gives 0.75.
				float alphaPercent = (float)(FADE_NODE_REPLACE-currentLocation);
				getReplacingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getReplacingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().drawNodeAndLink(g);	
			}
			else if (currentLocation <REPLACE_NODE )																	// Begin Tree Animation
			{
				// Runs once, on the first frame at or past 3. After this the erasing node is no
				// longer in the tree, which is why Rewind cannot go back before this point.
				if (previousLocation< FADE_NODE_REPLACE) 
				{
					setStatus("Step");
					getReplacingNode().setAnimateDrawing(false);
					createFinalMovingNodes();
					getErasingNode().remove();
					messageAction("Redraw");
						finalMovingNodes.drawAnimation(g,"Play");
					messageAction("Replace erased node with node "+getReplacingNode().getKey().toString());
				}
				else
				{
					// Alpha equals location minus 3, fading the replacing node back in. For
					// example, 3.25 gives 0.25.
					float alphaPercent = (float)(1-(REPLACE_NODE-currentLocation));
					getReplacingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
					getReplacingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
					getReplacingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
					((DrawableKey)getReplacingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
					getReplacingNode().drawNodeAndLink(g);
					finalMovingNodes.setStatus("Play");
					finalMovingNodes.setStepTime(getStepTime());
					finalMovingNodes.setStep(getStep());
					finalMovingNodes.drawAnimation(g,"Play");
				}
			}
			else  if (currentLocation>=REPLACE_NODE && previousLocation<=REPLACE_NODE)									// Check for swapping the nodes made 
			{
				// Runs once as the location crosses 4. It restores full opacity, lets the node
				// draw itself again, and ends the replacing node's and moving nodes' animations.
				previousLocation = currentLocation;
				float alphaPercent = 1.0f;
				getReplacingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getReplacingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().drawNodeAndLink(g);
				getReplacingNode().setAnimateDrawing(true);	
				AnimationEvent aevt = new AnimationEvent(this,AnimationEvent.DELETE_RED_BLACK_ANIMATION,"Finish");
				getReplacingNode().animationEventPerformed(aevt);
				removeAnimationListener(getReplacingNode());

				finalMovingNodes.setStepTime(getStepTime());
				finalMovingNodes.setStep(getStep());
				finalMovingNodes.setStatus("Play");
				finalMovingNodes.drawAnimation(g,"Play");
				finalMovingNodes.setStatus("Finish");
				finalMovingNodes.drawAnimation(g,"Finish");
				messageAction("Redraw");
				// The fix-up begins after the waiting pause, from the child of the removed
				// position, with no rotation pending.
				currentLocation = WAITING_FIX_UP;
				currentRotation = null;
				rotationCheck = BEGIN_FIXUP;
				currentNode = getChildNode();
			}
			else if (currentLocation <FIX_UP&&currentLocation>=WAITING_FIX_UP)										// Nothing to drawAnimation for binary tree
			{
			}
			else if (currentLocation >=FIX_UP && currentLocation <END)												// Begin Rotation Process
			{
				// At FIX_UP the location is not advanced by step. makeCurrentRotation sets it back
				// to WAITING_FIX_UP after each case, or to END when done.
				if (currentRotation==null)																				// Make next rotation
				{
					makeCurrentRotation();																				// Makes the next rotation
					if (currentRotation!=null)
					{
						currentRotation.addAnimationListener(this);														// Notifies that this is watching the rotation
						messageAction("Redraw");
						currentRotation.drawAnimation(g,"Play");												// Call drawAnimation on first frame
					}
				}
				else
				{
					currentRotation.setStepTime(getStepTime());
					currentRotation.setStep(getStep());
					currentRotation.setStatus("Play");
					currentRotation.drawAnimation(g,"Play");
					// After each finished rotation, the queued colours are applied and the
					// animation waits at WAITING_FIX_UP again before the next case.
					if (currentRotation.getStatus().equals("Finish"))
					{
						setBlackChangeLinks();
						setRedChangeLinks();
						messageAction("Redraw");
						currentLocation = WAITING_FIX_UP;																			// Not quite done
						currentRotation.drawAnimation(g,"Finish");													// Do unmoved last frame
						currentRotation.removeAnimationListener(this);												// Do not watch this anymore
						currentRotation = null;
					}
				}
			}
			else if (currentLocation == END)
			{
				// END (7) is reached only through makeCurrentRotation.
				setStatus("Finish");
			}
		}
		if (getStatus().equals("Rewind"))																								// Rewind animation
		{
			messageAction("Rewind");
			// Same ranges as Play. Selection and rotations rewind through their own
			// sub-animations.
			if (currentLocation<=1 || (currentLocation>SELECTION_TREE&&currentLocation<FIX_UP))												// Check if need to change location;
			{
				previousLocation = currentLocation;
				if (getStep())
				{
					// In step mode, rewinding drops to the previous whole stage minus one step.
					// For example, 3.4 with a step of 0.1 becomes 2.9.
					currentLocation = Math.floor(currentLocation) - getStepSize();
				}
				else
					currentLocation -= getStepSize();
				// Rewinding goes back no further than the waiting point before the fix-up.
				if (previousLocation>=WAITING_FIX_UP)
					currentLocation = Math.max(currentLocation, WAITING_FIX_UP);
			}
			// Clamps at START and pauses instead of going negative.
			if (currentLocation<=START)																						// Reached the beginning
			{
				setStatus("Pause");
				currentLocation = START;
				animationAction();
				return;
			}
			else if (currentLocation<1)																							// Fade in Erasing Node
			{
				// Same alpha rule as the fade out, so 0.75 gives alpha 0.25.
				float alphaPercent = (float)(1-currentLocation);
				getErasingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getErasingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getErasingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getErasingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getErasingNode().drawNodeAndLink(g);	
			}
			else if (currentLocation<=SELECTION_TREE )																			// Rewind the selection animation
			{
				// Coming back from past the selection is refused, because the replacing node is
				// already chosen. The location is parked just after 2.
				if (previousLocation>SELECTION_TREE)																						// Do not allow rewind to enter selection process
				{
					currentLocation = SELECTION_TREE+getStepSize();																			// Set location for the single rewind
					messageAction("Cannot Rewind : Beginning of Splice");															// Send out message
					setStatus("Pause");																							// Stop rewind through animation
					return;
				}
				currentSelection.setStepTime(getStepTime());
				currentSelection.setStep(getStep());
				currentSelection.setStatus("Rewind");
				currentSelection.drawAnimation(g,"Rewind");
				if (currentSelection.getStatus().equals("Pause"))									// rewind through the selection animation
				{
					messageAction("Cannot Rewind : Beginning of Selection");
					setStatus("Pause");
				}
			}
			else if (currentLocation <FADE_NODE_REPLACE )																		// Fade In the Fading Node
			{
				// Coming back from the move stage is refused, because the erasing node has already
				// been removed from the tree.
				if (previousLocation>=FADE_NODE_REPLACE)
				{
					currentLocation = FADE_NODE_REPLACE+getStepSize();											// Set next rewind location to here
					previousLocation = currentLocation;
					messageAction("Cannot Rewind : Beginning of Replacement");
					setStatus("Pause");																		// Do not allow rewind through this part of the animation
					getReplacingNode().drawNodeAndLink(g);
					finalMovingNodes.setStatus("Pause");
					finalMovingNodes.drawAnimation(g,"Pause");
					return;
				}
				float alphaPercent = (float)(FADE_NODE_REPLACE-currentLocation);
				getReplacingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getReplacingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().drawNodeAndLink(g);
			}
			else if (currentLocation <REPLACE_NODE )																	// Rewind the moving nodes
			{
				// Same alpha rule as the Play move stage, so 3.5 gives 0.5.
				float alphaPercent = (float)(1-(REPLACE_NODE-currentLocation));
				getReplacingNode().getSettings().setNodeComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setLeftLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().getSettings().setRightLinkComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				((DrawableKey)getReplacingNode().getValue()).getSettings().setKeyComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alphaPercent));
				getReplacingNode().drawNodeAndLink(g);
				finalMovingNodes.setStatus("Rewind");
				finalMovingNodes.setStepTime(getStepTime());
				finalMovingNodes.setStep(getStep());
				finalMovingNodes.drawAnimation(g,"Rewind");
			}
			else  if (currentLocation<FIX_UP && currentLocation>=WAITING_FIX_UP)
			{
				// The tree has already been restructured, so the previous location is restored
				// rather than rewinding.
				messageAction("Cannot Rewind : Beginning of Fixing");
				currentLocation = previousLocation;
				setStatus("Pause");
			}
			else if (currentLocation >=FIX_UP && currentLocation <END)												// Rewind the current rotation
			{
				// Only the current rotation can be rewound. Earlier rotations and recolourings
				// stay in place.
				currentRotation.setStepTime(getStepTime());
				currentRotation.setStep(getStep());
				currentRotation.setStatus("Rewind");
				currentRotation.drawAnimation(g,"Rewind");
				if (currentRotation.getStatus().equals("Pause"))									// rewind through the rotation animation
				{
					messageAction("Cannot Rewind : Beginning of Rotation");
					setStatus("Pause");
				}
			}
		}
		// Redraws the current frame of whichever stage is active, without moving the location.
		if (getStatus().equals("Pause"))									// Pauses the animation process
		{
			messageAction("Pause");
			if (currentLocation<1)
				getErasingNode().drawNodeAndLink(g);
			else if (currentLocation <=SELECTION_TREE)
			{
				currentSelection.setStatus("Pause");
				currentSelection.drawAnimation(g,"Pause");
			}
			else if (currentLocation <FADE_NODE_REPLACE )
				getReplacingNode().drawNodeAndLink(g);
			else if (currentLocation <REPLACE_NODE )
			{
				getReplacingNode().drawNodeAndLink(g);
				finalMovingNodes.setStatus("Pause");
				finalMovingNodes.drawAnimation(g,"Pause");
			}
			else  if (currentLocation <FIX_UP&&currentLocation>=WAITING_FIX_UP)
			{
			}
			else if (currentLocation >=FIX_UP&& currentLocation <END)
			{
				currentRotation.setStatus("Pause");
				currentRotation.drawAnimation(g,"Pause");
			}
		}

		// Stop always returns here, so animationAction is not called for it.
		if (getStatus().equals("Stop"))									// Stops the animation process
		{
			messageAction("Stop");
			if (currentLocation<1)
				return;
			else if (currentLocation <=SELECTION_TREE)
			{
				currentSelection.setStatus("Stop");
				currentSelection.drawAnimation(g,"Stop");
			}
			else if (currentLocation <FADE_NODE_REPLACE )
				return;
			else if (currentLocation <REPLACE_NODE )
			{
				finalMovingNodes.setStatus("Stop");
				finalMovingNodes.drawAnimation(g,"Stop");
			}
			else  if (currentLocation <FIX_UP&&currentLocation>=WAITING_FIX_UP)
			{
			}
			else if (currentLocation >=FIX_UP&& currentLocation <END)
			{
				currentRotation.setStatus("Stop");
				currentRotation.drawAnimation(g,"Stop");
			}
			// Skips the final messages and animationAction.
			return;
		}
		if (getStatus().equals("Finish"))																						// Finish Animation
		{
			messageAction("Finish");
			if (getReplacingNode()==null)
				messageAction("*--------Deletion of "+getErasingNode().getKey().toString()+"--------*\n"+
																  "No Replacement for Node");
			else
				messageAction("*--------Deletion of "+getErasingNode().getKey().toString()+"--------*\n"+
																  "Node replaced by: "+getReplacingNode().getKey().toString());
		}
		animationAction();
	}
	/**
	 * Applies every queued red change, skipping empty nodes, and empties the queue so each change
	 * is applied once.
	 */
	public void setRedChangeLinks()
	{
		ListIterator<LLRBTree> li = redChangeLinks.listIterator(0);
		while (li.hasNext())
		{
			LLRBTree cur = li.next();
			if (!cur.isEmpty())
				cur.setRedLink(true);
		}
		redChangeLinks.clear();
	}
	/**
	 * Applies every queued black change, skipping empty nodes, and empties the queue so each
	 * change is applied once.
	 */
	public void setBlackChangeLinks()
	{
		ListIterator<LLRBTree> li = blackChangeLinks.listIterator(0);
		while (li.hasNext())
		{
			LLRBTree cur = li.next();
			if (!cur.isEmpty())
				cur.setRedLink(false);
		}
		blackChangeLinks.clear();
	}

	/**
	 * Runs the deletion fix-up from currentNode until a rotation needs to be animated or the
	 * fix-up ends. When no rotation animation is pending on exit, currentNode is made black and
	 * the location is set to END.
	 */
	protected void makeCurrentRotation()
	{
		// END_FIXUP means the last rotation has already been made and animated, so only the final
		// recolouring is left.
		if (rotationCheck != END_FIXUP)
		{
			// Walks upward while currentNode is black and is not the root, since a red node or the
			// root can simply be made black.
			while (currentNode.getParentTree()!=currentNode.getHead()&&!currentNode.isRedLink())
			{
				if (rotationCheck == BEGIN_FIXUP)
					rotationCheck = CASE_ONE;
				// Left and right branches mirror each other, with sibling and child sides swapped.
				if (currentNode == currentNode.getParentTree().getLeftTree())													// left tree rotation
				{
					currentNodeSibling = ((LLRBTree)currentNode.getParentTree()).getRightTree();										// set sibling to be the right tree
					if (rotationCheck == CASE_ONE)
					{
						rotationCheck = CASE_TWO;
						// Case one: the sibling is red. The sibling turns black, the parent turns
						// red, and the sibling rotates up, so the new sibling is black.
						if (currentNodeSibling.isRedLink())
						{
							messageAction("Case one on left:");
							if (currentNodeSibling.getKey()!=null&&currentNode.getKey()!=null)
									messageAction("Sibling ("+currentNodeSibling.getKey().toString()+") of "+currentNode.getKey().toString()+" is red,");
							blackChangeLinks.add(currentNodeSibling);
							redChangeLinks.add((LLRBTree)currentNode.getParentTree());
	
							// A null animation means the rotation is done at once here, and the
							// loop carries on with the new sibling.
							currentRotation = (RotationBSTAnimation)currentNode.getHead().makeRotationAnimation(currentNodeSibling);
										// Make rotation animation
							if (currentRotation!=null)
							{
								break;
							}
							else
							{
								currentNode.getHead().rotateUpTreeType(currentNodeSibling);
								setBlackChangeLinks();
								setRedChangeLinks();
								messageAction("Redraw");
								currentNodeSibling = ((LLRBTree)currentNode.getParentTree()).getRightTree();
							}
						}
					}
					if (rotationCheck == CASE_TWO)
					{
						// An empty sibling ends the fix-up.
						if (currentNodeSibling.isEmpty())
						{
							rotationCheck = END_FIXUP;														// Done with fixup
							break;
						}
						// Case two: both of the sibling's children are black. The sibling turns
						// red and the fix-up moves up to the parent, starting again at case one.
						if (!currentNodeSibling.getLeftTree().isRedLink()&&!currentNodeSibling.getRightTree().isRedLink())
						{
							messageAction("Case two on left:");
							if (!currentNodeSibling.isEmpty())
								messageAction("Sibling ("+currentNodeSibling.getKey().toString()+"). Both of its children are black.");

							rotationCheck = BEGIN_FIXUP;
							currentNodeSibling.setRedLink(true);
							messageAction("Redraw");
							currentNode = (LLRBTree)currentNode.getParentTree();
							currentLocation = WAITING_FIX_UP;												// Not quite done
						}
						else
							rotationCheck = CASE_THREE;
					}
					if (rotationCheck == CASE_THREE)
					{
						rotationCheck = CASE_FOUR;
						// Case three: the near child is red and the far child is black. The near
						// child rotates up so that the far child becomes red, ready for case four.
						if (!currentNodeSibling.getRightTree().isRedLink())
						{
							messageAction("Case three on left:");
							if (!currentNodeSibling.isEmpty())
								messageAction("Sibling ("+currentNodeSibling.getKey().toString()+"). Left Child is red and right child is black.");

							blackChangeLinks.add(currentNodeSibling.getLeftTree());
							redChangeLinks.add(currentNodeSibling);
							currentRotation = (RotationBSTAnimation)currentNode.getHead().
																makeRotationAnimation(currentNodeSibling.getLeftTree());
										// Make rotation animation
							if (currentRotation!=null)
							{
								break;
							}
							else
							{
								currentNode.getHead().rotateUpTreeType(currentNodeSibling.getLeftTree());
								setBlackChangeLinks();
								setRedChangeLinks();
								messageAction("Redraw");
								currentNodeSibling = ((LLRBTree)currentNode.getParentTree()).getRightTree();								
							}
						}
					}
					if (rotationCheck == CASE_FOUR)
					{
						messageAction("Case four on left:");
						if (!currentNodeSibling.isEmpty())
							messageAction("Sibling ("+currentNodeSibling.getKey().toString()+"). Right Child is red and left child is black.");

						// Case four: the sibling takes the parent's colour, the parent and the
						// sibling's far child turn black, and the sibling rotates up. This ends
						// the fix-up.
						blackChangeLinks.add((LLRBTree)currentNode.getParentTree());
						blackChangeLinks.add(currentNodeSibling.getRightTree());
						if (((LLRBTree)currentNode.getParentTree()).isRedLink())
							redChangeLinks.add(currentNodeSibling);
						else 
							blackChangeLinks.add(currentNodeSibling);
						currentRotation = (RotationBSTAnimation)currentNode.getHead().
																makeRotationAnimation(currentNodeSibling);
										// Make rotation animation
						if (currentRotation!=null)
						{
						}
						else
						{
							currentNode.getHead().rotateUpTreeType(currentNodeSibling);
							setBlackChangeLinks();
							setRedChangeLinks();
							messageAction("Redraw");
						}
						// When case four is not reached, only case two is possible, and the loop
						// continues at the parent.
						rotationCheck = END_FIXUP;
					}
					else
						continue;																				// Fix up continues at the parent
				}
				else																														// right tree rotation
				{
					currentNodeSibling = ((LLRBTree)currentNode.getParentTree()).getLeftTree();										// set sibling to be the left tree
					if (rotationCheck == CASE_ONE)
					{
						rotationCheck = CASE_TWO;
						
						if (currentNodeSibling.isRedLink())
						{	
							messageAction("Case one on right:");
							if (currentNodeSibling.getKey()!=null&&currentNode.getKey()!=null)
									messageAction("Sibling ("+currentNodeSibling.getKey().toString()+") of "+currentNode.getKey().toString()+" is red,");
	
							blackChangeLinks.add(currentNodeSibling);
							redChangeLinks.add((LLRBTree)currentNode.getParentTree());
	
							currentRotation = (RotationBSTAnimation)currentNode.getHead().makeRotationAnimation(currentNodeSibling);
										// Make rotation animation
							if (currentRotation!=null)
							{
								break;
							}
							else
							{
								currentNode.getHead().rotateUpTreeType(currentNodeSibling);
								setBlackChangeLinks();
								setRedChangeLinks();
								messageAction("Redraw");
								currentNodeSibling = ((LLRBTree)currentNode.getParentTree()).getLeftTree();
							}
						}
					}
					if (rotationCheck == CASE_TWO)
					{
						if (currentNodeSibling.isEmpty())
						{
							rotationCheck = END_FIXUP;
							break;
						}
						if (!currentNodeSibling.getRightTree().isRedLink()&&!currentNodeSibling.getLeftTree().isRedLink())
						{
							messageAction("Case two on right:");
							if (!currentNodeSibling.isEmpty())
								messageAction("Sibling ("+currentNodeSibling.getKey().toString()+"). Both of its children are black.");
							rotationCheck = BEGIN_FIXUP;
							currentNodeSibling.setRedLink(true);
							messageAction("Redraw");
							currentNode = (LLRBTree)currentNode.getParentTree();
							currentLocation = WAITING_FIX_UP;												// Not quite done.
						}
						else
							rotationCheck = CASE_THREE;
					}
					if (rotationCheck == CASE_THREE)
					{
						rotationCheck = CASE_FOUR;
						if (!currentNodeSibling.getLeftTree().isRedLink())
						{
							messageAction("Case three on right:");
							if (!currentNodeSibling.isEmpty())
								messageAction("Sibling ("+currentNodeSibling.getKey().toString()+"). Right Child is red and left child is black.");

							blackChangeLinks.add(currentNodeSibling.getRightTree());
							redChangeLinks.add(currentNodeSibling);
							currentRotation = (RotationBSTAnimation)currentNode.getHead().
																makeRotationAnimation(currentNodeSibling.getRightTree());
										// Make rotation animation
							if (currentRotation!=null)
							{
								break;
							}
							else
							{
								setBlackChangeLinks();
								setRedChangeLinks();
								currentNode.getHead().rotateUpTreeType(currentNodeSibling.getRightTree());
								messageAction("Redraw");
								currentNodeSibling = ((LLRBTree)currentNode.getParentTree()).getLeftTree();
							}
						}
					}
					if (rotationCheck == CASE_FOUR)
					{
						messageAction("Case four on right:");
						if (!currentNodeSibling.isEmpty())
							messageAction("Sibling ("+currentNodeSibling.getKey().toString()+"). Left Child is red and right child is black.");

						blackChangeLinks.add((LLRBTree)currentNode.getParentTree());
						blackChangeLinks.add(currentNodeSibling.getLeftTree());
						if (((LLRBTree)currentNode.getParentTree()).isRedLink())
							redChangeLinks.add(currentNodeSibling);
						else 
							blackChangeLinks.add(currentNodeSibling);
						currentRotation = (RotationBSTAnimation)currentNode.getHead().
																makeRotationAnimation(currentNodeSibling);
										// Make rotation animation
						if (currentRotation!=null)
						{
						}
						else
						{
							setBlackChangeLinks();
							setRedChangeLinks();
							currentNode.getHead().rotateUpTreeType(currentNodeSibling);
							messageAction("Redraw");
						}
						rotationCheck = END_FIXUP;
					}
					else
						continue;																				// Fix up continues at the parent
				}
				// Reached only after case four.
				break;
			}
			// No animation is pending, so the loop ended at a red node, at the root, or at
			// END_FIXUP with an immediate rotation. Colours are applied and the node is made
			// black.
			if (currentRotation == null)
			{
				setBlackChangeLinks();
				setRedChangeLinks();
				if (currentNode.getKey()!=null)
					messageAction("Set Current Node ("+currentNode.getKey().toString()+") as black");
				currentNode.setRedLink(false);
				messageAction("Redraw");
				currentLocation = END;
			}
		}
		else
		{
			if (rotationCheck == END_FIXUP)
			{
				setBlackChangeLinks();
				setRedChangeLinks();
				if (currentNode.getKey()!=null)
					messageAction("Set Current Node ("+currentNode.getKey().toString()+") as black");
				currentNode.setRedLink(false);
				messageAction("Redraw");
				currentLocation = END;
			}
		}
	}
	/**
	 * Draws the dotted line that extends from the erasing node to the bottom of the clip area.
	 * @param g Current Graphics
	 * @param animationTime Current location of the animation
	 */
	@Override
	protected void drawDottedLine(Graphics2D g, double animationTime)
	{
		// No guide line is drawn once the fix-up has begun.
		if( animationTime >= WAITING_FIX_UP)
			return;
		Line2D.Double leftLine, rightLine;
		// Two vertical lines, 1 pixel either side of the node's centre, run from the centre to the
		// bottom of the clip. The transform's scale serves as the node size.
		leftLine = new Line2D.Double( (getErasingNode()).getCurrentTransform().getTranslateX() + (getErasingNode()).getCurrentTransform().getScaleX()/2-1,
									  (getErasingNode()).getCurrentTransform().getTranslateY() + (getErasingNode()).getCurrentTransform().getScaleY()/2,
									  (getErasingNode()).getCurrentTransform().getTranslateX() + (getErasingNode()).getCurrentTransform().getScaleX()/2-1,
								 		g.getClipBounds().getY() + g.getClipBounds().getHeight());
		rightLine = new Line2D.Double( (getErasingNode()).getCurrentTransform().getTranslateX() + (getErasingNode()).getCurrentTransform().getScaleX()/2+1,
									   (getErasingNode()).getCurrentTransform().getTranslateY() + (getErasingNode()).getCurrentTransform().getScaleY()/2,
									   (getErasingNode()).getCurrentTransform().getTranslateX() + (getErasingNode()).getCurrentTransform().getScaleX()/2+1,
								 		 g.getClipBounds().getY() + g.getClipBounds().getHeight());
		
		
		
		// A single dash value gives 10 units drawn and 10 left blank, on a 2-wide line.
		float dash[] = { 10.0f };
				BasicStroke emptyStroke = new BasicStroke(2, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER,
                10.0f, dash, 0.0f);
		// Fades in over the first stage. For example, location 0.5 gives alpha 0.5.
		if ( animationTime <=  1)
		{
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(float)( animationTime)));

		}
		else if (animationTime >= FADE_NODE_REPLACE)
		{
			// From 3 on, alpha is 1 minus the fraction part, so 3.25 gives 0.75.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(float)( 1 - (animationTime - Math.floor(animationTime)))));
		}
		else
		{
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f));
		}
		g.setStroke(emptyStroke);
		g.setPaint((getLeftLinePaintSettings()).getPaint());
		g.draw(leftLine);
		g.setPaint((getRightLinePaintSettings()).getPaint());
		g.draw(rightLine);
	}
	@Override
	protected void animationAction(String status, String description)
	{
		// Progress is reported as a fraction of END. For example, FIX_UP gives 5/7, about 0.71,
		// and WAITING_FIX_UP gives about 0.59.
		super.animationAction(AnimationEvent.DELETE_RED_BLACK_ANIMATION,status,description,currentLocation/END);
	}
}
