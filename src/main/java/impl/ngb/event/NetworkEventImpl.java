package impl.ngb.event;

import org.ixnelix.event.NetworkEvent;

/**
 * Class of NetworkEvent's implement for NgbEventManagerService
 * 
 *
 */
public class NetworkEventImpl extends NetworkEvent {

	/**
	 * Built afresh for every network notification; unlike key events, never pooled.
	 */
	protected NetworkEventImpl(int source, int subtype) {
		super(source, subtype);
	}

}
