package org.welronia.net.cas.event;

/**
 * CAManager向上层的机顶盒应用提供的消息通知接口.
 *
 */
public interface CASEventListener {

    /**
     * 接收CA模块发来消息.
     * 
     * @param serviceContext 服务上下文
     * @param aid 应用ID
     * @param oid OID
     * @param status 成功或者失败
     * @param token 扩展信息
     */
    public void receiveCASEvent(Object serviceContext, 
            int aid, int oid, boolean status, int token);

    /**
     * 接收CA状态信息的事件.
     * 
     * @param serviceContext 服务上下文
     * @param aid 应用ID
     * @param oid OID
     * @param msg 消息
     * @param params 其它参数
     */
    public void receiveCASOSDEvent(Object serviceContext, 
            int aid, int oid, byte[] msg, int[] params);

    /**
     * 接收指纹消息.
     * 
     * @param serviceContext 服务上下文
     * @param aid 应用ID
     * @param oid OID
     * @param msg 消息
     */
    public void receiveCASFingerEvent(Object serviceContext, 
            int aid, int oid, byte[] msg);

}
