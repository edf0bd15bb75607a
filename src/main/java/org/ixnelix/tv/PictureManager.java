/*
 * Gives clients get and set calls for picture settings (brightness, contrast, saturation,
 * sharpness, color temperature) by binding, at construction, to three remote services:
 * configuration, picture and source. Each connection callback stores its interface proxy in a
 * field and reports to the base class through onServiceBound. Each disconnect callback reports
 * onServiceUnbound and clears that field. The setting accessors hand the configuration and source
 * proxies plus an item key to base-class helpers, so they rely on those connections having
 * arrived; checkAllServicesBound reports when all three are present, and disconnect removes
 * observers before the base class disconnect runs.
 */
package org.ixnelix.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import org.ixnelix.tv.internal.BaseManager;
import org.ixnelix.tv.service.IConfigurationRemoteService;
import org.ixnelix.tv.service.IConfigurationServiceObserver;
import org.ixnelix.tv.service.IPictureRemoteService;
import org.ixnelix.tv.service.IPictureServiceObserver;
import org.ixnelix.tv.service.ISourceRemoteService;

/**
 * This class provides the API interface for picture settings.
 *
 */
public class PictureManager extends BaseManager {
    /**
     * Resolves to "PictureManager"; every debug log here is gated by Log.isLoggable on this tag
     * rather than by the DEBUG flag.
     */
    private static final String TAG = PictureManager.class.getSimpleName();
    private static boolean DEBUG = false;
    
    public static final long EXTIRATIONTIME = 15 * 1000;
    
    private IPictureServiceObserver mServiceObserver;
    private IConfigurationServiceObserver mConfigurationServiceObserver;
    
    /**
     * Stays null until the picture service connects and is set back to null on disconnect;
     * checkAllServicesBound and disconnect test it for null.
     */
    private IPictureRemoteService mPictureRemoteService;
    private IConfigurationRemoteService mConfigurationRemoteService;
    
    /**
     * Only passed to the configuration helpers and checked in checkAllServicesBound; no observer
     * is registered on this service.
     */
    private ISourceRemoteService mSourceRemoteService;
    
