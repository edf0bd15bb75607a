/*
 * Process-wide access point for CAT notifications that forwards listener registration to a remote
 * service found by name. Each CATListener is wrapped in a CATListenerServer. The map from listener
 * to wrapper lets unregistration hand the server the same wrapper it saw at registration.
 */
package org.ixnelix.dcas.services.impl;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import java.util.HashMap;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.ixnelix.dcas.services.CATListenerServer;
import org.ixnelix.dcas.services.CATNoticeFilterServerProxy;
import org.welronia.net.cas.module.CATListener;
import org.welronia.net.cas.module.CATNotifier;

public class CATNotifierImpl implements CATNotifier, ResourceClient {
	private static CATNotifierImpl instance;
	private CATNoticeFilterServerProxy catNotifier;
	private HashMap<CATListener, CATListenerServer> servers = new HashMap<CATListener, CATListenerServer>();
	
	private CATNotifierImpl() {
		IBinder service =ServiceManager.getService("CATNotifierService");
		catNotifier = new CATNoticeFilterServerProxy(service);
	}
	
	/**
	 * Synchronized on the class so that concurrent first calls create only one instance.
	 */
	public synchronized static CATNotifierImpl getInstance() {
		if (instance == null) {
			instance = new CATNotifierImpl();
	
		} 
		
		return instance;
	}
		
	public void registerCATListener(int casId, CATListener catListener) {
		CATListenerServer cat = new CATListenerServer(catListener);
		// Stored before the remote call and removed again if that call fails, so the map holds
		// only wrappers the server accepted; registering the same listener again replaces the
		// stored wrapper.
		servers.put(catListener, cat);
		try {
			catNotifier.registerCATListener(casId, cat);
		} catch (RemoteException e) {			
			e.printStackTrace();
			servers.remove(catListener);
			throw new IllegalStateException("CAT listener registration failed", e);
		}
	}
	
	public void unregisterCATListener(CATListener catListener) {
		// The wrapper made at registration, which the server can match.
		CATListenerServer cat = servers.get(catListener);
		if (cat == null) return;
		try {		    
			System.out.println("devx[CATNotifierImpl] unregisterCATListener()");
			catNotifier.unregisterCATListener(cat);
			// Removed only after the remote call succeeds, so a failed unregistration can be
			// retried.
			servers.remove(catListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean requestRelease(ResourceProxy proxy, Object requestData) {
		// Always declines to give up the resource when asked.
		return false;
	}

	@Override
	public void release(ResourceProxy proxy) {		
	}

	@Override
	public void notifyRelease(ResourceProxy proxy) {	
	}

}
