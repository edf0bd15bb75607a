package org.davic.resources;

/**
 * The holder of a scarce resource, asked to give it up when another wants it.
 */
public interface ResourceClient {
    public boolean requestRelease(ResourceProxy proxy, Object requestData);

    public void release(ResourceProxy proxy);

    public void notifyRelease(ResourceProxy proxy);
}
