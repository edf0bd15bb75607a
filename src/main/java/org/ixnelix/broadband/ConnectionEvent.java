package org.ixnelix.broadband;

import java.util.EventObject;

/**
 * ConnectionEvent is the root class for connection events.
 *
 */

public class ConnectionEvent extends EventObject {

	private Object object = null;

	protected ConnectionEvent(EventObject source) {
        super(source);
        // Kept separately so getSource returns the given EventObject unchanged.
        object = source;
	}
	@Override
	public Object getSource() {
		return object;
	}
}
