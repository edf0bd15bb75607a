package org.ixnelix.broadcast.dvb.si;

/**
 * Wraps an int failure code. Only four codes are named, but the constructor accepts any value.
 */
public class SIRequestFailureType {


	/** Value indicating the failure of an unknown reason. */
	public static final int UNKNOWN = 0;

	/** Value indicating the failure of the cancellation of the request. */
	public static final int CANCELED = 1;

	/**
	 * Value indicating the failure of the request caused by unavailable the SI
	 * data on the MPEG stream.
	 */
	public static final int DATA_UNAVAILABLE = 2;

	/**
	 * Value indicating the failure of the request caused by insufficient
	 * resources to complete successfully.
	 */
	public static final int INSUFFICIENT_RESOURCES = 3;

	/** Type of the failure. */
	private int failureType;

	/**
	 * Constructs a SIRequestFailureType object with the specified value
	 * indicating the failure type.
	 * @param failureType value indicating the failure type
	 *  
	 */

	public SIRequestFailureType(int failureType) {
		// No validation is done, so codes outside 0 to 3 are kept as given.
		this.failureType = failureType;
	}

	/**
	 * Returns the code indicating the specification defined failure type.
	 * 
	 * @return the value indicating the failure type
	 */
	public int getCode() {
		return this.failureType;
	}

	/**
	 * Returns a string representation of the object.
	 * 
	 * @return a string representation of the object
	 */
	@Override
	public String toString() {
		// For example, a code of 2 gives "SIRequestFailureType: 2". equals is not overridden, so
		// compare getCode values rather than instances.
		return String.format("SIRequestFailureType: %d", failureType);
	}

}
