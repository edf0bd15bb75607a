package org.davic.resources;

/**
 * Receives the status events of a resource server.
 */
public interface ResourceStatusListener {
    public void statusChanged(ResourceStatusEvent event);
}
