/*
 * Creates players, keeps a process-wide registry of them and exposes the native media calls that
 * every player and control in the package forwards to. Loading the class loads the JNI library and
 * starts native initialisation on a separate thread. Each created player receives the shared video
 * surface if one was set, and stays in the registry until it calls notifyPlayerRelease. mediaEvent
 * looks up players in that registry by native id to deliver events, and getFileInputStream opens
 * local media paths.
 */
package org.ixnelix.media;

import android.net.Uri;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import org.davic.net.Locator;

public class MediaManager {
    private static String TAG = "MediaManager";

    static {
        System.loadLibrary("ngbj_jni");
        android.util.Log.d(TAG, "call initmedianative================lk");
        // Runs initMediaNative on its own named thread, so class initialisation returns without
        // waiting for the native setup to finish.
        Thread thread = new Thread("MediaManager") {
            public void run() {
                initMediaNative();
            }
        };
        thread.start();
    }
    
    /**
     * Holds every player made by createPlayer until deallocate calls notifyPlayerRelease;
     * mediaEvent scans it to route events.
     */
    private static Vector players = new Vector();
    /**
     * Shared by all players created after it is set; setVideoPlane does not update players that
     * already exist.
     */
    private static Surface videoPlane = null;
    private static MediaManager mm = new MediaManager();
    
    public void setVideoPlane(Surface videoPlane) {
        MediaManager.videoPlane = videoPlane;
    }
    
    /**
     * A null data source is only logged: the player is still built, but prepare returns early, so
     * it has no native id until setDataSource is called.
     */
    public Player createPlayer( DataSource dataSource ) {
        if( dataSource == null )
            android.util.Log.d(TAG, "^^^^MediaManager createPlayer dataSource null.");
        PlayerImpl p  = new PlayerImpl( dataSource );
        if (null != videoPlane) {
        	p.setSurface(videoPlane);
        }
        players.add( p );
        return p;
    }
   
    /**
     * A null locator gives the same player without a data source as createPlayer(null).
     */
    public Player createPlayer( Locator URL ) {
        DataSource ds = null;
        android.util.Log.d(TAG, "^^^^createPlayer.URL==null? " + (URL == null));
        if( URL !=  null )
            ds = new DataSource( URL );
        PlayerImpl p = new PlayerImpl( ds );
        if (null != videoPlane) {
        	p.setSurface(videoPlane);
        }
        players.add( p );
        return p;
    }

    public static MediaManager getInstance() {
        return mm;
    }

    private static void mediaEvent(PlayerEvent event,int nativePlayer) {
        if( event == null )
            return;
        // Copies the registry into an array and loops over the copy, so a listener that
        // deallocates its player during dispatch removes it from the Vector without disturbing
        // this loop. Each player whose native id equals nativePlayer receives the event, and a
        // player that has not obtained an id reports 0.
        int len = players.size();
        if( len>0 ) {
            PlayerImpl[] array = new PlayerImpl[len];
            array = (PlayerImpl[])players.toArray( array );
            for( int i=0; i< array.length; i++ ) {
                if( array[i].getNativePlayer() ==  nativePlayer )
                    array[i].sendMediaEvent( event );
            }   
        }   
    }

    static void notifyPlayerRelease( Player p ) {
        players.remove( p );
    }

    // native methods
    private static native void initMediaNative();
    /**
     * Each call takes the native player id held by PlayerImpl; callers treat a 0 result from
     * openVideo, closeVideo, selectLanguage and deallocate as success.
     */
    static native String[] listAvailableLanguages(int player, int type);
    static native String selectDefaultLanguage(int player, int type);
    static native int selectLanguage(int player, int type, String lang);
    static native String getCurrentLanguage(int player);
    static native int registPlayerListener(int player);
    static native void unregistPlayerListener(int player, int lh);
    static native float getRate(int player);
    static native long getDuration(int player);
    static native long getAbsoluteTimePosition(int player);
    static native long getRelativeTimePosition(int player);
    static native void pause(int player);
    static native void resume(int player);
    static native void seek(int player, long time);
    static native void setRate(int player, float rate);
    static native void start(int player);
    static native void stop(int player, int mode);
    static native int deallocate(int player);
    static native void setAbsoluteTimePosition(int player, long time);
    static native void setRelativeTimePosition(int player, long time);
    static native int preparePlayer(byte[] url);
    static native int getVolume(int nativePlayer);
    static native boolean setVolume(int nativePlayer, int level);
    static native int closeVideo(int nativePlayer);
    static native int openVideo(int nativePlayer);
    static native boolean isVideoOpen(int nativePlayer);
    static native void resetBounds(int nativePlayer);
    static native int setBounds(int nativePlayer, int x, int y, int w, int h);
    static native int[] getBounds(int nativePlayer);
    static native int setClip(int nativePlayer, int x, int y, int w, int h);
    static native int[] getClip(int nativePlayer);
    static native int getStopMode(int nativePlayer);
    static native boolean setStopMode(int nativePlayer, int mode);
    static native int getAspectRatio(int nativePlayer);
    static native void setAspectRatio(int nativePlayer, int ratio);
    static native void setMatchMethod(int nativePlayer, int method);
    static native int getMatchMethod(int nativePlayer);
    static native int selectStream(int nativePlayer, int group, int id);
    static native Stream[] listAvailableStreams(int nativePlayer, int group);
    static native Stream getCurrentStream(int nativePlayer, int group);
    static native boolean isSupportTrickMode(int nativePlayer);
    static native int setPlayerUrl(int nativePlayer, byte[] url);
    static native void setSurface(int nativePlayer, Surface surface);
    
    /**
     * Decodes the URL bytes as GB2312 and parses them as a Uri. A file scheme yields its path, and
     * a string with no scheme is used whole as a path, for example "/data/a.ts". Any other scheme,
     * a missing file or any exception returns null.
     */
    private static FileInputStream getFileInputStream(byte[] url) {
    	String filePath;
    	
    	try {
			filePath = new String(url, "GB2312");
			Uri uri = Uri.parse(filePath);
			String scheme = uri.getScheme();
			if("file".equals(scheme)) {
				filePath = uri.getPath();
			} else if (scheme != null) {
				return null;
			}
			
			File file = new File(filePath);
			if (!file.exists()) {
				return null;
			}
			android.util.Log.d(TAG, "getFileDescriptor path="+filePath);
			return new FileInputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return null;
    }
}
