package impl.ngb.event;

import org.ixnelix.event.USBEvent;

/**
 * Class of UsbEvent's implement for NgbEventManagerService
 * 
 *
 */
public class UsbEventImpl extends USBEvent {

	/**
	 * Built afresh for every USB notification; unlike key events, never pooled.
	 */
	protected UsbEventImpl(int subtype) {
		super(subtype);
	}
}
