package org.davic.net;

/**
 * Raised when a locator's values do not name a valid resource.
 */
public class InvalidLocatorException extends Exception {
	public InvalidLocatorException() {
	}

	public InvalidLocatorException(String message) {
		super(message);
	}
}
