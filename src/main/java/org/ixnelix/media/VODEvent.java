/*
 * Player event for video-on-demand sessions: the type holds success, error or timeout (60 to 62),
 * and the reason constants 0 to 6 name the session step it came from.
 */
package org.ixnelix.media;

public class VODEvent extends PlayerEvent{
	public static final int TYPE_VOD_SUCCESS = 60;
	public static final int TYPE_VOD_ERROR = 61;
	public static final int TYPE_VOD_TIMEOUT = 62;
	public static final int REASON_VOD_SETUP = 0;
	public static final int REASON_VOD_PLAY = 1;
	public static final int REASON_VOD_PAUSE = 2;
	public static final int REASON_VOD_TEARDOWN = 3;
	public static final int REASON_VOD_ANNOUNCE = 4;
	public static final int REASON_VOD_GETPARAMETER = 5;
	public static final int REASON_VOD_SETPARAMETER = 6;

	protected VODEvent(int type, int reason, Object source) {
		super(type, reason, source);
	}
	
	public int getCode() {
		return 0;
	}
	
}
