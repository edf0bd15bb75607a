/*
 * Carries a type code and a reason code from the media layer to PlayerListener. The base types are
 * 0 to 4, and the subclasses add their own types at 30 to 33, 50, 51, 60 to 62 and 70.
 */
package org.ixnelix.media;

import java.util.EventObject;

public class PlayerEvent extends EventObject{
	public static final int TYPE_SUCCESS = 0;
	public static final int TYPE_START = 1;
	public static final int TYPE_STOP = 2;
	public static final int TYPE_FAIL = 3;
	public static final int TYPE_PAUSE = 4;
	
	private int type;
	private int reason;
	
	protected PlayerEvent(int type, int reason, Object source) {
		super(source);
		this.type = type;
		this.reason = reason;
	}
	
	public int getReason() {
		return reason;
	}
	
	public int getType() {
		return type;
	}
}
