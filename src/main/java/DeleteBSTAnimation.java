import java.awt.Graphics2D;

/**
 * Base of the deletion animations: the node being erased, the node that takes its place, the
 * paints of the guide lines, the location of the animation and the moving nodes of its last
 * stage. It listens to the animations it runs inside itself, such as a selection or rotations,
 * and passes their messages and steps on as its own.
 */
public abstract class DeleteBSTAnimation extends AbstractAnimation implements AnimationListener
{
    private BSTTree erasingNode;
    private BSTTree replacingNode;
    private PaintSettings leftLinePaintSettings;
    private PaintSettings rightLinePaintSettings;
    /** Location of the animation: the whole part is the stage, the fraction the progress in it. */
    protected double currentLocation = 0;
    protected double previousLocation = 0;
    protected MovingBSTTreeAnimation finalMovingNodes;

    public DeleteBSTAnimation(BSTTree erasingNode, PaintSettings leftDraw, PaintSettings rightDraw,
        String startingCommand, int stepTime)
    {
        super();
        this.erasingNode = erasingNode;
        leftLinePaintSettings = leftDraw;
        rightLinePaintSettings = rightDraw;
        setStartingCommand(startingCommand);
        setStepTime(stepTime);
    }

    public BSTTree getErasingNode() { return erasingNode; }
    public BSTTree getReplacingNode() { return replacingNode; }
    public void setReplacingNode(BSTTree node) { replacingNode = node; }
    public PaintSettings getLeftLinePaintSettings() { return leftLinePaintSettings; }
    public PaintSettings getRightLinePaintSettings() { return rightLinePaintSettings; }

    /** Makes the moving copies of the nodes that change place when the erased node goes. */
    protected abstract void createFinalMovingNodes();

    /** Draws the guide line below the erased node at the given location of the animation. */
    protected abstract void drawDottedLine(Graphics2D g, double animationTime);

    public void animationEventPerformed(AnimationEvent animate)
    {
        if (animate.getStatus().equals(ANIMATION_MESSAGE))
            messageAction(animate.getAnimationDescription());
        if (animate.getStatus().equals(STEP))
            animationAction(STEP, null);
    }
}
