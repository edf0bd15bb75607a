package org.ixnelix.media;

/**
 * This is the interface of audio control object.
 */
public interface AudioControl 
{
	/**
	 * Sets the volume to the specified one.
	 * 
	 * @param volume
	 *            The volume.
	 * 
	 * @return true for OK, and false for ERROR.
	 */
	boolean setVolume(int volume);
	
	/**
	 * Gets the current volume.
	 * 
	 * @return The volume.
	 */
	int getVolume();
}
