package org.ixnelix.event;

import org.ixnelix.appmanager.application.AppID;

/**
 * The NgbEventListener is the listener to be invoked when a event arrives.
 * 
 */
public interface NgbEventListener {
    
    /**
     * Notify the application that an event has comed.
     *
     * @param evt NgbEvent
     */
    public void notifyEvent(NgbEvent evt);

    /**
     * Get the application to which this NgbEventListener belongs to.
     *
     * @return the AppID of the application which registered this NgbEventListener.
     */
    public AppID getAppID();
}
