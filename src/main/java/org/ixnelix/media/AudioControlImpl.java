package org.ixnelix.media;

/**
 * This is the implmentation of {@link AudioControl}.
 */
class AudioControlImpl 
	implements AudioControl 
{
	/**
	 * Native player handle. Both methods forward it to MediaManager, which does the work.
	 */
	private int nativePlayer = 0;
	
	AudioControlImpl(int nativePlayer) {
		this.nativePlayer = nativePlayer;
	}
	
	/* (non-Javadoc)
	 * @see org.ixnelix.media.AudioControl#getVolume()
	 */
	public int getVolume() {
		return MediaManager.getVolume(this.nativePlayer);
	}
	
	/* (non-Javadoc)
	 * @see org.ixnelix.media.AudioControl#setVolume(int)
	 */
	public boolean setVolume(int volume) {
		return MediaManager.setVolume(this.nativePlayer, volume);
	}
}
