package org.ixnelix.broadband;

import java.util.EventObject;

/**
 * This class represents the connection dropped event
 *
 */
public class ConnectionDroppedEvent extends ConnectionEvent {
    /**
     * Protected so only this package or subclasses build it. The source must be an EventObject.
     */
    protected ConnectionDroppedEvent(EventObject source)
    {
        super(source);
    }

}
