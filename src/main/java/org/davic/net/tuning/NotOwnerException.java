package org.davic.net.tuning;

/**
 * A NotOwnerException is thrown when a NetworkInterfaceController tries to tune to a 
 * TransportStream although it is not controlling a NetworkInterface receiving that 
 * TransportStream.
 */
public class NotOwnerException extends NetworkInterfaceException
{

	/**
	 * Protected constructor. Constructs a NotOwnerException with no detail message. 
	 */
	protected NotOwnerException(){}
	
	/**
	 * Protected constructor. Constructs a NotOwnerException with the specified detail 
	 * message.
	 * @param reason - the detail message.
	 */
	protected NotOwnerException(String reason){
		// Thrown by release() when nothing is held, and by tune() when nothing is held or the
		// interface is not reserved.
		super(reason);
	}

}
