/*
 * Animates balancing a subtree by running a child PartitionBSTAnimation around the node at rank
 * size()/2 and relaying its events. Each drawAnimation call is one frame. On BEGIN the frame
 * creates the partition and registers itself as its listener. Later frames forward the step time,
 * step flag and status to the partition. On FINISH the frame completes the partition and asks the
 * head to balance at the replacing node.
 */
import java.awt.Graphics2D;

/** Animates balancing a BST at a given node by partitioning the subtree around its median node.
 * 
 */
public class BalanceBSTAnimation extends AbstractAnimation implements AnimationListener
{
    private BSTTree node;
    private BSTTree replacingNode;
    PartitionBSTAnimation currentPartition;
    /**
     * Progress last reported by the partition; it is sent as the location on every event this
     * animation fires.
     */
    private double currentLocation;
    public BalanceBSTAnimation(BSTTree startOfSelection, String startingCommand, int stepTime)
    {
        super();
        currentLocation = 0;
        setNode(startOfSelection);
        setStartingCommand(startingCommand);
        setStepTime(stepTime);
    }
    public BalanceBSTAnimation(BSTTree startOfSelection)
    {
        this(startOfSelection,PLAY, DEFAULT_STEP);
    }
    public BSTTree getNode() { return node; }
    public BSTTree getReplacingNode() { return replacingNode; }
    public void setNode(BSTTree newNode) { node = newNode; }
    public void setReplacingNode(BSTTree newNode) { replacingNode = newNode; }

    @Override
    public void drawAnimation(Graphics2D g2, String status)
    {
        // The passed status becomes the starting command, which BEGIN and STEP adopt below as the
        // next status.
        setStartingCommand(status);
        //
        // Place the finishing parts here
        // Animation cleaning is done here
        // 
        if(getStatus().equals(FINISH))
        {
            // If FINISH arrives before any BEGIN frame, there is no partition, so the replacing
            // node is selected directly. A null replacing node ends the frame with no messages.
            if(currentPartition != null)
            {
                currentPartition.setStatus(FINISH);
                currentPartition.drawAnimation(g2, FINISH);
            }
            else
            {
                // size()/2 uses integer division, so a subtree of 7 nodes uses 3.
                setReplacingNode(getNode().getHead().selectTreeType(getNode(), getNode().size()/2));
            }
            
            if(getReplacingNode() != null)
                getNode().getHead().balanceTreeType(getReplacingNode());
            else
                return;
        }
        //
        // Place Beginning parts of Animation
        // 
        if(getStatus().equals(BEGIN))
        {
            animationAction();
            messageAction("Begin Balance of " + getNode().getKey().toString());
            // Leaving BEGIN here makes the next frame take the else branch.
            setStatus(getStartingCommand());
            currentPartition = (PartitionBSTAnimation) getNode().getHead().makePartitionAnimation(getNode(), getNode().size()/2);
            setReplacingNode(getNode().getHead().selectTreeType(getNode(), getNode().size()/2));
            // The listener is registered before the first draw so that the partition's first
            // events already reach animationEventPerformed.
            currentPartition.addAnimationListener(this);
            currentPartition.drawAnimation(g2, getStatus());
        }
        //
        // Can't really step forward until animation has started
        // Can't really do anything until animation has started   
        // 
        else
        {
            // A STEP frame runs as whatever the starting command says, for example PLAY or REWIND.
            if(getStatus().equals(STEP))
                setStatus(getStartingCommand());
            if(getStatus().equals(PLAY))
            {
                // Step time and step flag are copied each frame so the partition moves at this
                // animation's current speed.
                currentPartition.setStepTime(getStepTime());
                currentPartition.setStep(getStep());
                currentPartition.setStatus(PLAY);
                currentPartition.drawAnimation(g2, PLAY);
                messageAction(PLAY);
                // Switching to FINISH here sends the finish messages below in this same frame; the
                // balancing itself happens in the FINISH block at the top on a later call.
                if(currentPartition.getStatus().equals(FINISH))
                    setStatus(FINISH);
            }
            if(getStatus().equals(REWIND))
            {
                currentPartition.setStepTime(getStepTime());
                currentPartition.setStep(getStep());
                currentPartition.setStatus(REWIND);
                currentPartition.drawAnimation(g2, REWIND);
                messageAction(REWIND);
            }
            if(getStatus().equals(PAUSE))
            {
                currentPartition.setStatus(PAUSE);
                currentPartition.drawAnimation(g2, PAUSE);
                messageAction(PAUSE);
            }
            // STOP sends only its message; the partition is left untouched.
            if(getStatus().equals(STOP))
            {
                messageAction(STOP);
                return;
            }
            else if(getStatus().equals(FINISH))
            {
                messageAction(FINISH);
                // This relies on the replacing node chosen on BEGIN or FINISH being non-null.
                messageAction("*--------Balance of " + getNode().getKey().toString() + "--------*\nReplaced by " + getReplacingNode().getKey().toString());
                animationAction();
                messageAction(REDRAW);
            }
            else
                animationAction();
        }

    }
    /**
     * Because of this override, animationAction() and messageAction also go out with
     * BALANCE_BST_ANIMATION and the partition's latest progress.
     */
    @Override protected void animationAction (String status, String description)
    {
        super.animationAction(AnimationEvent.BALANCE_BST_ANIMATION, status, description, currentLocation);
    }
    /**
     * The partition's events are relayed: its progress is stored, its messages are re-sent as this
     * animation's messages, and its Step events are re-sent as Step with no description.
     */
    public void animationEventPerformed (AnimationEvent animate)
    {
        currentLocation = animate.getProgress();
        if(animate.getStatus().equals("Message"))
            messageAction(animate.getAnimationDescription());
        if(animate.getStatus().equals("Step"))
            animationAction("Step", null);
    }
}
