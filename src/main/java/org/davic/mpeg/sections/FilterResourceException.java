package org.davic.mpeg.sections;

/**
 * The message constructor is public, while the no-argument one stays protected.
 */
public class FilterResourceException extends SectionFilterException {
    protected FilterResourceException()
    {}
	
	/**
	 * Constructs a new FilterResourceException
	 * 
	 * @param message the message
	 */
	public FilterResourceException(String message) {
		super(message);
	}
}
