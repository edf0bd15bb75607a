/*
 * Declares video window control for one player: output bounds, clip rectangle, opening and closing
 * the video, and the mode used on stop. The stop mode, match method and aspect ratio constants are
 * the integer codes passed to the native calls, and VideoControlImpl accepts only the first two
 * stop modes.
 */
package org.ixnelix.media;

import java.awt.Rectangle;

public interface VideoControl {
	static final int STOP_MODE_BLACK = 1;
	static final int STOP_MODE_FREEZE = 2;
	static final int STOP_MODE_TRANSITION = 3;
	static final int STOP_MODE_CLOSEVIDEO = 4;
	
	static final int MATCH_METHOD_PAN_SCAN = 0;
	static final int MATCH_METHOD_LETTER_BOX = 1;
	static final int MATCH_METHOD_COMBINED = 2;
	static final int MATCH_METHOD_IGNORE = 3;
	
	static final int ASPECT_RATIO_4TO3 = 0;
	static final int ASPECT_RATIO_16TO9 = 1;
	static final int ASPECT_RATIO_SQUARE = 2;
	static final int ASPECT_RATIO_14TO9 = 3;
	static final int ASPECT_RATIO_221TO100 = 4;
	static final int ASPECT_RATIO_ZOME = 5;
	
	boolean closeVideo();
	Rectangle getBounds();
	Rectangle getClip();
	int getStopMode();
	boolean isVideoOpen();
	boolean openVideo();
	void resetBounds();
	void setBounds(Rectangle rect);
	void setClip( Rectangle rect );
	boolean setStopMode(int mode);
}
