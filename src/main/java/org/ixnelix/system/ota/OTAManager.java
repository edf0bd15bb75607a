/*
 * Exposes over-the-air update operations through one lazily created OTAManagerImpl instance;
 * callers fetch it with getInstance, then register listeners, query the package name, check for a
 * package and start an update.
 */
package org.ixnelix.system.ota;

import impl.ngb.system.ota.OTAManagerImpl;

public abstract class OTAManager {
	private static OTAManagerImpl THE_INSTANCE = null;
	public static OTAManager getInstance() {
		if(THE_INSTANCE == null) {
			THE_INSTANCE = new OTAManagerImpl();
		}

		return THE_INSTANCE;
	}
	
	abstract public void addOTAEventListener(OTAEventListener listener); 
	abstract public void removeOTAListener(OTAEventListener listener);
	
	
	/*
	 * query the OTA name
	 */
	abstract public String getOTAName();
	
	/*
	 * check whether there is OTA package
	 */
	abstract public boolean checkOTA();
	abstract public boolean startOTA();
	
}
