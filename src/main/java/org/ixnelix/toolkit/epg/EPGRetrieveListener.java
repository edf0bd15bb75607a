/*
 * Callback that receives the success or failure retrieve events of an EPG request.
 */
package org.ixnelix.toolkit.epg;

import java.util.EventListener;

public abstract interface EPGRetrieveListener
        extends EventListener {
    public abstract void postEvent(EPGRetrieveEvent event);
}
