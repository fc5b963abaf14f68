/*
 * Keeps an ordered list of affine transforms and linearly interpolates between them, so an
 * animation can ask for an in-between transform at a fractional position. The instance method
 * treats its argument as a position along the whole list. The static method blends just two given
 * transforms by a fraction from 0 to 1.
 */
import java.awt.geom.AffineTransform;
import java.util.Collection;
import java.util.LinkedList;

/** This class implements a linked list to store an array of affine transformations. It implements many basic commands to help manipulate these list. 
 * 
 * It also interpolates between the stored transformations for animations.
 * 
 */

public class AffineTransformList 
{
    private LinkedList<AffineTransform> list;
    
    public AffineTransformList () 
    {
        list = new LinkedList<AffineTransform>();
    }
    
    public AffineTransformList (Collection<AffineTransform> collection) 
    {
        list = new LinkedList<AffineTransform>(collection);
    }

    public int size()
    {
        return list.size();
    }
    public AffineTransform get(int index)
    {
        return list.get(index);
    }
    public boolean add(AffineTransform e) 
    {
        return list.add(e);
    }
    public void add(int index, AffineTransform element)
    {
        list.add(index, element);
    }
    public void addFirst(AffineTransform element)
    {
        list.addFirst(element);
    }
    public void addLast(AffineTransform element)
    {
        list.addLast(element);
    }
    public AffineTransform set(int index, AffineTransform element)
    {
        return list.set(index, element);
    }
    
    /**
     * Positions above the last index are clamped to it, and the two stored transforms on either
     * side are blended component by component. For example, at 1.25 the method reads entries 1 and
     * 2 with weights 0.75 and 0.25, so translateX values 10 and 30 give 15. At a whole number,
     * floor and ceil name the same entry, so that entry is returned unchanged. A negative
     * position, or an empty list (which clamps to -1), makes get throw IndexOutOfBoundsException.
     */
    public AffineTransform getTransformStep(double currentLocation) throws IndexOutOfBoundsException
    {
        if(currentLocation > (this.size() - 1))
            currentLocation = (this.size()- 1);
        AffineTransform lowerTrans = this.get((int) Math.floor(currentLocation));
        AffineTransform upperTrans = this.get((int) Math.ceil(currentLocation));      
        double LowerRatio = 1 - (currentLocation - Math.floor(currentLocation));
        double UpperRatio = (currentLocation - Math.floor(currentLocation));
        
        double newScaleX = (lowerTrans.getScaleX() * LowerRatio + 
            upperTrans.getScaleX() * UpperRatio);
        double newScaleY = (lowerTrans.getScaleY() * LowerRatio +
            upperTrans.getScaleY() * UpperRatio);
        double newShearX = (lowerTrans.getShearX() * LowerRatio +
            upperTrans.getShearX() * UpperRatio);
        double newShearY = (lowerTrans.getShearY() * LowerRatio +
            upperTrans.getShearY() * UpperRatio);
        double newTranslateX = (lowerTrans.getTranslateX() * LowerRatio +
            upperTrans.getTranslateX() * UpperRatio);
        double newTranslateY = (lowerTrans.getTranslateY() * LowerRatio +
            upperTrans.getTranslateY() * UpperRatio);
        
        // The AffineTransform constructor takes m00, m10, m01, m11, m02, m12, so shearY comes
        // before shearX here.
        return new AffineTransform(newScaleX, newShearY, newShearX, newScaleY, newTranslateX, newTranslateY);
    }
    
    public static AffineTransform getTransformStep(AffineTransform lowerTrans, AffineTransform upperTrans, double currentLocation)
    {
        AffineTransform moveTrans;
        // Both ends are inclusive: 0 returns a copy of lowerTrans and 1 a copy of upperTrans.
        // Anything outside that range yields null rather than an exception, so callers must check
        // for it.
        if(currentLocation > 1 || currentLocation < 0)
            moveTrans = null;
        else    
        {
            double LowerRatio = 1 - currentLocation;
            double UpperRatio = currentLocation;

            double newScaleX = (lowerTrans.getScaleX() * LowerRatio + 
                upperTrans.getScaleX() * UpperRatio);
            double newScaleY = (lowerTrans.getScaleY() * LowerRatio +
                upperTrans.getScaleY() * UpperRatio);
            double newShearX = (lowerTrans.getShearX() * LowerRatio +
                upperTrans.getShearX() * UpperRatio);
            double newShearY = (lowerTrans.getShearY() * LowerRatio +
                upperTrans.getShearY() * UpperRatio);
            double newTranslateX = (lowerTrans.getTranslateX() * LowerRatio +
                upperTrans.getTranslateX() * UpperRatio);
            double newTranslateY = (lowerTrans.getTranslateY() * LowerRatio +
                upperTrans.getTranslateY() * UpperRatio);

            // Example: at 0.5, scale factors 1 and 3 blend to 2.
            moveTrans = new AffineTransform(newScaleX, newShearY, newShearX,
                newScaleY, newTranslateX, newTranslateY);
        }
        return moveTrans;
    }
}
