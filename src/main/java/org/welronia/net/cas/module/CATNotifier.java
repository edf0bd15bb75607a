package org.welronia.net.cas.module;

/**
 * 这个类在cat升级的时候产生消息.
 * 
 *
 */
public interface CATNotifier {

    /**
     * 注册一个监听.
     * 
     * @param aCASystemIdThe The CASystemId of the CASModule 注册者
     * @param aCATListener 监听者
     */
    public void registerCATListener(int aCASystemIdThe, CATListener aCATListener);

    
    /**
     * 取消注册监听者
     * 
     * @param aCATListener 监听者
     */
    public void unregisterCATListener(CATListener aCATListener);

}
