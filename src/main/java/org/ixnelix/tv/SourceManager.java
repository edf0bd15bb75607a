package org.ixnelix.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ixnelix.tv.common.IInputSourceChangeListener;
import org.ixnelix.tv.common.VideoInfo;
import org.ixnelix.tv.internal.BaseManager;
import org.ixnelix.tv.service.ISourceRemoteService;
import org.ixnelix.tv.service.ISourceServiceObserver;

/**
 * SourceManager handles source switching related services. Includes APIs to query current source, inputsource connection status,
 * source switching, register/unregister status change listener.
 */

public class SourceManager extends BaseManager {
    private static final String TAG = SourceManager.class.getSimpleName();
    private static boolean DEBUG = false;
    
    private ISourceServiceObserver mServiceObserver;
    private ISourceRemoteService mSourceRemoteService;
    
    /**
     * Listeners are notified in registration order. addListener and removeListener keep at most
     * one entry per equal listener.
     */
    private List<IInputSourceChangeListener> mChangeListeners;
    
    /**
     * Creates SourceManager instance.
     */
    SourceManager(Context context) {
        super(context);
        // The list exists before binding starts, so observer callbacks always find it.
        mChangeListeners = new CopyOnWriteArrayList<IInputSourceChangeListener>();
        
        //Source Service
        ServiceConnection sc = new ServiceConnection() {

            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);
                }
                
                // A new observer is created on every connection; disconnect() unregisters
                // whichever one was registered last.
                mServiceObserver = new ServiceObserver();
                try {
                    mSourceRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to register source observer:", e);
                }
                
