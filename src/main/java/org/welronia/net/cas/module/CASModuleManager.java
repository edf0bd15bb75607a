/*
 * Registers CA modules with a remote module-manager service and forwards module events to the CAS
 * event listeners held by the event service. The register, update, unregister and controller
 * methods lock the local infos list, find the module by reference and make the remote call. They
 * change the list only after that call returns, and they rethrow a RemoteException as an
 * IllegalStateException. The three event methods get listener binders from CASEventManager, wrap
 * each as ICASEventListenerInfo and call it, skipping any listener whose call fails.
 * Chip-controller, CA-info and CA-id queries go straight to the proxy.
 */
package org.welronia.net.cas.module;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.dcas.services.CASModuleInfoService;
import org.ixnelix.dcas.services.CASModuleServerProxy;
import org.ixnelix.dcas.services.CASModulelistenService;
import org.ixnelix.dcas.services.ICASEventListenerInfo;
import org.ixnelix.dcas.services.ICASModuleManagerService;
import org.ixnelix.dcas.services.IChipController;
import org.ixnelix.dcas.services.Msgdata;
import org.ixnelix.dcas.services.impl.CASModuleInfo;
import org.ixnelix.dcas.services.impl.CATNotifierImpl;
import org.ixnelix.dcas.services.impl.ChipControllerImpl;
import org.welronia.net.cas.controller.ChipController;
import org.welronia.net.cas.detachable.DetachableSecurityDevice;
import org.welronia.net.cas.event.CASEventManager;

/**
 * CASModuleManager是一个单例模式，作为中心点来管理系统中的其他CASModule. 所有的CASModule <br>
 * 这也可以作为CASModule： 注册，反注册，获取CASModule 一个扰码事件发生，并且信息从CA供应商解码的时候 <br>
 * CASModuleManager 将会把事件通知给所有已注册的监听者
 *
 */
public class CASModuleManager {

	  private static String TAG = "CASModuleManager";

	    /**
	     * Shared instance, created lazily by getInstance under the class lock.
	     */
	    private static CASModuleManager manager = null;   

	    /**
	     * Local record of the modules registered through this manager, one CASModuleInfo per
	     * module; the register, update, unregister and controller methods synchronize on this list
	     * itself.
	     */
	    private ArrayList<CASModuleInfo> infos = new ArrayList<CASModuleInfo>();
	    /**
	     * Proxy to the remote module service, taken from CASModuleServerProxy.getInstance()
	     * instead of by polling the service manager.
	     */
	    private ICASModuleManagerService casModuleproxy = null;
	    /** 
	     * 构造函数. 
	     */  
	    public CASModuleManager() {  
	    	this.casModuleproxy = CASModuleServerProxy.getInstance();
	    	 Log.d(TAG, "Get Binder service from Systemservice in contruct function.");
	    }  

	    /** 
	     * 获取CASModuleManager对象. 
	     * 
	     * @throws SecurityException 不具备权限
	     * @return CASModuleManager对象
	     */  
	    public static synchronized CASModuleManager getInstance() throws SecurityException {  
	        if (manager == null) {  
	            manager = new CASModuleManager();  
	        }  
	        return manager;  
	    } 

