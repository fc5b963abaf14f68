import java.awt.Graphics2D;

/**
 * Animates partitioning a subtree around its k-th smallest node (from 0): a selection walks down
 * to that node, then rotations bring it up, one level each, until it stands at the top of the
 * subtree. Each rotation is a step; the events carry the share of the stages done as progress.
 */
public class PartitionBSTAnimation extends AbstractAnimation
{
    private BSTTree node;
    private BSTTreeHead head;
    /** The parent of the subtree, under which the selected node ends. */
    private BSTTree top;
    private BSTTree selected;
    private SelectionBSTAnimation currentSelection;
    private RotationBSTAnimation currentRotation;
    private int stages = 1;
    private int stagesDone = 0;

    public PartitionBSTAnimation(BSTTree node, int k, String startingCommand, int stepTime)
    {
        super();
        this.node = node;
        head = node.getHead();
        top = node.getParentTree();
        selected = head.selectTreeType(node, k);
        for (BSTTree current = selected; current != node; current = current.getParentTree())
            stages++;
        currentSelection = (SelectionBSTAnimation)head.makeSelectionAnimation(node, k);
        setStartingCommand(startingCommand);
        setStepTime(stepTime);
    }

    @Override
    public void drawAnimation(Graphics2D g2, String status)
    {
        setStartingCommand(status);
        if (getStatus().equals(BEGIN))
        {
            setStatus(getStartingCommand());
            messageAction("Partition " + node.getKey() + " at " + selected.getKey());
            currentSelection.drawAnimation(g2, getStatus());
            animationAction();
            return;
        }
        if (getStatus().equals(STEP))
            setStatus(getStartingCommand());
        if (getStatus().equals(FINISH))
        {
            // Whatever is left is done at once.
            finishStage(currentSelection, g2);
            finishStage(currentRotation, g2);
            currentSelection = null;
            currentRotation = null;
            while (selected.getParentTree() != top)
                head.rotateUpTreeType(selected);
        }
        else
        {
            Animation current = currentSelection != null ? currentSelection : currentRotation;
            current.setStepTime(getStepTime());
            current.setStep(getStep());
            current.setStatus(getStatus());
            current.drawAnimation(g2, getStatus());
            if (getStatus().equals(REWIND) && current.getStatus().equals(PAUSE))
                setStatus(PAUSE);
            if (current.getStatus().equals(FINISH))
                nextStage(g2);
        }
        animationAction();
    }

    private void finishStage(Animation stage, Graphics2D g2)
    {
        if (stage == null)
            return;
        stage.setStatus(FINISH);
        stage.drawAnimation(g2, FINISH);
    }

    /** Starts the next rotation, or finishes when the selected node stands at the top. */
    private void nextStage(Graphics2D g2)
    {
        stagesDone++;
        currentSelection = null;
        currentRotation = null;
        if (selected.getParentTree() == top)
        {
            setStatus(FINISH);
            return;
        }
        setStatus(STEP);
        messageAction("Rotate " + selected.getKey() + " up");
        currentRotation = (RotationBSTAnimation)head.makeRotationAnimation(selected);
        currentRotation.drawAnimation(g2, getStartingCommand());
    }

    @Override protected void animationAction(String status, String description)
    {
        super.animationAction(AnimationEvent.PARTITION_BST_ANIMATION, status, description, (double)stagesDone / stages);
    }
}
