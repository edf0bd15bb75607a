package org.davic.net.tuning;

/**
 * This class is a base class for all the exceptions specific to the NetworkInterface subsystem.
 */
public class NetworkInterfaceException extends Exception
{

	/**
	 * Protected constructor. Constructs an NetworkInterfaceException with no detail message. 
	 */
	protected NetworkInterfaceException(){}

	/**
	 * Protected constructor. Constructs an NetworkInterfaceException with the specified detail 
	 * message.
	 * @param reason - The detail message.
	 */	
	protected NetworkInterfaceException(String reason){
		// Base of every exception in this subsystem, so catching it covers all tuning and
		// reservation failures.
		super(reason);
	}

}
