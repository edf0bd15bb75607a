package org.ixnelix.toolkit.selection;

import java.util.EventObject;

/**
 *  Selector related events.
 */

public class SelectorEvent extends EventObject {

	private static final long serialVersionUID = 8992702063245108495L;

	// Constants related to event type

	/** Selection is succeeded */

	public static final int SELECTION_SUCCEED = 0;

	/** Selection is stopped */

	public static final int SELECTION_STOPPED = 1;

	/** Selection is failed */

	public static final int SELECTION_FAILED = 2;

	/** Selection is released */

	public static final int SELECTION_RELEASED = 3;

	// Constants related to stop reason code

	/** Service vanished */

	public static final int STOPPED_REASON_SERVICE_VANISHED = 1;

	/** refers to an occasion of tuning-away */

	public static final int STOPPED_REASON_TUNED_AWAY = 2;

	/** refers to an occasion of resources removal */

	public static final int STOPPED_REASON_RESOURCES_REMOVED = 3;

	/** access withdrawn */

	public static final int STOPPED_REASON_ACCESS_WITHDRAWN = 4;

	/** selection stopped by user agent */

	public static final int STOPPED_REASON_USER_STOPPED = 5;

	// Constants related to failed reason code

	/** Operation (selection) interrupted */

	public static final int FAILED_REASON_INTERRUPTED = 1;

	/** Access denied */

	public static final int FAILED_REASON_CA_REFUSAL = 2;

	/** Content not found */

	public static final int FAILED_REASON_CONTENT_NOT_FOUND = 3;

	/** Application handler for type does not exist */

	public static final int FAILED_REASON_MISSING_HANDLER = 4;

	/** Tuning-related failure */

	public static final int FAILED_REASON_TUNING_FAILURE = 5;

	/** No available resources to carry out the operation of content selection */

	public static final int FAILED_REASON_INSUFFICIENT_RESOURCES = 6;

	/** Other reason */
	public static final int REASON_OTHER = 0xff;

	// Private variables

	private int type;

	/**
	 * Read the reason together with the type. STOPPED_REASON_ and FAILED_REASON_ values both use 1
	 * to 5, so a reason alone does not say which cause it names.
	 */
	private int reason;

	/**
	 * Creates an instance of a <code>SelectorEvent</code>
	 * 
	 * @param type
	 *            Type of the event
	 * @param reason
	 *            Reason code related to the type of an event
	 * @param source
	 *            Source of the event
	 */

	protected SelectorEvent(int type, int reason, Object source) {
		// EventObject rejects a null source with IllegalArgumentException, so type and reason are
		// only set when a source is given.
		super(source);
		this.type = type;
		this.reason = reason;
	}

	/**
	 * Gets the type of the event
	 * 
	 * @return SELECTION_SUCCEED, SELECTION_STOPPED, SELECTION_FAILED or
	 *         SELECTION_RELEASED
	 */

	public int getType() {
		return this.type;
	}

	/**
	 * Gets the reason code of the event
	 * 
	 * @return STOPPED_REASON_SERVICE_VANISHED, STOPPED_REASON_TUNED_AWAY,
	 *         STOPPED_REASON_RESOURCES_REMOVED, STOPPED_REASON_ACCESS_WITHDRAWN,
	 *         STOPPED_REASON_USER_STOPPED, FAILED_REASON_INTERRUPTED,
	 *         FAILED_REASON_CA_REFUSAL, FAILED_REASON_CONTENT_NOT_FOUND,
	 *         FAILED_REASON_MISSING_HANDLER, FAILED_REASON_TUNING_FAILURE,
	 *         FAILED_REASON_INSUFFICIENT_RESOURCES or REASON_OTHER.
	 */

	public int getReason() {
		return this.reason;
	}

	/**
	 * Returns the <code>String</code> representation of selector event
	 * 
	 * @return String representation of selector event
	 */

	public String toString() {
		String str = "SelectorEvent:";

		// Get event type in text format

		switch (this.type) {

		// A type outside the four constants adds no text, leaving just "SelectorEvent:" before any
		// reason.
		case SELECTION_SUCCEED:
			str = str + "SELECTION_SUCCEED";
			break;

		case SELECTION_STOPPED:
			str = str + "SELECTION_STOPPED";
			break;

		case SELECTION_FAILED:
			str = str + "SELECTION_FAILED";
			break;

		case SELECTION_RELEASED:
			str = str + "SELECTION_RELEASED";
			break;

		}

		// Get reason code in text format

		if (type != SELECTION_SUCCEED) {
			// Successful selections print no reason. Every other reason is printed as a number
			// except REASON_OTHER, since the overlapping codes cannot be named without the type.
			// For example, a stop with reason 2 gives "SelectorEvent:SELECTION_STOPPED,
			// Reason=reason_code=2".
			str += ", Reason=";
			switch (this.reason) {
			case REASON_OTHER:
				str += "REASON_OTHER";
				break;
			default:
				str += "reason_code=" + reason;
			}
		}
		return str;
	}
}
