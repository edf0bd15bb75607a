package org.davic.net.tuning;

/**
 * A StreamNotFoundException is delivered when a specified Locator has not been found in the 
 * StreamTable
 */
public class StreamNotFoundException extends NetworkInterfaceException
{

	/**
	 * Protected constructor. Constructs a StreamNotFoundException with no detail message. 
	 */
	protected StreamNotFoundException(){}
	
	/**
	 * Protected constructor. Constructs a StreamNotFoundException with the specified detail 
	 * message.
	 * @param reason - the detail message.
	 */
	protected StreamNotFoundException(String reason){
		// reserveFor() and tune() throw the no-message form when no stream matches or the stream
		// is not accessible.
		super(reason);
	}

}
