/*
 * Defines player event types 50 and 51 for the native resource becoming ready or unavailable.
 */
package org.ixnelix.media;

public class ResourceEvent extends PlayerEvent{
	public static final int TYPE_RESOURCE_READY = 50;
	public static final int TYPE_RESOURCE_UNAVAILABLE = 51;
	protected ResourceEvent(int type, int reason, Object source) {
		super(type, reason, source);
	}
}
