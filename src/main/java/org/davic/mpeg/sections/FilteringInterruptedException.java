package org.davic.mpeg.sections;

/**
 * The no-argument constructor is public, while the cause constructor is package-protected.
 */
public class FilteringInterruptedException extends SectionFilterException {
	/**
	 * Construction of the Exception
	 */
    public FilteringInterruptedException()
    {}
    
    /**
	 * Construction of the Exception with a specific cause
	 */
	protected FilteringInterruptedException(String cause)
	{
	    super(cause);
	}
}
