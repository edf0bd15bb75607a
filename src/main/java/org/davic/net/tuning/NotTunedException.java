package org.davic.net.tuning;

/**
 * A NotTunedException is delivered when a tuning operation fails.
 */
public class NotTunedException extends NetworkInterfaceException
{

	/**
	 * Protected constructor. Constructs a NotTunedException with no detail message. 
	 */
	protected NotTunedException(){}
	
	/**
	 * Protected constructor. Constructs a NotTunedException with the specified detail 
	 * message.
	 * @param reason - the detail message.
	 */
	protected NotTunedException(String reason){
		// Like the other subsystem exceptions, only this package or subclasses can create
		// instances.
		super(reason);
	}

}
