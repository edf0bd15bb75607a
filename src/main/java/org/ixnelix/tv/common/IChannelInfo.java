/*
 * Contract for one channel record: its number, frequency, label, last chosen subtitle and audio
 * track indexes, and five boolean states.
 */
package org.ixnelix.tv.common;

public interface IChannelInfo {
	
	/* Channel flags: bit representation */
	public static int CHANNEL_MASK_NONE = 0;
	
	/**
	 * Each mask is a distinct single bit, so states can be combined with | into one int and tested
	 * with &. For example, hidden and favourite together give 9.
	 */
	public static int CHANNEL_MASK_HIDDEN = (1 << 0);
	public static int CHANNEL_MASK_SKIPPED = (1 << 1);
	public static int CHANNEL_MASK_LOCKED = (1 << 2);
	public static int CHANNEL_MASK_FAVOURITE = (1 << 3);
	public static int CHANNEL_MASK_DELETED = (1 << 4);
	
	public int getChannelNumber();
	
	public int setChannelNumber(int channelNumber);
	
	public int getFrequency();
	
	public int setFrequency(int frequency);
	
	public String getChannelLabel();
	
	public String setChannelLabel(String label);
	
	public void setHidden(boolean hidden);
	
	public boolean isHidden();
	
	public void setSkipped(boolean skipped);
	
	public boolean isSkipped();
	
	public void setLocked(boolean locked);
	
	public boolean isLocked();
	
	public void setFavorite(boolean favorite);
	
	public boolean isFavorite();
	
	public void setDeleted(boolean deleted);
	
	public boolean isDeleted();
	
	public int getLastSubtitleIndex();
	
	public void setLastSubtitleIndex(int index);
	
	public int getLastAudioTrackIndex();
	
	public void setLastAudioTrackIndex(int index);
	
}
