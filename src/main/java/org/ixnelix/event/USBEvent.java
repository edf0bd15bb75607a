package org.ixnelix.event;

/**
 * A USBEvent is a subclass of NgbEvent.
 * It extends the NgbEvent class to handle usb insert/delete events.
 */
public class USBEvent extends NgbEvent {

    /**
	 * USBEvent subtype.
	 */
    public final static int USB_INSERT		= 1;
    /**
	 * USBEvent subtype.
	 */
    public final static int USB_DELETE		= 2;

    /**
     * Constructs a USBEvent
     * @param subtype int
     */
    protected USBEvent (int subtype) {
	// USB events carry no code, so it is always ANY_CODE (0); only the subtype differs.
	super(NgbEvent.USB_EVENT, subtype, NgbEvent.ANY_CODE);
    }
}
