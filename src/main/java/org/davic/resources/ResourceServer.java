package org.davic.resources;

/**
 * Manages a scarce resource and reports changes of its status.
 */
public interface ResourceServer {
    public void addResourceStatusEventListener(ResourceStatusListener listener);

    public void removeResourceStatusEventListener(ResourceStatusListener listener);
}
