package org.ixnelix.broadband;

import java.util.EventObject;

/**
 * This class represents the connection failed event.
 *
 */
public class ConnectionFailedEvent extends ConnectionEvent {
    /**
     * Protected so only this package or subclasses build it. The source must be an EventObject.
     */
    protected ConnectionFailedEvent(EventObject source)
    {
        super(source);
    }
}
