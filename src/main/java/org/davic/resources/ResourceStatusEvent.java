package org.davic.resources;

import java.util.EventObject;

/**
 * A ResourceStatusEvent is the event superclass for asynchronous
 * notifications that something has happened that either changes a
 * resource status so that resource can now be used, or indicates
 * that previously available resources have now been exhausted.
 *
 */
public class ResourceStatusEvent extends EventObject {
    /**
     * Protected so only subclasses create these events. EventObject rejects a null source with
     * IllegalArgumentException.
     */
    protected ResourceStatusEvent(Object source)
    {
        super(source);
    }
    
    @Override
    public Object getSource()
    {
        return super.getSource();
    }
}
