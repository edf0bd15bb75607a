package org.davic.resources;

/**
 * Stands for a scarce resource on behalf of its client.
 */
public interface ResourceProxy {
    public ResourceClient getClient();
}
