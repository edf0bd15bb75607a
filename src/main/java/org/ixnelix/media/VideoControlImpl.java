/*
 * Forwards each video call to MediaManager with the native id captured at construction; PlayerImpl
 * drops and recreates this object when its id changes.
 */
package org.ixnelix.media;

import java.awt.Rectangle;

class VideoControlImpl implements VideoControl{

	private int nativePlayer;

	VideoControlImpl( int nativePlayer ) {
		this.nativePlayer = nativePlayer;
	}

	public boolean closeVideo() {
		// Native status 0 maps to true and anything else to false; openVideo does the same.
		return MediaManager.closeVideo( nativePlayer ) == 0;
	}

	public Rectangle getBounds() {
		int[] rect = MediaManager.getBounds( nativePlayer );
		// A null or wrongly sized native array yields null; for {10, 20, 640, 480} the result is
		// the rectangle at 10,20 sized 640 by 480.
		if( rect != null && rect.length == 4 )
			return new Rectangle( rect[0], rect[1], rect[2], rect[3] );
		return null;
	}
	
	public Rectangle getClip() {
		int[] rect = MediaManager.getClip( nativePlayer );
		if( rect != null && rect.length == 4 )
			return new Rectangle( rect[0], rect[1], rect[2], rect[3] );
		return null;
	}

	public int getStopMode() {
		return MediaManager.getStopMode( nativePlayer );
	}

	public boolean isVideoOpen() {
		return MediaManager.isVideoOpen( nativePlayer );
	}

	public boolean openVideo() {
		return MediaManager.openVideo( nativePlayer ) ==0;
	}

	public void resetBounds() {
		MediaManager.resetBounds( nativePlayer );
	}

	public void setBounds(Rectangle rect) {
		// A null rectangle is ignored without a native call.
		if( rect != null ) {
			MediaManager.setBounds( nativePlayer, rect.x, rect.y, rect.width, rect.height );
		}
	}

	public void setClip(Rectangle rect) {
		if( rect != null ) {
			MediaManager.setClip( nativePlayer, rect.x, rect.y, rect.width, rect.height );
		}
	}

	public boolean setStopMode(int mode) {
		// The transition and close-video modes, and any other value, return false without reaching
		// the native player.
		if( mode == STOP_MODE_BLACK || mode == STOP_MODE_FREEZE ){
			return MediaManager.setStopMode( nativePlayer, mode );
		}
		return false;
	}

	/**
	 * Aspect ratio and match method are not part of VideoControl, so callers need this class to
	 * reach them.
	 */
	public void setAspectRatio(int ratio) {
		MediaManager.setAspectRatio(nativePlayer,ratio);
	}

	public int getAspectRatio() {
		return MediaManager.getAspectRatio(nativePlayer);
	}

	public void setMatchMethod(int method) {
		MediaManager.setMatchMethod(nativePlayer,method);
	}

	public int getMatchMethod() {
		return MediaManager.getMatchMethod(nativePlayer);
	}
}
