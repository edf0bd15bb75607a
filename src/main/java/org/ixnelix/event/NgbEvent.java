package org.ixnelix.event;

/**
 * NgbEvent is a abstract class of different kind of event types, such as
 * KeyEvent, MouseEvent, USBEvent, etc. 
 */
public abstract class NgbEvent {

	/********** (sub)type of Event **********/

	/** A ANY_TYPE is an any or uninitialized type. */
	public static int ANY_TYPE = 0;
	/** A KEY_EVENT is the Event type that indicates present key press and release events. */
	public static int KEY_EVENT = 1;
	/** A MOUSE_EVENT is the Event type that indicates present mouse press, release, and movement events. */
	public static int MOUSE_EVENT = 2;
	/** A USB_EVENT is the Event type that indicates present usb insert and delete events. */
	public static int USB_EVENT = 3;
	/** A NETWORK_EVENT is the Event type that indicates present (dis)connect network cable events. */
	public static int NETWORK_EVENT = 4;
	/** A CABLE_EVENT is the Event type that indicates present (dis)connect cable (for ethernet/HDMI/etc) events. */
	public static int CABLE_EVENT = 5;
	/** A USER_EVENT is the Event type that indicates present user defined event. */
	public static int USER_EVENT = 255;

	/********** subtype of Event **********/
	public static int ANY_SUBTYPE = 0;

	/********** code of Event **********/
	public static int INVALID_CODE = -1;
	/**
	 * ANY_CODE shares the value 0 with ANY_TYPE and ANY_SUBTYPE; subclasses with no code of their
	 * own store it.
	 */
	public static int ANY_CODE = 0;


	/**
	 * These defaults are always overwritten by the only constructor, so they never survive
	 * construction.
	 */
	protected int type    = ANY_TYPE;
	protected int subtype = ANY_SUBTYPE;
	protected int code    = ANY_CODE;


	/**
	 * Constructs a NgbEvent.
	 * @param type int
	 * @param subtype int
	 * @param code int
	 */
	protected NgbEvent(int type, int subtype, int code) {
		this.type    = type;
		this.subtype = subtype;
		this.code    = code;
	}

	/**
	 * Returns the event type.
	 *
	 * @return the event type
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns the event subtype.
	 *
	 * @return the event subtype
	 */
	public int getSubtype() {
		return subtype;
	}

	/** Returns the event code.
	*
	* @return the event code
	*/
	public int getCode() {
		return code;
	}

	/** Returns a string of the NgbEvent object value. */
	public String toString() {
		// Prints raw numbers only; KeyEvent and MouseEvent override this with named subtypes.
		StringBuilder str = new StringBuilder();
		str.append("[NgbEvent:");
		str.append(" type="   ).append(type);
		str.append(" subtype=").append(subtype);
		str.append(" code="   ).append(code);
		str.append("]");
		return str.toString();
	}
}
