package org.ixnelix.tv.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.ixnelix.tv.IManagerStateListener;
import org.ixnelix.tv.TvManager;
import org.ixnelix.tv.common.ConfigValue;
import org.ixnelix.tv.common.ConfigValue.ConfigValueType;
import org.ixnelix.tv.service.IConfigurationRemoteService;
import org.ixnelix.tv.service.IConfigurationServiceObserver;
import org.ixnelix.tv.service.ISourceRemoteService;

/**
 * Baseline logic for the specific XXXManager span-wide logic.
 * 
 */
public abstract class BaseManager {

    private static final String TAG = BaseManager.class.getSimpleName();
	
	private static boolean DEBUG = false;
    
    protected Context mContext;
    
    /**
     * Listeners for service availability, guarded by their own monitor. The add path keeps out
     * null and duplicate entries.
     */
    private final ArrayList<IManagerStateListener> mStateListeners = new ArrayList<IManagerStateListener>();
    
    /**
     * Holds only the bindings the system accepted. disconnect unbinds exactly these, and
     * isConnected reports whether the list is non-empty. Guarded by its own monitor.
     */
    private ArrayList<ServiceConnection> mConnections 
    = new ArrayList<ServiceConnection>();

    @SuppressWarnings("unused")
    protected BaseManager() {
        // This always throws, so subclasses must chain to the Context constructor. mContext is
        // never set through this path.
        throw new IllegalStateException(
                "Cannot instantiate using the default c-tor, use the parametrized one instead!");
    }

    protected BaseManager(Context context) {
        this.mContext = context;
    }
    
    /**
     * Creates the service binding and adds the connection to list.
     * 
     * @param connection The service connection instance.
     */
    @SuppressWarnings("synthetic-access")
	protected boolean createServiceBinding(ServiceConnection connection,
			String pkg, String name) {
		// An explicit component intent, so pkg and name select the exact service class.
		Intent i = new Intent();
		i.setClassName(pkg,name);
		Log.d(TAG, "bindtest connection= " + connection + ";pkg= " + pkg + "; name= " + name);
        // Binds for the calling process's own user. BIND_AUTO_CREATE starts the service if it is
        // not running, and BIND_ADJUST_WITH_ACTIVITY lets the client's activity state adjust the
        // service's priority.
        boolean connectedFlag = mContext.bindServiceAsUser(i, 
                connection, Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY,
                android.os.Process.myUserHandle());
        // A rejected bind is not recorded, so disconnect never unbinds a connection the system
        // refused.
        if (connectedFlag) {
			synchronized (mConnections) {
				mConnections.add(connection);
			}
        }
        Log.d(TAG, "bindtest connectedFlag= " + connectedFlag);
        return connectedFlag;
    }
    
    /**
     * Disconnect this TV control application from the TV service.
     */
    public void disconnect() {
        // Unbinds every recorded connection under the lock, then empties the list. A second call
        // unbinds nothing but still notifies TvManager.
        synchronized (mConnections) {
            Iterator<ServiceConnection> ci = mConnections.iterator();
            while (ci.hasNext()) {
            	ServiceConnection sc = ci.next();
                mContext.unbindService(sc);
            }
            mConnections.clear();
        }
        // This runs after the connection lock is released.
        TvManager.managerWasDisconnected(this);
    }
    
    /**
     * Check if Manager is connected to service/services or not.
     * 
     * @return the current connected state of the Manager (<code>true</code> or <code>false</code>)
     */
    public boolean isConnected() {
        synchronized (mConnections) {
            // This turns true as soon as a bind request is accepted, before the service has
            // connected or finished loading. Readiness comes from checkAllServicesBound instead.
            return !mConnections.isEmpty();
        }
    }
    
