/*
 * Defines player event types 30 to 33 for reaching the end or start of a stream and for seek
 * success or error.
 */
package org.ixnelix.media;

public class TransitionEvent extends PlayerEvent {
	public static final int TYPE_END_OF_STREAM =30;
	public static final int TYPE_START_OF_STREAM = 31;
	public static final int SEEK_SUCCESS = 32;
	public static final int SEEK_ERROR = 33;
	protected TransitionEvent(int type, int reason, Object source) {
		super(type, reason, source);
	}
}
