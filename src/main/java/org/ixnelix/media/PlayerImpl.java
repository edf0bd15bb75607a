/*
 * Implements Player by forwarding each playback and query call to MediaManager natives with the id
 * in nativePlayer. The id comes from the data source in prepare, which the constructor and both
 * setDataSource overloads call; a changed id discards the cached controls and the native listener
 * registration. Listeners are kept in a set and registered natively once per id, either by
 * addListener or by prepare when an id appears later. deallocate unregisters, frees the native
 * player and removes it from the MediaManager registry, which ends event delivery through
 * sendMediaEvent.
 */
package org.ixnelix.media;

import android.view.Surface;

import java.util.HashSet;
import java.util.Iterator;

import org.davic.net.Locator;

class PlayerImpl implements Player {	
	private static final String TAG = "playerImpl";
	private DataSource ds = null;
	private AudioControl ac = null;
	private VideoControl vc = null;
	private AudioLanguageControl alc = null;
	private SubtitleLanguageControl slc = null;
	/**
	 * 0 until prepare obtains an id from the data source, the id while one is held, and -1 after a
	 * successful deallocate.
	 */
	private int nativePlayer = 0;
	/**
	 * Handle returned by registPlayerListener for the current id; 0 means no native registration
	 * is held.
	 */
	private int regHandle = 0;
	/**
	 * Kept so that prepare can apply it again each time a new native id is obtained.
	 */
	private Surface surface;
	PlayerImpl( DataSource ds ) {
		android.util.Log.d(TAG, "^^^^create PlayerImpl.....");
		this.ds = ds;
		// Reuse is requested only when the given source already reports an available resource.
		prepare( ds != null && ds.resourceAvailable  );
		android.util.Log.d(TAG, "^^^^after create PlayerImpl......");
	}
	
	int getNativePlayer() {
		return nativePlayer;
	}

	@Override
	public void setSurface(Surface surface) {
		this.surface = surface;
		if (nativePlayer != 0) {
			android.util.Log.d(TAG, "^^^^setSurface........");
			MediaManager.setSurface(nativePlayer, this.surface);
		} else {
			android.util.Log.d(TAG, "^^^^nativePlayer is null");
		}
	}
	
	/**
	 * A listener added twice is stored once; add, remove, dispatch and deallocate all lock on this
	 * set.
	 */
	private final HashSet listeners = new HashSet();
	
	
	/**
	 * Copies the listeners under the lock and calls them after releasing it, so a listener may add
	 * or remove listeners from its callback without a ConcurrentModificationException.
	 */
	void sendMediaEvent( PlayerEvent event ) {
		PlayerListener[] l = null;
		synchronized( listeners ) {
			l  = new PlayerListener[listeners.size()];
			Iterator it = listeners.iterator(); 
			for( int i=0; i<l.length && it.hasNext(); i++ ) {
				l[i] = (PlayerListener)it.next();
			}
		}

		for ( int i=0; i<l.length; i++ ) 
			l[i].OnPlayerEvent( event );

	}

	public void addListener( PlayerListener listener ) throws IllegalStateException {
		synchronized( listeners ) {
			listeners.add( listener );
			// Registers once while a native player exists and no registration handle is held.
			if (listeners.size()>0 && nativePlayer>0 && regHandle == 0 ) {
				regHandle = MediaManager.registPlayerListener( nativePlayer );
			}
		}

		if( regHandle == 0 ) {}
		
	}


	public void removeListener( PlayerListener listener ) throws IllegalStateException {
		synchronized( listeners ) {
			listeners.remove( listener );
			// Unregisters only when the last listener leaves, and clears regHandle.
			if( listeners.size() <=0 && nativePlayer > 0 ) {
				MediaManager.unregistPlayerListener( nativePlayer, regHandle  );
				regHandle = 0;
			}
		}
	}

	public long getAbsoluteTimePosition() {
		return MediaManager.getAbsoluteTimePosition( nativePlayer );
	}

	/**
	 * Controls capture the native id on first use. prepare drops them when it gets a new native
	 * player.
	 */
	public AudioControl getAudioControl() {
		if( ac == null ) 
			ac = new AudioControlImpl( nativePlayer );
		return ac;
	}

	public AudioLanguageControl getAudioLanguageControl() {
		if ( alc == null )
			alc =  new AudioLanguageControlImpl( nativePlayer );
		return alc;
	}

	
	public DataSource getDataSource() {
		android.util.Log.d(TAG, "^^^^getDataSource");
		return ds;
	}

	public long getDuration() {
		return MediaManager.getDuration( nativePlayer );
	}

	public Locator getLocator() {
		return ds.getLocator();
	}

	public float getRate() {
		return MediaManager.getRate( nativePlayer );
	}

	public long getRelativeTimePosition() {
		return MediaManager.getRelativeTimePosition( nativePlayer );
	}

	public SubtitleLanguageControl getSubtitleLanguageControl() {
		if ( slc == null ) {
			android.util.Log.d(TAG, "getSubtitleLanguageControl");
			slc = new SubtitleLanguageControlImpl( nativePlayer );
			android.util.Log.d(TAG, "after getSubtitleLanguageControl");
		} 
		return slc;
	}

