package org.davic.mpeg.sections;

/**
 * Declared by the startFiltering overloads. Constructors are protected, so only this package
 * creates it.
 */
public class ConnectionLostException
	extends SectionFilterException
{
	/**
	 * Construction of the Exception
	 */
    protected ConnectionLostException()
    {}
    
    /**
	 * Construction of the Exception with a specific cause
	 */	
	protected ConnectionLostException(String cause)
	{
	    super(cause);
	}
}
