package org.ixnelix.broadband;

import java.util.EventObject;

/**
 * This class represents the connection terminated event.
 */
public class ConnectionTerminatedEvent extends ConnectionEvent {
    /**
     * Protected so only this package or subclasses build it. The source must be an EventObject.
     */
    protected ConnectionTerminatedEvent(EventObject source)
    {
        super(source);
    }
}