	    /** 
	     * 注册CASModule. 
	     * 
	     * @param aModule 要注册的对象
	     * @param forCASId CA ID
	     * @param managerPriority 优先级
	     * @param resourceRequirements 上下文对象
	     * @throws IllegalArgumentException CASModule已注册
	     */  
	    public void registerCASModule(CASModule aModule, int forCASId,  
	            int managerPriority, Object resourceRequirements) throws IllegalArgumentException {  
	        synchronized (infos) {  
	            //check if this CASModule has already been registered  
	            for (int i = 0; i < infos.size(); ++i) {  
	                CASModuleInfo info = infos.get(i);  
	                // Modules are compared by reference, so the same object cannot be registered
	                // twice.
	                if (info.getCASModule() == aModule) {  
	                    throw new IllegalArgumentException("This CASModule has already registered!");  
	                }
	            }  
	            Log.d(TAG, "create CASModuleInfo before register: CASystemID = " + forCASId);
	            // A new module starts with no chip controller; setCurrentController supplies one
	            // later.
	            CASModuleInfo casmodule = new CASModuleInfo(aModule, forCASId,  
	                    managerPriority, resourceRequirements ,null);  
	            CASModuleInfoService casmoduleservice = new CASModuleInfoService();
	            casmoduleservice.setCASModule(casmodule);
	            // The local list is updated only after the remote call succeeds. A RemoteException
	            // from the server is passed to the caller as an IllegalStateException.
		        CASModulelistenService casmodulelistenservice = new CASModulelistenService(casmoduleservice);
		        //注册casmodule进入server，这样server就可以应用这个应用中的callback函数了  
		        try {
					casModuleproxy.registerCASModule(forCASId, casmodulelistenservice);
					infos.add(casmodule);  
					Log.d(TAG, "registerCASModule as CASModuleInfoService");
				} catch (RemoteException e) {
					e.printStackTrace();
					// The RemoteException is kept as the cause while the caller receives an
					// unchecked exception.
					throw new IllegalStateException("registerCASModule failed", e);
				} 
	        }  
	    }  
	    
	    
	    /** 
	     * 更新CA ID. 
	     * 
	     * @param aModule 要更新的对象
	     * @param aCAId CA ID
	     * @throws IllegalArgumentException CASModule不存在
	     */  
	    public void updateCASystemId(CASModule aModule, int aCAId) throws IllegalArgumentException {  
	        synchronized (infos) {  
	        	  //check if this CASModule has not been registered  
		            for (int i = 0; i < infos.size(); ++i) {  
		                CASModuleInfo info = infos.get(i);  
		               //更新其中的caid
		                if (info.getCASModule() == aModule) {  
		                	// The replacement keeps priority, context and controller and changes
		                	// only the CA id. For example, a module moved from CA id 0x4A02 to
		                	// 0x4A10 is sent with old id 0x4A02 and new id 0x4A10.
		                	CASModuleInfo casmodule = new CASModuleInfo(aModule, aCAId,  
		                            info.getPriority(), info.getContext() , info.getController());
		                	int oldcasid = info.getCasId();
				            CASModuleInfoService casmoduleservice = new CASModuleInfoService();
				            casmoduleservice.setCASModule(casmodule);
		            		CASModulelistenService casmodulelistenservice = new CASModulelistenService(casmoduleservice);
		            		//server的对应更改
		            		try {
								casModuleproxy.updateCASystemId(oldcasid, aCAId, casmodulelistenservice);
								// The updated entry is appended, so after an update the module
								// sits at the end of infos.
								infos.remove(i); 
								infos.add(casmodule);    
								Log.d(TAG, "updateCASystemId success, CASystemID = " + aCAId);
							} catch (RemoteException e) {
								e.printStackTrace();
								throw new IllegalStateException("updateCASystemId failed", e);
							} 
				            // At most one entry can match, since registerCASModule refuses a
				            // module already in the list.
				            return;
		                }  
		            } 
		            // Reached when no entry holds aModule; nothing is sent to the server.
		            throw new IllegalArgumentException("This CASModule has not registered yet !!!!");      
	        }  
	    }  
	    

	    /** 
	     * 取消注册CASModule. 
	     * 
	     * @param aModule 要取消的对象
	     * @throws IllegalArgumentException CASModule不存在
	     */  
	    public void unregisterCASModule(CASModule aModule) throws IllegalArgumentException {  
	        synchronized (infos) {  
	            //check if this CASModule has not been registered  
	            for (int i = 0; i < infos.size(); ++i) {  
	                CASModuleInfo info = infos.get(i);  
	                if (info.getCASModule() == aModule) {  
	                    // found  
		                 // The server keys modules by CA id, so only the id is sent to unregister.
		                 int casid = info.getCasId();
		                 // If this throws, the entry stays in the list and the caller gets an
		                 // IllegalStateException.
		                 try {
							casModuleproxy.unregisterCASModule(casid);
							infos.remove(i);  
							  Log.d(TAG, "unregisterCASModule......SUCCESS");
						} catch (RemoteException e) {
							e.printStackTrace();
							throw new IllegalStateException("unregisterCASModule failed", e);
						}
		                 return;
	                }  
	            } 
	            throw new IllegalArgumentException("This CASModule has not registered yet !!!!!!!");  
	        }  
	    }  


