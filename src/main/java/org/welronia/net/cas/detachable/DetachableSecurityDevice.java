package org.welronia.net.cas.detachable;

import org.welronia.net.cas.controller.CADriverException;

/**
 * 该类为OCAP设备的安全元素提供可插拔的接口. <br> 区别于原生的OCAP，我们提供了序列化接口: 即只能写入
 * 读取byte类型。
 * 通过该接口，操作员可以在安全元素（CI+、CI、USB、CHIP等）和安全芯片上传输数据.
 * 
 *
 */
public interface DetachableSecurityDevice {

    
    /**
     * 打开该通道
     * 
     * @throws CADriverException CA驱动异常
     */
    public void open() throws CADriverException;

    
    /**
     * 关闭该通道
     * 
     * @throws CADriverException CA驱动异常
     */
    public void close() throws CADriverException;

    
    /**
     * 传输应用APDU到CA模块。该函数是非阻塞函数。当数据传输完成后，
     * sessionEvent被调用。若事件失败或者有其它错误，则抛出异常
     * 
     * @param apdu
     *            数据
     * @throws CADriverException CA驱动异常
     */
    public void sendData(byte[] apdu) throws CADriverException;

    
    /**
     * 注册消息监听接口.
     * 
     * @param listener
     *            消息监听接口
     */
    public void registerListener(DetachableSecurityDeviceListener listener);

    
    /**
     * 删除该侦听. 如果在当前的安全接口上不存在这个侦听则忽略该函数调用.
     */
    public void removeListener();

}
