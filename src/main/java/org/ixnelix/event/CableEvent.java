package org.ixnelix.event;

/**
 * A CableEvent is a subclass of NgbEvent.
 * It extends the NgbEvent class to handle (dis)connect cable events.
 */
public class CableEvent extends NgbEvent {

    /**
	 * CableEvent subtype.
	 */
    public final static int CABLE_CONNECT		= 1;
    /**
	 * CableEvent subtype.
	 */
    public final static int CABLE_DISCONNECT	= 2;

    /**
     * Constructs a CableEvent
     * @param subtype int
     */
    protected CableEvent (int subtype) {
	// Cable events carry no code of their own, so the code is always ANY_CODE (0).
	super(NgbEvent.CABLE_EVENT, subtype, NgbEvent.ANY_CODE);
    }
}
