package org.davic.net.tuning;

/**
 * A NoFreeInterfaceException is thrown when no free suitable NetworkInterface can be found.
 */
public class NoFreeInterfaceException extends NetworkInterfaceException
{

	/**
	 * Protected constructor. Constructs a NoFreeInterfaceException with no detail message. 
	 */
	protected NoFreeInterfaceException(){}
	
	/**
	 * Protected constructor. Constructs a NoFreeInterfaceException with the specified detail 
	 * message.
	 * @param reason - the detail message.
	 */
	protected NoFreeInterfaceException(String reason){
		// reserveFor() throws the no-message form after restoring the interface held before the
		// call.
		super(reason);
	}

}
