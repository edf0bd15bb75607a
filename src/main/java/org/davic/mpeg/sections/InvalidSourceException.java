package org.davic.mpeg.sections;

/**
 * Thrown by SectionFilterGroup.attach when no network interface and no tuner can be found.
 */
public class InvalidSourceException extends SectionFilterException {
	/**
	 * Construction of the Exception
	 */
    protected InvalidSourceException()
    {}
    
    /**
	 * Construction of the Exception with a specific cause
	 */
    protected InvalidSourceException(String cause)
	{
	    super(cause);
	}
}