	public VideoControl getVideoControl() {
		if ( vc == null )
			vc =new VideoControlImpl( nativePlayer );
		return vc;
	}

	public void pause() {
		MediaManager.pause( nativePlayer );
	}

	public void resume() {
		MediaManager.resume( nativePlayer );
	}

	public void seek( long ms ) {
		MediaManager.seek( nativePlayer, ms );
	}

	public void setAbsoluteTimePosition( long time ) {
		MediaManager.setAbsoluteTimePosition( nativePlayer, time );
	}

	/**
	 * Obtains the native resource from ds. When it gives a new native player, the listeners are
	 * registered with it here. The stored surface is applied whenever a native player is obtained.
	 */
	private void prepare( boolean reuseResource ) {
		android.util.Log.d(TAG, "^^^^^prepare.");
		// With no data source, nativePlayer, regHandle and the cached controls keep their previous
		// values.
		if( ds == null  ) {
			android.util.Log.d( TAG, "no DataSource!!!");
			return;
		}
		
		ds.getResource( reuseResource );
		// The old handle and controls are bound to the old id; for example, moving from id 3 to id
		// 5 clears them, so the next getter builds controls for 5 and the listeners are registered
		// again below.
		if( ds.resourceId != nativePlayer ) {
			regHandle = 0;
			ac = null;
			vc = null;
			alc = null;
			slc = null;
		}
		nativePlayer = ds.resourceId;
		// Picks up listeners added while no native player existed, since addListener registers
		// only when nativePlayer is positive.
		if (nativePlayer > 0 && regHandle == 0 && listeners.size() > 0) {
			regHandle = MediaManager.registPlayerListener( nativePlayer );
			if (regHandle == 0) {
				android.util.Log.d(TAG, "Player: deferred Listener failed!");
			}
		}
		if (nativePlayer > 0) {
			MediaManager.setSurface(nativePlayer, surface);
		}
	}

	public void setDataSource( DataSource data ){
		android.util.Log.d(TAG, "^^^^setDataSource datasource");
		boolean reuseResource = false;
		// When the current source holds no resource, the new one is prepared without reuse. If
		// data is null, prepare then returns early and nativePlayer keeps its old id.
		if( ds!=null && ds.resourceAvailable ) {
			// the key to reuse resource is:
			// resourceid and resource availability
			// this means that even data created from a new locator is set,
			// resource can be passed
			if( data  != null ) {
				if ( !data.resourceAvailable ) {
					android.util.Log.d(TAG, "^^^^setLocator null");
					ds.setLocator( null );
				} else {
					android.util.Log.d(TAG, "^^^^set reuseResource true");
					// pass resource
					reuseResource = true;
					data.resourceAvailable = ds.resourceAvailable;
					data.resourceId = ds.resourceId;
				}
			} else {
				android.util.Log.d(TAG, "^^^^data ==null,setLocator null");
				ds.setLocator( null );
			}
		}
		ds = data;
		android.util.Log.d(TAG, "^^^^setDataSource call prepare...");
		android.util.Log.d(TAG, "^^^^reuseResource===" + reuseResource);
		prepare( reuseResource );
	}

	public void setDataSource( Locator url ) {
		android.util.Log.d(TAG, "^^^^setDataSource Locator");
		boolean reuserResource = false;
		// Always builds a new DataSource, even for a null locator; unlike the other overload it
		// never clears the old source's locator, and reuse depends only on whether the old source
		// holds a resource.
		DataSource tempDS = new DataSource( url );
		if( ds != null && ds.resourceAvailable ) {
			reuserResource = true;
			tempDS.resourceAvailable = ds.resourceAvailable;
			tempDS.resourceId = ds.resourceId;
		}
		ds = tempDS;
		prepare( reuserResource );
	}

	public void setRate( float rate ) {
		MediaManager.setRate( nativePlayer, rate );
	}

	public void setRelativeTimePosition( long time ) {
		MediaManager.setRelativeTimePosition( nativePlayer, time );
	}

	public void start() {
		MediaManager.start( nativePlayer );
	}

	public void stop() {
		// getVideoControl may create the cached video control here just to read the native stop
		// mode.
		MediaManager.stop( nativePlayer, getVideoControl().getStopMode() );
	}

	public void deallocate() {
		synchronized( listeners ) {
			// Listeners are cleared only when a native registration was held.
			if( listeners.size()>0 &&  regHandle != 0 ) {
				MediaManager.unregistPlayerListener( nativePlayer, regHandle );
				listeners.clear();
			}
		}
		int result = MediaManager.deallocate( nativePlayer );
		// Any non-zero result leaves nativePlayer, regHandle and the data source unchanged, but
		// the player still leaves the MediaManager registry below.
		if( result == 0  ) {
			nativePlayer = -1;
			regHandle = 0;
			ds.resourceAvailable = false;
		}
		MediaManager.notifyPlayerRelease( this );
	}

	protected void finalize() throws Throwable {
		// A source still marked as holding a resource when the player is collected has its locator
		// cleared.
		if( ds.resourceAvailable ) {
			ds.setLocator( null );
		}
		super.finalize();
	}
}