	    /** 
	     * 发送请求确认消息. 
	     * 
	     * @param aModule 对象
	     * @param casSession session包
	     * @param casstatus CA状态信息
	     * @throws IllegalArgumentException CASModule不存在
	     */
	    public void sendDescramblingEvent(CASModule aModule, CASSession casSession,  
	            CAStatus casstatus) throws IllegalArgumentException {   
	    	// Every listener receives 0 for aid and oid; only the success flag and token come from
	    	// casstatus.
	    	int appId = 0;
	    	int orgId = 0;
	    	boolean isSuccess = casstatus.isSuccess();
	    	int caToken = casstatus.getCAToken();
	    	 
			// On first use, CASEventManager.getInstance may block here while it waits for its
			// service.
			List<IBinder> listeners = CASEventManager.getInstance().getCASEventListeners();
	    	// A null list means the query failed; an empty list just sends nothing.
	    	if(listeners == null){
	    		Log.d(TAG, "no CASEventListener found!");
	    		return;
	    	}
	    	else{
	    		 Log.d(TAG, "sendDescramblingEvent, size=" + listeners.size());
	    		 for(int i = 0; i < listeners.size(); i ++){
	    			 // Each listener is called in its own try block, so a failing or dead listener
	    			 // is printed and the loop goes on to the next one. DeadObjectException is a
	    			 // subtype of RemoteException and is caught first.
	    			 try{
	    				 ICASEventListenerInfo info = ICASEventListenerInfo.Stub.asInterface(listeners.get(i));
	    				 Log.d(TAG, "info.receiveCASEvent, i=" + i);
	    				 info.receiveCASEvent(appId, orgId, isSuccess, caToken);
	    			 }catch (DeadObjectException e) {
	 					   e.printStackTrace();
	 				 }	
	 				 catch (RemoteException ex) {
	 					ex.printStackTrace();
	 				 }
	    		 }
	    	}
	    }

	    /** 
	     * 传送OSD消息. 
	     * 
	     * @param aModule 对象
	     * @param aMessage 消息包内容
	     * @param messageAttributes 消息属性
	     * @throws IllegalArgumentException CASModule不存在
	     */ 
	    public void receiveOsdMsg(CASModule aModule, byte[] aMessage, int[] messageAttributes) throws IllegalArgumentException {  

	    	// Same fan-out as sendDescramblingEvent: aid and oid are 0, and the message bytes and
	    	// attribute array are passed as given.
	    	int appId = 0;
	    	int orgId = 0;
			List<IBinder> listeners = CASEventManager.getInstance().getCASEventListeners();
			if(listeners == null){
	    		Log.d(TAG, "no CASEventListener found!");
	    		return;
	    	}
	    	else{
	    		Log.d(TAG, "receiveOsdMsg, size=" + listeners.size());
	    		 for(int i = 0; i < listeners.size(); i ++){
	    			 try{
	    				 ICASEventListenerInfo info = ICASEventListenerInfo.Stub.asInterface(listeners.get(i));
	    				 Log.d(TAG, "info.receiveCASEvent, i=" + i);
	    				 info.receiveCASOSDEvent(appId, orgId, aMessage, messageAttributes);
	    			 }catch (DeadObjectException e) {
	 					   e.printStackTrace();
	 				 }	
	 				 catch (RemoteException ex) {
	 					ex.printStackTrace();
	 				 }
	    		 }
	    	}   	
	    }

	    /** 
	     * 显示指纹消息. 
	     * 
	     * @param aModule 对象
	     * @param casSession session包
	     * @param aFingerPrint 消息包内容
	     * @throws IllegalArgumentException CASModule不存在
	     */ 
	    public void ShowFingerMsg(CASModule aModule, CASSession casSession, byte[] aFingerPrint) throws IllegalArgumentException {                                                               
	    	int appId = 0;
	    	int orgId = 0;
			// Same fan-out again, carrying only the fingerprint bytes, with aid and oid of 0.
			List<IBinder> listeners = CASEventManager.getInstance().getCASEventListeners();
			if(listeners == null){
	    		Log.d(TAG, "no CASEventListener found!");
	    		return;
	    	}
	    	else{
	    		Log.d(TAG, "ShowFingerMsg, size=" + listeners.size());
	    		 for(int i = 0; i < listeners.size(); i ++){
	    			 try{
	    				 ICASEventListenerInfo info = ICASEventListenerInfo.Stub.asInterface(listeners.get(i));
	    				 Log.d(TAG, "info.receiveCASEvent, i=" + i);
	    				 info.receiveCASFingerEvent(appId, orgId, aFingerPrint);
	    			 }catch (DeadObjectException e) {
	 					   e.printStackTrace();
	 				 }	
	 				 catch (RemoteException ex) {
	 					ex.printStackTrace();
	 				 }
	    		 }
	    	}  
	      }


	    /** 
	     * 获取所有的芯片控制器. 
	     * 
	     * @return 芯片控制器数组
	     */ 
	    public ChipController[] getChipControllers() {  
	    	List<IBinder> chips = null;
	    	try{
	    		Log.d(TAG, "^^^^getChipControllers");
	        	// Only the first binder in the returned list is wrapped, so a successful call
	        	// yields an array with exactly one controller.
	        	chips = this.casModuleproxy.getChipControllers();
	        	//这里只取第一个芯片
		    	ChipControllerImpl chip = new ChipControllerImpl();
		    	chip.setIchipcontroller(IChipController.Stub.asInterface(chips.get(0)));
		    	ChipControllerImpl[] chipControllers = new ChipControllerImpl[] {chip};  	
		    	Log.d(TAG, "getChipControllers from Service......SUCCESS"); 	
	    		return (ChipController[])(chipControllers);
	    	}catch (RemoteException e) {
				e.printStackTrace();
			}
	    	// Reached only when the remote call threw RemoteException.
	    	return null;
	    }  


