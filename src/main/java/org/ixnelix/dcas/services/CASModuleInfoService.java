/*
 * Connects Binder calls for one CA module to the local CASModuleInfo set with setCASModule.
 * startDescrambling rebuilds a local session and one component from the remote session and the
 * first component binder, waits until the first network interface carries a transport stream, and
 * then asks the module to start. stopDescrambling builds the session the same way and asks the
 * module to stop. The query methods (operator id, entitlements, AC list, chip id, STB id and CA
 * version) forward to the module and fall back to 0, null or an empty string when the call throws,
 * which also covers the case where no module is set.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.ixnelix.dcas.services.impl.CADescriptorImpl;
import org.ixnelix.dcas.services.impl.CASModuleInfo;
import org.ixnelix.dcas.services.impl.CASSessionImpl;
import org.ixnelix.dcas.services.impl.CAServiceComponentInfoImpl;
import org.ixnelix.dcas.services.impl.DescramblerContextImpl;

public class CASModuleInfoService extends ICASModuleInfo.Stub {
	private String TAG = "CASModuleInfoService";
	private CASModuleInfo module;

	@Override
	public void startDescrambling(ICASSessionImpl casSession, List<IBinder> casci)
			 throws RemoteException {
		try{
		  Log.d(TAG,"^^^getType==" + casSession.getType());
		  // Only the session type is taken from the remote session; the tuner is always the first
		  // interface NetworkInterfaceManager lists, and the last two arguments are null.
		  CASSessionImpl cass=new CASSessionImpl(
				  casSession.getType(),
				  NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0],
				  null,
				  null);
		  Log.d(TAG,"^^^after session.getType");
		  // Only the first binder in casci is used; an empty list throws here and ends up as the
		  // IllegalStateException below.
		  ICAServiceComponentInfoImpl service=ICAServiceComponentInfoImpl.Stub.asInterface(casci.get(0));
		  Log.d(TAG,"getCADescriptor...");
		  ICADescriptor desc=service.getCADescriptor();
		  Log.d(TAG,"^^^^^after getCADescriptor");
		  // The returned remote context is discarded; a fresh local DescramblerContextImpl is
		  // built instead.
		  service.getDescramblerContext();
		  Log.d(TAG,"[devx test]^^^context");
		  // Copies the three descriptor values out of the remote descriptor into a local
		  // CADescriptorImpl, one Binder call each.
		  CADescriptorImpl cadescriptor= new CADescriptorImpl(
				  desc.getCASystemId(),
				  desc.getPid(),
				  desc.getPrivateData());
		  DescramblerContextImpl cxt =new DescramblerContextImpl();
		  // The component is built with a null first argument, the new context and the copied
		  // descriptor, and is the only element of the array passed to the module.
		  CAServiceComponentInfoImpl casservice=new CAServiceComponentInfoImpl(
				  null,
				  cxt,
				  cadescriptor);
		  CAServiceComponentInfoImpl[] casservices=new CAServiceComponentInfoImpl[1];
		  casservices[0]=casservice;
		  
		  // wait until the tuner has a transport stream before descrambling
		  NetworkInterface nwif=
		  NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0];
		  // Polls every 100 ms with no time limit, so this call blocks the calling thread until a
		  // transport stream exists; any exception from sleep is ignored and polling continues.
		  while(null==nwif.getCurrentTransportStream()){
				try{
					Thread.sleep(100);
					Log.d(TAG,"wait while ts is null");
				}catch(Exception can){}
		}
		  Log.d(TAG,"[devx test]^module.getCASModule().startDescrambling(cass,casservices ) before");
		  module.getCASModule().startDescrambling(cass,casservices );
		  Log.d(TAG,"[devx test]^module.getCASModule().startDescrambling(cass,casservices ) after");
		}catch(Exception e){
			Log.d(TAG,"in CASModuleInfoService....");
			e.printStackTrace();
			// Every failure, including a RemoteException from the remote session or descriptor,
			// leaves as an unchecked IllegalStateException that keeps the original as its cause.
			throw new IllegalStateException("startDescrambling failed", e);
		}
	}

	@Override
	public void updateDescrambling(ICASSessionImpl casSession,
			List<IBinder> casci) throws RemoteException {
		
	}

	@Override
	public void stopDescrambling(ICASSessionImpl casSession)
			 throws RemoteException {
		try{
		  Log.d(TAG,"^^^devxgetType==" + casSession.getType());
		  NetworkInterface  ni = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0];
		  Log.d(TAG,"^^^devx-------ni---");
		  // Built the same way as in startDescrambling, so a stop targets the same first network
		  // interface and session type.
		  CASSessionImpl cass=new CASSessionImpl(
				  casSession.getType(),
				  ni,
				  null,
				  null);
		  Log.d(TAG,"[devx test]^module.getCASModule().stopDescrambling(cass) before");
		  module.getCASModule().stopDescrambling(cass);
		  Log.d(TAG,"[devx test]^module.getCASModule().stopDescrambling(cass) after");
		}catch(Exception e){
			Log.d(TAG,"in CASModuleInfoService....devx");
			e.printStackTrace();
			throw new IllegalStateException("stopDescrambling failed", e);
		}
	}

	public void setCASModule(CASModuleInfo module){
		this.module = module;
	}
	@Override
	public int getCasId() throws RemoteException {
		if(module != null){
			return module.getCasId();
		}
		// Returns 0 when no module has been set; getPriority below does the same.
		return 0;
	}

	@Override
	public int getPriority() throws RemoteException {
		if(module != null){
			return module.getPriority();
		}
		return 0;
	}

	@Override
	public int GetOperatorId() throws RemoteException {
		int ret = 0;

		try{
			Log.d(TAG,"GetOperatorId enter");
			// A missing module throws here and is caught, so the method then returns 0.
			ret = module.getCASModule().GetOperatorId();
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public byte[] GetServiceEntitles(int tvsID) throws RemoteException {
		byte[] data = null;
		try{
			 Log.d(TAG,"GetServiceEntitles enter tvsID=" + tvsID);
			// Returns null when no module is set or the module call throws; GetACList, GetChipID
			// and GetSTBID follow the same rule.
			data = module.getCASModule().GetServiceEntitles(tvsID);
		}catch(Exception e){
			e.printStackTrace();
		}
			
		return data;
	}

	@Override
	public int[] GetACList(int tvsID) throws RemoteException {
		int[] data=null;
	
		try{
			Log.d(TAG,"GetACList enter");
			data = module.getCASModule().GetACList(tvsID);
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public byte[] GetChipID() throws RemoteException {
		byte[] data = null;
		try{
			Log.d(TAG,"GetChipID enter");
			data = module.getCASModule().GetChipID();
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public byte[] GetSTBID() throws RemoteException {
		byte[] data = null;
		try{
			Log.d(TAG,"GetSTBIDenter enter");
			data = module.getCASModule().GetSTBID();
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public String GetCAVer() throws RemoteException {
		// Starts as an empty string so that a failed call returns "" rather than null; a
		// successful call's result, null included, replaces it.
		String data = "";
		try{
			Log.d(TAG,"GetCAVer enter");
			data = module.getCASModule().GetCAVer();
		}catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}
}
