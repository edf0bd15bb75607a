package org.ixnelix.event;

/**
 * A UserEvent is a subclass of NgbEvent.
 * It extends the NgbEvent class to handle user event.
 */
public class UserEvent extends NgbEvent {

    /** User defined Event data. */
    protected byte[] payload;

    /**
     * Constructs a UserEvent
     * @param subtype int
     * @param code int
     * @param payload byte[]
     */
    public UserEvent (int subtype, int code, byte[] payload) {
		super(NgbEvent.USER_EVENT, subtype, code);
		// The array is kept as given, not copied; getPayload returns that same array, or null if
		// null was passed.
		this.payload = payload;
    }

    /**
     * Get payload part of the user defined event.
     *
     * @return the user defined data.
     */
    public byte[] getPayload() {
	return payload;
    }
}
