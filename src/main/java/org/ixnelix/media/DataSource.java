/*
 * Wraps a locator and the native player prepared for it. The player is made lazily: the first
 * stream listing or trick-mode query calls getResource(false), which encodes the locator's URL in
 * GB2312 and asks MediaManager to prepare a player, keeping its id in resourceId. Later setLocator
 * calls reuse that player by handing it the new URL, and setting a null locator deallocates it.
 */
package org.ixnelix.media;

import android.util.Log;

import org.davic.net.Locator;

/**
 * <p>
 * This is the implementation of DataSource.
 * </p>
 * 
 */
public class DataSource
{
	private static final String TAG = "DataSource";

	protected Locator locator = null;
	protected int resourceId = 0;
	protected boolean resourceAvailable = false;

	protected AudioStream as = null;
	protected VideoStream vs = null;


	/**
	 * With reuseResource true the URL goes to the existing player in resourceId; with false a new
	 * player is prepared and its id replaces resourceId. A null or empty URL leaves state
	 * unchanged and returns the current resourceAvailable, and a null locator returns false.
	 */
	boolean getResource(boolean reuseResource)
	{
		Log.d(TAG, "^^^^getResource");

		if (this.locator != null) {
			String url = this.locator.toExternalForm();

			Log.d(TAG, "^^^^ECMRetrieveListener");

			Log.d(TAG, "^^^^After ECMRetrieveListener");	
		
			if (url != null && url.length() > 0) {
				byte[] urlData = fromJavaString(url);
				if (reuseResource) {

					Log.d(TAG, "^^^^MediaManager setPlayerUrl...");

					/* Call the native code... */
					MediaManager.setPlayerUrl(this.resourceId, urlData);
		            resourceAvailable = true;
				} else {
					Log.d(TAG, "^^^^MediaManager preparePlayer...");

					/* Call the native code... */
					this.resourceId = MediaManager.preparePlayer(urlData);
		            resourceAvailable = true;
				}
			}
			
			return resourceAvailable;
		}
		
		return false;
	}
	

	public DataSource(Locator loc)
	{
		setLocator(loc);
	}

	public AudioStream getCurrentAudioStream()
	{
		
		// Only an id above 0 is a prepared player. Stream kind 1 is audio, 2 is video and 3 is all
		// kinds, as used throughout this class.
		if (this.resourceId > 0){
			Log.d(TAG, "^^^^ DataSource getCurrentAudioStream resourceId available.\n");
			AudioStream audio = null;
			audio = (AudioStream)MediaManager.getCurrentStream(this.resourceId, 1);
			Log.d(TAG, "^^^^ DataSource getCurrentAudioStream type=" + audio.getStreamType());
			return audio;
		}
		
		Log.d(TAG, "^^^^ DataSource getCurrentAudioStream resourceId  unavailable.\n");
		
		return null;
	}

	public VideoStream getCurrentVideoStream()
	{

		if (this.resourceId > 0){
			Log.d(TAG, "^^^^ DataSource getCurrentVideoStream resourceId available.\n");
			return (VideoStream)MediaManager.getCurrentStream(this.resourceId, 2);
		}
		
		Log.d(TAG, "^^^^ DataSource getCurrentVideoStream resourceId  unavailable.\n");
						
		return null;		
	}

	public Locator getLocator()
	{
		return (this.locator);
	}

	public boolean isSupportTrickMode()
	{
		// Prepares the player first if needed; then only URLs starting with "file" or "http"
		// (which also covers "https") count as supporting trick mode, and any other scheme returns
		// false.
		if (!(resourceAvailable || getResource(false))) return false;
		if (this.locator != null && this.locator.toExternalForm() != null) {
			String url = this.locator.toExternalForm();
			if (url.startsWith("file") || url.startsWith("http")) {
				return true;
			}
		}
		
		return false;
	}

	public AudioStream[] listAvailableAudioStreams()
	{
		if (!(resourceAvailable || getResource(false))) return null;
		// The cast relies on native code returning an AudioStream[] for kind 1; an array of
		// another component type would throw ClassCastException.
		return (AudioStream[])MediaManager.listAvailableStreams(this.resourceId, 1);
	}

	public Stream[] listAvailableStreams()
	{
		if (!(resourceAvailable || getResource(false))) return null;
		return MediaManager.listAvailableStreams(this.resourceId, 3);
	}

	public VideoStream[] listAvailableVideoStreams()
	{
		if (!(resourceAvailable || getResource(false))) return null;
		return (VideoStream[])MediaManager.listAvailableStreams(this.resourceId, 2);
	}

	public boolean selectStream(Stream stream)
	{
		if(stream == null)
			return false;

		// Unlike the list methods this does not prepare a player, so selecting before any player
		// exists returns false.
		if(!resourceAvailable)
			return false;

		if(stream instanceof AudioStream){
			Log.d(TAG, "^^^^Select audioStream");
			// The stream is stored in as before the native call, so it stays recorded even when
			// retcode is nonzero and false is returned.
			this.as = (AudioStream)stream;
			int retcode = MediaManager.selectStream(this.resourceId, 1, this.as.getStreamId());
			Log.d(TAG, "^^^^Select audioStream result=" + retcode);
			if(retcode == 0)
				return true;
			else
				return false;
		}
		else if(stream instanceof VideoStream){
			Log.d(TAG, "^^^^Select videoStream");
			this.vs = (VideoStream)stream;
			int retcode = MediaManager.selectStream(this.resourceId, 2, this.vs.getStreamId());			
			Log.d(TAG, "^^^^Select videoStream result=" + retcode);
			if(retcode == 0)
				return true;
			else
				return false;
		}

		return false;
	}

	public void setLocator(Locator loc)
	{
		Log.d(TAG, "^^^^setLocator");
		this.locator = loc;
		// With a live player, a non-null locator only swaps the URL and keeps the selected
		// streams; otherwise selections are cleared and resourceId becomes -1, which fails the
		// resourceId > 0 checks until a player is prepared again.
		if (resourceAvailable) {
			if (loc != null) {
				getResource(true); // set new url;
				return;
			} else {
				// call destroy current locator because of null setting.
				MediaManager.deallocate(this.resourceId);
			}
		}
		this.as = null;
		this.vs = null;
		this.resourceId = -1;
		resourceAvailable = false;
	}
	
	public static byte[] fromJavaString(String javaString) 
	{
		try 
		{
			if (javaString == null)
				return null;

			// If GB2312 is unsupported the exception is caught and null is returned.
			return javaString.getBytes(CHARSET_NAME);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();

			return null;
		}
	}

	private static final String CHARSET_NAME = "GB2312";
}
