/*
 * Callback that update listeners registered on an EPG manager receive, each call passing an
 * EPGUpdateEvent.
 */
package org.ixnelix.toolkit.epg;

import java.util.EventListener;

public abstract interface EPGUpdateListener
        extends EventListener {
    void onUpdate(EPGUpdateEvent event);
}
