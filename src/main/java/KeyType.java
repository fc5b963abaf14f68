/** KeyType is class used to create keys in trees.
 */

public class KeyType implements java.lang.Comparable<KeyType> {
	/**
	 * The four type codes must stay distinct. Each constructor sets type once, and every check
	 * compares against these values.
	 */
	public static int INTTYPE = 0;
	public static int CHARTYPE = 1;
	public static int DOUBLETYPE = 2;
	public static int STRINGTYPE = 3;
	
	/**
	 * The type decides which value field is meaningful. The other three keep their initial values
	 * ('a', 0, 0.0 or the empty string).
	 */
	private int type;			// type of key
	private int intval = 0;		// holds integer-based key
	private char charval = 'a'; // holds character-based key
	private double doubleval = 0;	// holds double-based key
	private String stringval = "";  // holds String-based key
	
	/** KeyType constructor
	 *  @param iVal
	 */
	
	public KeyType(int iVal) {
		intval = iVal;
		type = INTTYPE;
	}
	
	/** KeyType constructor
	 *  @param cVal
	 */
	
	public KeyType(char cVal) {
		charval = cVal;
		type = CHARTYPE;
	}
	
	/** KeyType constructor
	 *  @param dVal
	 */
	
	public KeyType(double dVal) {
		doubleval = dVal;
		type = DOUBLETYPE;
	}
	
	/** KeyType constructor
	 *  @param sVal
	 */
	
	public KeyType(String sVal) {
		stringval = sVal;
		type = STRINGTYPE;
	}
	
	/** This method returns value of Integer-based key
	 */
	
	public int intValue() {
		return intval;
	}
	
	/** This method returns value of Character-based key
	 */
	
	public char charValue() {
		return charval;
	}
	
	/** This method returns value of Double-based key
	 */
	
	public double doubleValue() {
		return doubleval;
	}
	
	/** This method returns value of String-based key
	 */
	
	public String stringValue() {
		return stringval;
	}
	
	/** This method returns value of boolean depending
	 * on whether or not key is Integer based
	 */
	
	public boolean isInt() {
		return (type == INTTYPE);
	}
	
	/** This method returns value of boolean depending
	 * on whether or not key is Character based
	 */
	
	public boolean isChar() {
		return (type == CHARTYPE);
	}
	
	/** This method returns value of boolean depending
	 * on whether or not key is Double based
	 */
	
	public boolean isDouble() {
		return (type == DOUBLETYPE);
	}
	
	/** This method returns value of boolean depending
	 * on whether or not key is String based
	 */
	
	public boolean isString() {
		return (type == STRINGTYPE);
	}
	
	/** This method returns type of key ( Integer, String, Character,
	 * or Double )
	 */
    public int getType() {
    	return type;
    }
    
    /** This method returns String representation of 
     * key as stated by key's type
     */
    
	public String toString() {
		// The empty string is returned only when type holds none of the four codes.
		if ( getType() == INTTYPE ) {
			return Integer.toString( intval );
		} else if ( getType() == CHARTYPE ) {
			return Character.toString( charval );
		} else if ( getType() == DOUBLETYPE ) {
			return Double.toString( doubleval );
		} else if ( getType() == STRINGTYPE ) {
			return stringval;
		} else {
			return "";
		}
	}
	
	/** This method compares this key to specified key
	 * @param obj
	 */
	
	public boolean equals( Object obj ) {
		if ( this == obj ) {
			return true;
		}
		// This needs an exact class match, so an instance of a subclass never equals a plain
		// KeyType.
		if ( obj == null || getClass() !=  obj.getClass() ) {
			return false;
		}
		KeyType a = (KeyType)obj;
		
		// Keys of different types are reported unequal here, before compareTo would throw
		// ClassCastException.
		if (getType() != a.getType() ) {
			return false;
		}
		
		return ( compareTo( a ) == 0 );
	}
	
	/** This method returns a hash code that agrees with equals:
	 * equal keys have the same type and the same string form
	 */
	
	public int hashCode() {
		return 31 * getType() + toString().hashCode();
	}
	
	/** This method compares this key to specified key
	 * and returns the result of the comparison  
	 * @param a
	 * @throws ClassCastException
	 */
	
	public int compareTo( KeyType a ) throws ClassCastException {
	    // Only keys of the same type are ordered. Comparing an int key with a String key throws
	    // ClassCastException, so one tree must hold keys of a single type.
	    if ( getType() == INTTYPE && a.getType() == INTTYPE ) {
		    return Integer.compare( intval, a.intval );
	    } else if ( getType() == CHARTYPE && a.getType() == CHARTYPE ) {
		    return Character.compare( charval, a.charval );
	    } else if ( getType() == DOUBLETYPE && a.getType() == DOUBLETYPE ) {
		    // Double.compare puts NaN above every other value and -0.0 below 0.0, unlike the <
		    // operator.
		    return Double.compare( doubleval, a.doubleval );
	    } else if ( getType() == STRINGTYPE && a.getType() == STRINGTYPE ) {
	    	return ( stringval.compareTo( a.stringval ));
	    } else {
		    throw new ClassCastException();
	    }
	}
}