	    /** 
	     * 设置控制器. 
	     * 
	     * @param aModule CA模块
	     * @param aChipController 芯片控制器
	     * @throws IllegalArgumentException CASModule不存在
	     */
	    public void setCurrentController(CASModule aModule, ChipController aChipController)  
	             throws IllegalArgumentException {  
	        synchronized (infos) {  
	        	   //check if this CASModule has not been registered  
	            for (int i = 0; i < infos.size(); ++i) {  
	                CASModuleInfo info = infos.get(i);  
	               //更新其中的chipcontroller
	                if (info.getCASModule() == aModule) {  
	                	// Keeps CA id, priority and context and replaces only the controller.
	                	CASModuleInfo casmodule = new CASModuleInfo(aModule, info.getCasId(),  
	                            info.getPriority(), info.getContext() , aChipController);
			            CASModuleInfoService casmoduleservice = new CASModuleInfoService();
			            casmoduleservice.setCASModule(casmodule);
	            		CASModulelistenService casmodulelistenservice = new CASModulelistenService(casmoduleservice); 
	            		//更新到server中
	            		try {
							// The change reaches the server through registerCASModule under the
							// unchanged CA id, not through updateCASystemId.
							casModuleproxy.registerCASModule(info.getCasId(), casmodulelistenservice);
							// As in updateCASystemId, the refreshed entry is appended at the end
							// of infos.
							infos.remove(i);
							infos.add(casmodule);
							Log.d(TAG, "setCurrentController......SUCCESS");
						} catch (RemoteException e) {
							e.printStackTrace();
							throw new IllegalStateException("setCurrentController failed", e);
						}
			            return;
	                	} 
	            	}   
        		throw new IllegalArgumentException("This CASModule has not registered !!!!!!!!!"); 
	        }   
	    }  



	    public void setCCIBits(CASModule aModule, Object aServiceContext, int aCCIBits) {  
	    }  


	    public void setServiceListFilter(int aCAId) {  
	    }  
	    
	    public void registerCASPacketListener(int aCAId, CASPacketListener aCASPacketListener) throws IllegalArgumentException {  
	    }  
	    
	    public void unregisterCASPacketListener(CASPacketListener aCASPacketListener) throws IllegalArgumentException {  
	    }  
	    
	    public DetachableSecurityDevice getDetachableSecurityDevice() {  
	        return null;  
	    }  

	    /** 
	     * 获取升级通知者, 这里可以看做是一个观察者模式. 
	     * 
	     * @return 升级通知者
	     */ 
	    public CATNotifier getCATNotifier() {  
	        return CATNotifierImpl.getInstance();    
	    } 

	    
	    public ArrayList<CASModuleInfo> getCASModuleInfos() {
	    	// Returns the live list, not a copy; a caller that iterates it while other threads
	    	// register modules should lock on it, as the mutators do.
	    	return infos;
	    }
	    
	    public List<IBinder> getCASModuleInfoServices() {
	    	return null;
	    }

	    /**
	     * Returns null when the service gives no reply. A RemoteException is passed on to the
	     * caller.
	     */
	    public byte[] QueryCAInfo(int casId, int queryType, int param) throws RemoteException {
	    	 Msgdata msg = null;
	    	 byte[] data = null;
		     try {
		    	 Log.d(TAG, "[lvgh]QueryCAInfo enter");
				 System.out.println("[lvgh]QueryCAInfo enter");
				 // The reply comes wrapped in Msgdata, and only its byte payload is returned.
				 msg = this.casModuleproxy.QueryCAInfo(casId, queryType, param);
				 data = (msg == null) ? null : msg.getMsgdataValue();
			} catch (RemoteException e) {
				e.printStackTrace();
				throw e;
			} 
		      return  data;
		  }
	    
	    public int[] GetCasidList() throws RemoteException {
	    	Log.d(TAG, "[lvgh]GetCasidList enter");
	    	System.out.println("[lvgh]GetCasidList enter");
	    	int[] casidlist = null;
			try {
				// A RemoteException is passed on when the server cannot be reached.
				casidlist = this.casModuleproxy.GetCasidList();
			} catch (RemoteException e) {
				e.printStackTrace();
				throw e;
			} 	 	 
	    	return casidlist;
	    } 
	 

}
