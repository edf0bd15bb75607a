/*
 * Event carrying an array of updated program services. Unlike retrieve events, its source is any
 * object rather than a request.
 */
package org.ixnelix.toolkit.epg;

import java.util.EventObject;

public class EPGUpdateEvent extends EventObject {
    private static final long serialVersionUID = -7233839984871266626L;
    private ProgramService[] result = null;

    protected EPGUpdateEvent(Object object, ProgramService[] result) {
        super(object);
        this.result = result;
    }

    public ProgramService[] getResult() {
        return this.result;
    }
}