                // The binding is reported even if registration failed. In that case listeners get
                // no events from this connection.
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                // onServiceUnbound() runs before the proxy is cleared.
                onServiceUnbound();
                mSourceRemoteService = null;
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
                }
            }
        };
        
        // A failed bind is only logged; construction still succeeds.
        if (!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.SourceService")) {
            Log.e(TAG, "Service binding FAILED.");
        }
    }
    
    @Override
    protected boolean checkAllServicesBound() {
        // The source service is the only dependency, so a non-null proxy is enough.
        return null != mSourceRemoteService;
    }
    
    /**
     * Disconnect from source service.
     */
    @Override
    public void disconnect() {
        // Unregister before super.disconnect(), while the proxy is still set. This is skipped if
        // the service never connected, and a failure is only logged.
        if (null != mSourceRemoteService) {
            try {
                mSourceRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to unregister source observer:", e);
            }
        }
        super.disconnect();
    }
    
    /**
     * Forwards each remote event to every registered listener. These calls come in from the
     * service process on a binder thread, so listeners run there, not on the main thread.
     */
    private class ServiceObserver extends ISourceServiceObserver.Stub {

        @Override
        public void onCurrentInputSourceChanged(int currentSource) {
            Log.d(TAG, "get notify onInputSourceChanged: source: " + currentSource);
            for(IInputSourceChangeListener listener: mChangeListeners) {
                listener.onCurrentInputSourceChanged(currentSource);
            }
        }

        @Override
        public void onCurrentInputSourceStatusChanged(int currentSource, int status) {
            Log.d(TAG, "get notify onInputSourceStatusChanged: source: " + currentSource + ", status: " + status);
            for(IInputSourceChangeListener listener: mChangeListeners) {
                listener.onCurrentInputSourceStatusChanged(currentSource, status);
            }
        }

        @Override
        public void onInputSourceSignalDetected(int source, boolean isConnected) {
            Log.d(TAG, "get notify onInputSourceDetected: source: " + source + ", isConnected: " + isConnected);
            for(IInputSourceChangeListener listener: mChangeListeners) {
                listener.onInputSourceSignalDetected(source, isConnected);
            }
        }
    }
    /**
     * Sets current input source to given source.
     * @param source target input source to set
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setCurrentInputSource(int source) {
        // The remote calls below share one pattern: an unbound service and a RemoteException both
        // give the same failure value, false here.
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.setCurrentInputSource(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentInputSource():", e);
        }
        return false;
    }
    
    /**
     * Set startup input source to given source.
     * @param source target input source to set
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setStartupInputSource(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.setStartupInputSource(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setStartupInputSource():", e);
        }
        return false;
    }
    
    /**
     * Get current startup input source.
     * @return current startup input source, or 0 on failure
     */
    public int getStartupInputSource() {
        // 0 is returned both when the service is unbound and when a RemoteException occurs.
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            return mSourceRemoteService.getStartupInputSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getStartupInputSource():", e);
        }
        return 0;
    }
    
    /**
     * Get current input source.
     * @return current input source, or 0 on failure
     */
    
    public int getCurrentInputSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            return mSourceRemoteService.getCurrentInputSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }
        return 0;
    }
    
    /**
     * Get input source of last viewed tuner channel.
     * @return The last used tuner input source, or 0 on failure.
     */
    public int getLastTunerInputSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            return mSourceRemoteService.getLastTunerInputSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }
        return 0;
    }
    
    /**
     * Get input source status of given source.
     * @param source given input source type
     * @return input source status, or 0 on failure
     */
    
    public int getInputSourceStatus(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            return mSourceRemoteService.getInputSourceStatus(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSourceStatus():", e);
        }
        return 0;
    }
    
    /**
     * Get current signal level of given source.
     * @param source given input source type
     * @return return signal level, <CODE>-1</CODE> if failed.
     */
    public int getSignalLevel(int source) {
        // -1 is the failure value for signal level and signal quality.
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return -1;
            }
            return mSourceRemoteService.getSignalLevel(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSignalLevel():", e);
        }
        return -1;
    }
    
    /**
     * Setting current output image to full screen display.
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setOutputFullscreen() {
      try {
          if (!checkServiceBound(mSourceRemoteService)) {
              return false;
          }
          return mSourceRemoteService.setOutputFullscreen();
      } catch (RemoteException e) {
          Log.e(TAG, "Remote Exception caught: " + e.getMessage()+ " in setOutputFullscreen()");
      }
      return false;
    }
    
    /**
     * Get signal quality of specified source.
     * @param source input source
     * @return signal quality, <CODE>-1</CODE> if failed.
     */
    public int getSignalQuality(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return -1;
            }
            return mSourceRemoteService.getSignalQuality(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()+ " in getSignalQuality()");
        }
        return -1;
    }
    
    /**
     * Check if is currently in a custom source.
     * @return <CODE>true</CODE> if in custom source, <CODE>false</CODE> otherwise.
     */
    public boolean isInCustomSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.isInCustomSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isInCustomSource():", e);
        }
        return false;
    }
    
    /**
     * Get friendly name of given source.
     * @param source input source
     * @return friendly name of specified source. In case of failure, a string of "UNKNOWN" is returned.
     */
    
    public String getInputSourceName(int source){
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                // The literal "UNKNOWN" is the failure value, not a name supplied by the service.
                return "UNKNOWN";
            }
            return mSourceRemoteService.getInputSourceName(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSourceName():", e);
        }
        return "UNKNOWN";
    }
    
    /**
     * Get complete list of input sources.
     * @return A list of all input sources, or null on failure.
     */
    public List<Integer> getInputSources() {
        // The result stays null when the service is unbound, on a RemoteException, or when the
        // service returns a null array. An empty array gives an empty list, and {1, 5} becomes [1,
        // 5].
        List<Integer> sources = null;
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                int[] sourceArray = mSourceRemoteService.getInputSourceArray();
                if (null != sourceArray) {
                    sources = new ArrayList<Integer>(sourceArray.length);
                    for (int src: sourceArray) {
                        sources.add(src);
                    }
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSources():", e);
        }
        return sources;
    }
    
    /**
     * Get information of current video stream.
     * @return current video info, or null on failure
     */
    public VideoInfo getCurrentVideoInfo() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            return mSourceRemoteService.getCurrentVideoInfo();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentVideoInfo():", e);
        }
        return null;
    }
    
    /**
     * Get the rect of screen output.
     * @return output rect of screen, or null, if failed.
     */
    public Rect getScreenOutputRect() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            return mSourceRemoteService.getScreenOutputRect();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getScreenOutputRect():", e);
        }
        return null;
    }
    
    /**
     * Set the rect of screen output.
     * @param rect the output rect
     * @return <CODE>true</CODE> if the operation is successful, <CODE>false</CODE> otherwise.
     */
    public boolean setScreenOutputRect(Rect rect) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.setScreenOutputRect(rect);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setScreenOutputRect():", e);
        }
        return false;
    }
    
    /**
     * Stops current screen output.
     * @return <CODE>true</CODE> if the operation is successful, <CODE>false</CODE> otherwise.
     */
    public boolean stopScreenOutput() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.stopOutput();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in stopOutput():", e);
        }
        return false;
    }
    

    /**
     * Lock given input source(s).
     * 
     * @param sourceTypes an int array of input sources, or null to lift the lock; an empty array
     *            is rejected.
     * @return <CODE>true</CODE> if the operation is successful, <CODE>false</CODE> otherwise.
     */
    public boolean lockAvailableSources(int[] sourceTypes) {
        // An empty array is rejected before the binding is checked, so it returns false even when
        // connected. A null array lifts the lock, making every source available again.
        if (null != sourceTypes && sourceTypes.length <1 ) {
            Log.w(TAG, "lockAvailableSources(): invalid source type array");
            return false;
        }
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.lockAvailableSources(sourceTypes);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentInputSource():", e);
        }
        return false;
    }
    
    /**
     * Add source change listener. A {@link IInputSourceChangeListener} is the listener for the change. 
     * You will be notified when related source changes or events happen.
     * @param listener IInputSourceChangeListener
     */
    public void addListener(IInputSourceChangeListener listener) {
        // null and already-registered listeners (compared by equals) are ignored, so each listener
        // gets one call per event.
        if (null != listener && !mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }
    /**
     * Remove the previously registered change listener.
     * @param listener the listener you previously added to manager.
     */
    public void removeListener(IInputSourceChangeListener listener) {
        // Removing a null or unregistered listener does nothing.
        if (null != listener && mChangeListeners.contains(listener)) {
            mChangeListeners.remove(listener);
        }
    }
    /**
     * Get current connected sources.
     * 
     * @return an array of current connected input sources, or null on failure.
     */
    public int[] getConectedSourcesArray() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            return mSourceRemoteService.getConectedSourcesArray();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getConectedSourcesArray():", e);
        }
        return null;
    }
    /**
     * Check if given source is currently connected.
     * @param source input source
     * @return <CODE>true</CODE> if source is connected, <CODE>false</CODE> otherwise.
     */
    public boolean isSourceConnected(int source) {
        // Linear scan of the connected array. false covers both a source that is not connected and
        // a failed or unbound query.
        int[] connectedSources = getConectedSourcesArray();
        if (null != connectedSources) {
            for (int src: connectedSources) {
                if (src == source) {
                    return true;
                }
            }
        }

        return false;
    }

}
