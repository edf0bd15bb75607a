package org.ixnelix.broadband;

import java.util.EventObject;

/**
 * This class represents the connection established event.
 *
 */
public class ConnectionEstablishedEvent extends ConnectionEvent {
    /**
     * Protected so only this package or subclasses build it. The source must be an EventObject.
     */
    protected ConnectionEstablishedEvent(EventObject source)
    {
        super(source);
    }
}
