package org.welronia.net.cas.detachable;

/**
 * 得到来自CA模块的数据后，要调用该接口传送给监听者.
 *
 */
public interface DetachableSecurityDeviceListener {

    
    /**
     * 接收CA发送过来的apdu.
     * 
     * @param apdu apdu包
     */
    public void receiveData(byte apdu[]);

}
