package org.ixnelix.toolkit.selection;

/**Objects of this class are used as data for some Selector related events
delivered asynchronously.
 * Reasons for the event are provided by means of type.
*/

public class SelectorException extends Exception{

	private static final long serialVersionUID = -7853172074516535150L;

	// Private variables

        private int type; //Exception type

	/**
	 * Additional information regarding the type of an exception. More
	 * information regarding the additional information attribute is available
	 * with the static fields exposed by <code>SelectorException</code>.
	 */
	Object addInfo = null;

	/** Type of exception for insufficient resources */

	public static final int INSUFFICIENT_RESOURCES_EXCEPTION = 0;

	/** Type of exception for service components */

	public static final int SERVICE_COMPONENT_EXCEPTION = 1;

	/**
	 * Creates an instance of a <code>SelectorException</code>
	 * 
	 * @param type
	 *            Type of an exception
	 * @param additionalInformation
	 *            Additional information
	 * @param reason
	 *            Reason for this exception
	 */

	protected SelectorException(int type, Object additionalInformation,
			String reason) {
		// The reason becomes the Exception message returned by getMessage. Type and additional
		// information are stored as given, with no check on either.
		super(reason);
		this.type = type;
		// addInfo is null only when null is passed. The field is also readable within the package
		// without the getter.
		this.addInfo = additionalInformation;
	}

	/**
	 * Gets the type of an exception
	 * 
	 * @return INSUFFICIENT_RESOURCES_EXCEPTION or SERVICE_COMPONENT_EXCEPTION
	 */

	public int getType() {
		return this.type;
	}

	/**
	 * Gets the additional information attribute regarding the type of an
	 * exception.
	 * 
	 * @return Additional information attribute
	 */

	public Object getAdditionalInformation() {
		return this.addInfo;
	}
}
