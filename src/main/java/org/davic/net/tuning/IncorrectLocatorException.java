package org.davic.net.tuning;

/**
 * An IncorrectLocatorException is thrown when the system is not able to correctly take a Locator into account.
 */
public class IncorrectLocatorException extends NetworkInterfaceException
{

	/**
	 * Protected constructor.<br>Constructs an IncorrectLocatorException with no detail message. 
	 */
	protected IncorrectLocatorException(){}
	
	/**
	 * Protected constructor.<br>Constructs an IncorrectLocatorException with the specified detail 
	 * message.
	 * @param reason - the detail message.
	 */
	protected IncorrectLocatorException(String reason){
		// Constructors are protected, so only classes in this package or subclasses can create it,
		// e.g. StreamTable on a null locator.
		super(reason);
	}

}
