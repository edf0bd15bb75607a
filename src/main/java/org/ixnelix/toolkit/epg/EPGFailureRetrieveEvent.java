/*
 * Failed EPG retrieval event that pairs the caller's appData and the request with a failure type
 * telling why it failed.
 */
package org.ixnelix.toolkit.epg;

public class EPGFailureRetrieveEvent
        extends EPGRetrieveEvent {
    private static final long serialVersionUID = 1L;
    /**
     * Holds whatever the constructor received, null included.
     */
    private EPGRequestFailureType reason = null;

    protected EPGFailureRetrieveEvent(Object appData, EPGRequest request,
                                      EPGRequestFailureType failureType) {
        super(appData, request);
        this.reason = failureType;
    }

    public EPGRequestFailureType getReason() {
        return this.reason;
    }
}
