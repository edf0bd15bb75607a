/*
 * Base for EPG retrieval results. The EPGRequest is the event source, and appData carries the
 * object the caller supplied to the retrieval.
 */
package org.ixnelix.toolkit.epg;

import java.util.EventObject;

public abstract class EPGRetrieveEvent
        extends EventObject {
    protected Object appData = null;
    private static final long serialVersionUID = 4857985035537074812L;

    protected EPGRetrieveEvent(Object appData, EPGRequest request) {
        super(request);
        this.appData = appData;
    }

    /**
     * Returns the request given to the constructor, typed as Object.
     */
    public Object getSource() {
        return super.getSource();
    }

    public Object getAppData() {
        return this.appData;
    }
}