    /**
     * Listen for manager state.
     * 
     * @param listener Listener to add.
     * @return If the listener was added.
     */
    public boolean addManagerStateListener(IManagerStateListener listener) {
        if (null == listener) {
            // A null listener is rejected with a logged stack trace rather than an exception, so
            // the caller only sees false.
            Log.e(TAG, "addManagerStateListener", 
                    new RuntimeException("Null listener"));
            return false;
        }
        
        synchronized (mStateListeners) {
            // A listener that is already registered is neither added again nor notified again.
            if (mStateListeners.contains(listener)) {
                return false;
            } else {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "addManagerStateListener: adding listener "
                            + listener);
                }
                
                // A listener that registers after every service is up would miss the
                // onServiceBound broadcast, so it is notified here at once. This happens under the
                // listener lock and before the listener is added to the list.
                if (checkAllServicesBound()) {
                	try {
                		listener.onServiceAvailable();
                	}
                    catch (Throwable e) {
                        Log.e(TAG, 
                                "addManagerStateListener: " +
                                "error occured during onServiceAvailable notification.", 
                                e);
                    }
                }
                
                return mStateListeners.add(listener);
            }
        }
    }
    
    /**
     * Unsubscribe from getting notifications from manager on connect/disconnect.
     * 
     * @param listener Listener to remove.
     * @return If the listener was removed.
     */
    public boolean removeManagerStateListener(IManagerStateListener listener) {
        synchronized (mStateListeners) {
            // A null or unknown listener just returns false.
            if (mStateListeners.contains(listener)) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "removeManagerStateListener: removing listener "
                            + listener);
                }
                return mStateListeners.remove(listener);
            }
            else {
                return false;
            }
        }
    }
    
    /**
     * Respondes to services bound.
     */
    protected void onServiceBound() {
    	// A partial set of bindings notifies nobody. Each later binding calls this again, and the
    	// one that completes the set triggers the broadcast.
    	if (checkAllServicesBound()) {
    		synchronized(mStateListeners) {
    			if (Log.isLoggable(TAG, Log.DEBUG)) {
    				Log.d(TAG, "onServiceBound: notifying "
    						+ mStateListeners.size() + " listeners");
    			}
    	        if (mStateListeners.size() == 0) {
    	        	return;
    	        }
    	        // The list is copied because the monitor is reentrant. A listener that adds or
    	        // removes itself from its callback would otherwise change the list mid-iteration
    	        // and cause a ConcurrentModificationException.
    	        ArrayList<IManagerStateListener> listeners = new ArrayList<IManagerStateListener>(mStateListeners);

    			// Notify the listeners of the manager state.
    			for (IManagerStateListener msl : listeners) {
    				if (Log.isLoggable(TAG, Log.DEBUG)) {
    					Log.d(TAG, "onServiceBound: notifying " + msl);
    				}

    				// Catching Throwable keeps one failing listener from stopping the notification
    				// of the rest.
    				try {
    					msl.onServiceAvailable();
    				}
    				catch (Throwable e) {
    					Log.e(TAG, "onServiceBound: " +
    							"error occured during onServiceAvailable notification.", e);
    				}
    			}
    			
    		}
    	} else {
    		// Do nothing and wait for other services.
    		return;
    	}
    }
    
    /**
     * Respondes to services unbound.
     */
    protected void onServiceUnbound() {
        // Unlike onServiceBound, this does not consult checkAllServicesBound, so losing any single
        // service notifies every listener.
        synchronized(mStateListeners) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onServiceUnbound: notifying "
                        + mStateListeners.size() + " listeners");
            }
            
            if (mStateListeners.size() == 0) {
                return;
            }
            
            // Copied for the same reentrancy reason as in onServiceBound.
            ArrayList<IManagerStateListener> listeners = new ArrayList<IManagerStateListener>(mStateListeners);
            
            // Notify the listeners of the manager state.
            for (IManagerStateListener msl : listeners) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onServiceBound: onServiceUnbound "
                            + msl);
                }

                try {
                    msl.onServiceUnavailable();
                }
                catch (Throwable e) {
                    Log.e(TAG, 
                            "onServiceUnbound: " +
                            "error occured during onServiceUnavailable notification.", 
                            e);
                }
            }
        }
    }
    
    /**
     * Checks if all services are bound.
     * 
     * @return <code>true</code> if all services are bound, 
     *         <code>false</code> otherwise.
     */
	protected abstract boolean checkAllServicesBound();
    
    /**
     * Utility method, checking null references.
     * 
     * @param service The remote service.
     * @return <code>true</code> If not <code>null</code>, otherwise 
     *         <code>false</code>
     * @throws RemoteException
     */
    protected boolean checkServiceBound(IInterface service) 
    throws RemoteException {
        boolean isBound = (null != service);

        // The configuration service counts as unbound until it reports that all options are
        // loaded. A RemoteException from that query propagates to the caller of this method.
        if (service instanceof IConfigurationRemoteService) {
        	IConfigurationRemoteService crs = (IConfigurationRemoteService) service;
        	isBound &= crs.checkAllConfigOptionsLoaded();
        }
        
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "checkServiceBound - "
                    + (isBound ? "passed..." :
                        "failed! Cannot make call on null service.") );
        }

        return isBound;
    }

    /**
     * Sets the configuration Int value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in int.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationIntValue(
    	IConfigurationRemoteService configurationRemoteService,
    	ISourceRemoteService sourceRemoteService, int configOption, int value) {

		// Only the source service is checked here. The configuration service is checked later, in
		// setConfiguration.
		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return false;
			
			// The input source is fetched on every call, so the value applies to whichever source
			// is current at that moment.
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return setConfigurationIntValue(configurationRemoteService, 
					currInputSource, 
					configOption, value);

		} catch (RemoteException e) {
			Log.e(TAG, "setConfigurationIntValue failed!:", e);
		}

        return false;
    }

    /**
     * Sets the configuration Int value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in int.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationIntValue(
    	IConfigurationRemoteService configurationRemoteService,
    	int source, int configOption, int value) {
    	ConfigValue cv = new ConfigValue(value);
        // Every typed setter wraps its value in a ConfigValue and funnels into setConfiguration,
        // so the bound check, logging and negative-source handling live in one place.
        return setConfiguration(configurationRemoteService, 
        		source, configOption, cv);
    }
    
    /**
     * Sets the configuration boolean value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in boolean.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationBooleanValue(
    	IConfigurationRemoteService configurationRemoteService,
    	ISourceRemoteService sourceRemoteService, int configOption, boolean value) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return false;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return setConfigurationBooleanValue(configurationRemoteService, 
					currInputSource, 
					configOption, value);

		} catch (RemoteException e) {
			Log.e(TAG, "setConfigurationBooleanValue failed!:", e);
		}

        return false;
    }

    
    /**
     * Sets the configuration boolean value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in boolean.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationBooleanValue(IConfigurationRemoteService configurationRemoteService, int source, int configOption, boolean value) {
    	ConfigValue cv = new ConfigValue(value);
        return setConfiguration(configurationRemoteService, source, configOption, cv);
    }
    
    /**
     * Sets the configuration Int array value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in int array.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationIntArrayValue(
    	IConfigurationRemoteService configurationRemoteService,
    	ISourceRemoteService sourceRemoteService, int configOption, int[] value) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return false;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return setConfigurationIntArrayValue(configurationRemoteService, 
					currInputSource, 
					configOption, value);

		} catch (RemoteException e) {
			Log.e(TAG, "setConfigurationIntArrayValue failed!:", e);
		}

        return false;
    }

    /**
     * Sets the configuration Int array value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in int array.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationIntArrayValue(IConfigurationRemoteService configurationRemoteService, int source, int configOption, int[] value) {
    	ConfigValue cv = new ConfigValue(value);
    	return setConfiguration(configurationRemoteService, source, configOption, cv);
    }
    
    /**
     * Sets the configuration Byte array value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in byte array.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationByteArrayValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption, byte[] value) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return false;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return setConfigurationByteArrayValue(configurationRemoteService, 
					currInputSource, 
					configOption, value);

		} catch (RemoteException e) {
			Log.e(TAG, "setConfigurationByteArrayValue failed!:", e);
		}

        return false;
    }

    /**
     * Sets the configuration Byte array value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in byte array.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationByteArrayValue(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption, byte[] value) {
    	ConfigValue cv = new ConfigValue(value);
    	return setConfiguration(configurationRemoteService,
    			source, configOption, cv);
    }
    
    /**
     * Sets the configuration String value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in String.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    protected boolean setConfigurationStringValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption, String value) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return false;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return setConfigurationStringValue(configurationRemoteService, 
					currInputSource, 
					configOption, value);

		} catch (RemoteException e) {
			Log.e(TAG, "setConfigurationStringValue failed!:", e);
		}

        return false;
    }

    /**
     * Sets the configuration String value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to be set.
     * @param value 
     *          value to set in String.
     * @return <code>true</code> if the call was a success, 
     * otherwise <code>false</code>.
     */
    protected boolean setConfigurationStringValue(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption, String value) {
    	ConfigValue cv = new ConfigValue(value);
    	return setConfiguration(configurationRemoteService, 
    			source, configOption, cv);
    }
    
    /**
     * Sets the configuration of the indicated option.
     * A negative source is accepted without contacting the service.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to be set.
     * @param cv 
     *          value to set.
     * @return <code>true</code> if the call was a success, otherwise <code>false</code>.
     */
    @SuppressWarnings("synthetic-access")
	protected boolean setConfiguration(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption, ConfigValue cv) {
		// This stays empty until the bound check passes, so an exception thrown from that check is
		// logged without parameters.
		String params = "";
		
		try {
			// Check if services are bound.
			if (!checkServiceBound(configurationRemoteService))
				return false;

    		// The option key is logged in hex. For example, an option of 26 appears as key[1a].
    		params = "with Parameters: " +
    				"inputSource[" +source +"]"+ ", " +
    						"configuration-option key[" 
    						+Integer.toHexString(configOption)+"]"+ ", " +
    						"configValue[" 
    						+ (null == cv? "null" : cv.toString()) +"]";
    		if (Log.isLoggable(TAG, Log.DEBUG)) {
    			Log.d(TAG, "setConfiguration "+params);
    		}

    		// This is reached only after the bound check, so an unbound configuration service
    		// still yields false even when the source is negative.
    		if (source < 0) {
    			return true;
    		}
    		// The service's own result is returned as is, and a false from it is not logged.
    		return configurationRemoteService.setConfig(source, configOption, cv);

		} catch (RemoteException e) {
			Log.e(TAG, "setConfiguration failed!" + params, e);
		}

		return false;
	}
    
    /**
     * Gets the configuration Int value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to get.
     * @return int value for the specified option.
     */
    protected int getConfigurationIntValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption) {

		// A return of -1 for failure cannot be told apart from a stored value of -1.
		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return -1;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return getConfigurationIntValue(configurationRemoteService, 
					currInputSource, 
					configOption);

		} catch (RemoteException e) {
			Log.e(TAG, "getConfigurationIntValue failed!:", e);
		}

		return -1;
    }

    /**
     * Gets the configuration Int value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to get.
     * @return int value for the specified option.
     */
    protected int getConfigurationIntValue(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption) {
		ConfigValue cv 
			= getConfiguration(configurationRemoteService, source, 
					configOption, ConfigValueType.TYPE_INT);
		// A null result becomes -1. That covers an unbound service, a negative source, a remote
		// failure, or nothing returned.
		return null != cv? cv.getIntValue() : -1;
	}
    
    /**
     * Gets the configuration Int array value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to get.
     * @return int array value for the specified option.
     */
    protected int[] getConfigurationIntArrayValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return null;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return getConfigurationIntArrayValue(configurationRemoteService,	
					currInputSource, 
					configOption);

		} catch (RemoteException e) {
			Log.e(TAG, "getConfigurationIntArrayValue failed!:", e);
		}

		return null;
    }
    
    /**
     * Gets the configuration Int array value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to get.
     * @return int array value for the specified option.
     */
    protected int[] getConfigurationIntArrayValue(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption) {
		ConfigValue cv 
			= getConfiguration(configurationRemoteService, source, 
					configOption, ConfigValueType.TYPE_INT_ARRAY);
		// Null passes through unchanged, so callers must handle a missing array.
		return null != cv? cv.getIntArrayValue() : null;
	}
    
    /**
     * Gets the configuration Byte array value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to get.
     * @return byte array value for the specified option.
     */
    protected byte[] getConfigurationByteArrayValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return null;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return getConfigurationByteArrayValue(configurationRemoteService,	
					currInputSource, 
					configOption);

		} catch (RemoteException e) {
			Log.e(TAG, "getConfigurationByteArrayValue failed!:", e);
		}

		return null;
    }
    
    /**
     * Gets the configuration Byte array value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to get.
     * @return byte array value for the specified option.
     */
    protected byte[] getConfigurationByteArrayValue(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption) {
		ConfigValue cv 
			= getConfiguration(configurationRemoteService,
					source, configOption, 
					ConfigValueType.TYPE_BYTE_ARRAY);
		// Null passes through unchanged, as with the int array getter.
		return null != cv? cv.getByteArrayValue() : null;
	}
    
    /**
     * Gets the configuration boolean value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to get.
     * @return boolean value for the specified option.
     */
    protected boolean getConfigurationBooleanValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return false;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return getConfigurationBooleanValue(configurationRemoteService,	
					currInputSource, 
					configOption);

		} catch (RemoteException e) {
			Log.e(TAG, "getConfigurationBooleanValue failed!:", e);
		}

		return false;
    }
    
	/**
     * Gets the configuration boolean value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to get.
     * @return boolean value for the specified option.
     */
    protected boolean getConfigurationBooleanValue(IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption) {
		ConfigValue cv 
			= getConfiguration(configurationRemoteService, source, 
					configOption, ConfigValueType.TYPE_BOOL);
		// Failure and a stored false both read as false.
		return null != cv? cv.getBooleanValue() : false;
	}
    

    /**
     * Gets the configuration String value of the indicated option.
     * 
	 * @param sourceRemoteService
     *                  the service for input source which has been set to TV Input Module.
	 * @param configurationRemoteService
     * @param configOption 
     *          the specific item to get.
     * @return String value for the specified option.
     */
    protected String getConfigurationStringValue(
        	IConfigurationRemoteService configurationRemoteService,
        	ISourceRemoteService sourceRemoteService, int configOption) {

		try {
			// Check if services are bound.
			if (!checkServiceBound(sourceRemoteService))
				return null;
			
			int currInputSource = sourceRemoteService.getCurrentInputSource();
			
			return getConfigurationStringValue(configurationRemoteService,	
					currInputSource, 
					configOption);

		} catch (RemoteException e) {
			Log.e(TAG, "getConfigurationStringValue failed!:", e);
		}

		return null;
    }
    
    /**
     * Gets the configuration String value of the indicated option.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to get.
     * @return String value for the specified option.
     */
    protected String getConfigurationStringValue(
    		IConfigurationRemoteService configurationRemoteService,
    		int source, int configOption) {
		ConfigValue cv 
			= getConfiguration(configurationRemoteService, source, 
					configOption, ConfigValueType.TYPE_STRING);
		// A null result is returned as null, so a missing value and a remote failure look the
		// same.
		return null != cv? cv.getStringValue() : null;
	}
    
    /**
     * Retrieves the configuration value of the indicated option.
     * A negative source yields <code>null</code> without contacting the service.
     * 
     * @param configurationRemoteService
     * @param source the input source.
     * @param configOption 
     *          the specific item to get.
     * @param type 
     *          the type of configuration.
     * @return configuration represented by <code>ConfigValue</code> instance.
     */
	@SuppressWarnings("synthetic-access")
	protected ConfigValue getConfiguration(
            IConfigurationRemoteService configurationRemoteService,
            int source, int configOption, int type) {
        // This stays null on every failure path: an unbound service, a negative source, or a
        // RemoteException.
        ConfigValue cv = null;
        String params = "";
        
        try {
            // Check if services are bound.
            if (!checkServiceBound(configurationRemoteService))
                return cv;
            
            params = "with Parameters: " +
            		"inputSource[" +source +"]"+ ", " +
            		"configuration-option key[" 
            		+Integer.toHexString(configOption)+"]"+ "," +
            		"configuration-type type["+type+"]";
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "getConfiguration "+params);
            }

            // The bound check still runs first, so a negative source needs a loaded configuration
            // service before it can return null.
            if (source >= 0) {
				cv = configurationRemoteService.getConfig(source, configOption,
						type);
            }

        } catch (RemoteException e) {
            Log.e(TAG, "getConfiguration failed!" + params, e);
        }
        return cv;
    }
    
	/**
	 * A Binder callback that the configuration service invokes once its options are loaded.
	 * Because checkServiceBound requires that state, this is the earliest point at which all
	 * services can count as bound. It runs on a binder thread.
	 */
	public class ConfigurationServiceObserver extends IConfigurationServiceObserver.Stub {

		@Override
		public void notifyConfigOptionsLoaded() throws RemoteException {
			Log.d(TAG, "Loading of configuration options is complete - ready to use.");
			// This re-checks every service through checkAllServicesBound. If others are still
			// missing, nobody is notified yet.
			onServiceBound();
		}
		
	}
}
