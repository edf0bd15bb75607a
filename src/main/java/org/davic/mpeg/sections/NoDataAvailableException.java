package org.davic.mpeg.sections;

/**
 * Thrown by every Section accessor, except getFullStatus, while the section holds no data.
 */
public class NoDataAvailableException extends SectionFilterException {
	public NoDataAvailableException() {
	    super();
	}
	
	/**
	 * Construction of the Exception with a specific cause
	 */
	protected NoDataAvailableException(String cause)
	{
	    super(cause);
	}
}
