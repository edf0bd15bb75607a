package org.davic.mpeg.sections;

public class SectionFilterException extends Exception {
    /**
     * Common base of the section filter exceptions, and both constructors are protected.
     */
    protected SectionFilterException()
    {}
	
	/**
	 * Constructs a new SectionFilterException
	 * 
	 * @param message the message
	 */
	protected SectionFilterException(String message) {
		super(message);
	}
}
