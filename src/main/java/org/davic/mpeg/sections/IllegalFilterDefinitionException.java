package org.davic.mpeg.sections;

/**
 * Raised when a filter's definition (pid, table id, offset, masks) is not valid for that filter.
 */
public class IllegalFilterDefinitionException extends SectionFilterException {
	public IllegalFilterDefinitionException() {
	}

	public IllegalFilterDefinitionException(String message) {
		super(message);
	}
}
