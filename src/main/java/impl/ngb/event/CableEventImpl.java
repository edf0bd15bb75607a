package impl.ngb.event;

import org.ixnelix.event.CableEvent;

/**
 * Class of CableEvent's implement for NgbEventManagerService
 * 
 *
 */
public class CableEventImpl extends CableEvent {

	/**
	 * Protected, so it is built within this package, as the listener handle does per notification.
	 */
	protected CableEventImpl(int subtype) {
		super(subtype);
	}
}
