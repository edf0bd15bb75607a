/*
 * Successful EPG retrieval event holding the program services found, returned as the same array
 * reference it was given, together with appData and the request.
 */
package org.ixnelix.toolkit.epg;

public class EPGSuccessRetrieveEvent
        extends EPGRetrieveEvent {
    private static final long serialVersionUID = 2089382422355245464L;
    private ProgramService[] result = null;

    protected EPGSuccessRetrieveEvent(Object appData, EPGRequest request,
                                      ProgramService[] result) {
        super(appData, request);
        this.result = result;
    }

    public ProgramService[] getResult() {
        return this.result;
    }
}