    /**
     * Creates PictureManager instance.
     */
    PictureManager(Context context) {
        super(context);
        
        //init ConfigurationService;
        ServiceConnection sc = new ServiceConnection() {

            public void onServiceConnected(ComponentName className, IBinder service) {
                // asInterface wraps the binder in a proxy, and the observer below is registered
                // only when that proxy is non-null.
                mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mConfigurationRemoteService);
                }

                // A new observer object is made on every connection, including reconnections, so
                // disconnect unregisters the most recent instance.
                mConfigurationServiceObserver = new ConfigurationServiceObserver();
                try {
                    if (null != mConfigurationRemoteService) {
                        mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "RegisterObserver Finished.....");
                        }

                    }
                } catch (RemoteException e){
                    // A failed registration is only logged; onServiceBound still runs, so the
                    // service counts as connected even without its observer.
                    Log.e(TAG, "registerObserver failed!:", e);
                }
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                // The base class is told of the loss first; the field is then cleared so
                // checkAllServicesBound and disconnect treat the service as gone.
                onServiceUnbound();
                mConfigurationRemoteService = null;
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mConfigurationRemoteService);
                }
            }
        };
        
        // A failed bind request is only logged; the field then stays null, so
        // checkAllServicesBound keeps returning false while construction still completes.
        if (!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.ConfigurationService")) {
            Log.e(TAG, "ConfigurationService binding FAILED.");
        }
        
        //init PictureService;
        sc = new ServiceConnection() {

            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mPictureRemoteService = IPictureRemoteService.Stub.asInterface(service);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mPictureRemoteService);
                }
                try {
                    mPictureRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to register source observer:", e);
                }
                
                // onServiceBound is called once per connected service, three times in all when
                // every binding succeeds.
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mPictureRemoteService = null;
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mPictureRemoteService);
                }
            }
        };
        
        if (!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.PictureService")) {
            Log.e(TAG, "PictureService binding FAILED.");
        }
        
        //init SourceRemoteService;
        sc = new ServiceConnection() {

            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);
                }
                // This binding only supplies the source handle that the setting helpers take;
                // nothing is registered on it.
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mSourceRemoteService = null;
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
                }
            }
        };
        
        if (!createServiceBinding(sc, "org.ixnelix.tv.service", "org.ixnelix.tv.service.SourceService")) {
            Log.e(TAG, "SourceService binding FAILED.");
        }
        
    }
    
    @Override
    protected boolean checkAllServicesBound() {
        // Starts false so that a RemoteException thrown by checkServiceBound leaves the overall
        // result false.
        boolean isConfigServiceBound = false;
        try {
            isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }
        // Only the configuration proxy goes through checkServiceBound; the picture and source
        // proxies are tested just for being non-null.
        return isConfigServiceBound
                && null != mPictureRemoteService
                && null != mSourceRemoteService;
    }

    /**
     * Disconnect from picture service.
     */
    @Override
    public void disconnect() {
        // Each observer is removed only from a proxy that is still set; a failed call is logged
        // and does not stop the remaining steps.
        if (null != mPictureRemoteService) {
            try {
                mPictureRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to unregister picture observer:", e);
            }
        }
        if (null != mConfigurationRemoteService) {
            try {
                mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
            }catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        // Runs last, after both unregister attempts, whatever their outcome.
        super.disconnect();
    }
    
    // The numeric arguments below are the configuration item keys of the picture settings.

    /**
     * Get current brightness config value.
     * @return value of current brightness
     */
    public int getBrightness() {
        // Reads through the base helper with both the configuration and source proxies; the value
        // returned when a service is missing is decided by that helper, not here.
        return getConfigurationIntValue(mConfigurationRemoteService, 
                                        mSourceRemoteService,
                                        50331649);
    }
    /**
     * Sets current brightness config value to given value.
     * @param value target brightness value
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setBrightness(int value) {
        // Writes the same key that getBrightness reads, so the pair stays in step.
        return setConfigurationIntValue(mConfigurationRemoteService,
                                        mSourceRemoteService, 
                                        50331649, 
                                        value);
    }
    
    /**
     * Get current contrast config value.
     * @return value of current contrast
     */
    public int getContrast() {
        // Same pattern as brightness with the next key, 50331650, shared with setContrast.
        return getConfigurationIntValue(mConfigurationRemoteService, 
                                        mSourceRemoteService, 
                                        50331650);
    }
    /**
     * Sets current contrast config value to given value.
     * @param value target contrast value
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setContrast(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService, 
                                        mSourceRemoteService, 
                                        50331650, 
                                        value);
    }
    
    /**
     * Get current saturation config value.
     * @return value of current saturation
     */
    public int getSaturation() {
        // Saturation uses 50331651, one above the contrast key and shared with setSaturation.
        return getConfigurationIntValue(mConfigurationRemoteService, 
                                        mSourceRemoteService, 
                                        50331651);
    }
    /**
     * Sets current saturation config value to given value.
     * @param value target saturation value
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setSaturation(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                                        mSourceRemoteService,
                                        50331651, 
                                        value);
    }
    
    /**
     * Get current sharpness config value.
     * @return value of current sharpness
     */
    public int getSharpness() {
        // Sharpness uses 50331652, shared with setSharpness.
        return getConfigurationIntValue(mConfigurationRemoteService, 
                                        mSourceRemoteService, 
                                        50331652);
    }
    
    /**
     * Sets current sharpness config value to given value.
     * @param value target sharpness value
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setSharpness(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService, 
                                        mSourceRemoteService, 
                                        50331652, 
                                        value);
    }
    
    /**
     * Color temperature uses 50331655, three above the sharpness key, and is shared with
     * setColorTemperature.
     */
    public int getColorTemperature() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                                            mSourceRemoteService,
                                            50331655);
    }
    
    /**
     * Set color temperature to select.
     * @param temperature color temperature to set
     * @return <CODE>true</CODE> if set successfully, <CODE>false</CODE> otherwise
     */
    public boolean setColorTemperature(int temperature) {
        // The int is passed through unchecked, so any range limit lies in the helper or the
        // service.
        return setConfigurationIntValue(mConfigurationRemoteService,
                                            mSourceRemoteService,
                                            50331655,
                                            temperature);
    }
    
}
