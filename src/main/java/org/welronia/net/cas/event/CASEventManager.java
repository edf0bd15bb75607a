/*
 * Keeps a link to the system CASEventManagerService binder and registers CAS event listeners with
 * it, recording each registration in a local list. getInstance creates one shared instance on
 * first use. The constructor blocks, polling the service manager every 100 ms, until the service
 * is published. addListener and removeListener hold the lock on the local list while they look up
 * the listener by reference and call the remote service, so checks and updates from different
 * threads don't interleave. getCASEventListeners reads the listener binders back from the server,
 * and CASModuleManager uses them to deliver module events.
 */
package org.welronia.net.cas.event;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.ixnelix.dcas.services.CASEventListenerInfoService;
import org.ixnelix.dcas.services.ICASEventManagerService;
import org.ixnelix.dcas.services.impl.CASEventListenerInfo;

/**
 * CAEventManager 是一个单例模式，类似中心处理者. CASModule 的消息经由该类到达CAManager,然后通过它到达机顶盒应用。
 * 同样的，该类可以向所有注册的 CASModule 征求信息，比如,操作员应用ID<br>
 * 
 *
 */
public class CASEventManager {

    private static String TAG = CASEventManager.class.getName();

    /**
     * Set by getInstance under the class lock and never cleared in this class.
     */
    private static CASEventManager instance = null;

    // 系统中 CASEventListener 的所有信息.
    private ArrayList<CASEventListenerInfo> infos = new ArrayList<CASEventListenerInfo>();  
    /**
     * Remote interface built from the service binder in the constructor; every add, remove and
     * listener query goes through it.
     */
    private ICASEventManagerService casEventManager = null;
    protected CASEventManager() {

        // 将系统中的 CASEventManagerService 和 CASEventManager通过getService打通
        Log.d(TAG, "Get Binder service from Systemservice in contruct function.");
        IBinder retBinder = null;
        // There is no upper bound on the polling, so the constructor, and with it the first
        // getInstance call, does not return until the service is registered. An interrupted sleep
        // is printed and polling continues.
        while (true) {
            retBinder = ServiceManager.getService("CASEventManagerService");
            if (retBinder == null) {
                try {
                    Log.d(TAG, "wait CASEventManagerService up......");
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                break;
            }
        }
        this.casEventManager = ICASEventManagerService.Stub.asInterface(retBinder);

    }

    /**
     * 获取CASEventManager 单例类.
     * 
     * @return CASEventManager单例对象
     */
    public static synchronized CASEventManager getInstance() {
        if (instance == null) {
            instance = new CASEventManager();
        }

        return instance;
    }

    /**
     * 注册监听.
     * 
     * @param serviceContext 服务上下文
     * @param aCASEventListener 监听者
     * @throws IllegalArgumentException
     *             监听者存在异常
     */
    public void addListener(Object serviceContext,
            CASEventListener aCASEventListener) throws IllegalArgumentException {
        // The lock covers the duplicate check, the remote call and the list update, so two threads
        // cannot both pass the check for the same listener.
        synchronized (infos) {
            Log.d(TAG, "NOVEL [addListener] Enter");
            System.out.println(TAG + " NOVEL [addListener] Enter ");
            for (int i = 0; i < infos.size(); ++i) {
                CASEventListenerInfo info = infos.get(i);
                // Duplicates are found by reference (==), so a distinct but equal listener object
                // would still be accepted.
                if (info.getEventListener() == aCASEventListener) {
                    throw new IllegalArgumentException(
                            "This CASEventListener has already registered!");
                }
            }
            try {
                // The server assigns the index that is stored with the listener; if this call
                // throws, nothing is added locally.
                int idx = casEventManager.generateIndex();
                CASEventListenerInfo casListener =
                        new CASEventListenerInfo(aCASEventListener,
                                serviceContext,idx);
                CASEventListenerInfoService casListenerInfoService
                    = new CASEventListenerInfoService();
                casListenerInfoService.setCASEventListener(casListener);
                // The local list is updated only after the remote addListener call succeeds. A
                // RemoteException from that call is only printed, and the method returns normally.
                casEventManager.addListener(casListenerInfoService);
                infos.add(casListener);
                Log.d(TAG, "addListener as CASEventListenerInfoService");
            } catch (RemoteException e) {  
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除监听.
     * 
     * @param serviceContext 服务上下文
     * @param aCASEventListener 监听者
     * @throws IllegalArgumentException
     *             监听者存在异常
     */
    public void removeListener(Object serviceContext,
            CASEventListener aCASEventListener) throws IllegalArgumentException {
        synchronized (infos) {
            for (int i = 0; i < infos.size(); ++i) {
                CASEventListenerInfo info = infos.get(i);
                // Entries are matched by listener reference only; serviceContext plays no part in
                // finding them.
                if (info.getEventListener() == aCASEventListener) {
                    CASEventListenerInfoService casListenerInfoService =
                        new CASEventListenerInfoService();
                    casListenerInfoService.setCASEventListener(info); 
                    // If the remote removal throws, the exception is printed, the entry stays in
                    // the local list, and the method returns without error.
                    try {
                        casEventManager.removeListener(casListenerInfoService);
                        infos.remove(i);
                        Log.d(TAG, "unregisterCASEventListener......SUCCESS");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
            // Reached only when no entry holds the listener; nothing is sent to the server.
            throw new IllegalArgumentException(
                    "This CASEventListener has not registered yet !!!!!!!");
        }
    }

    /**
     * 获取监听者信息.
     * 
     * @return 监听者列表，获取失败时为null
     */
    public List<IBinder> getCASEventListeners() {
        Log.d(TAG, "NOVEL [getCASEventListeners] Enter");
        List<IBinder> listeners = null;
        try {
            // Returns the server's binder list, or null when the call fails; CASModuleManager's
            // event methods treat null as having no listeners.
            listeners = this.casEventManager.getCASEventListenerInfos();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return listeners;
    }

}
