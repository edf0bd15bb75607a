package org.welronia.net.cas.event;

import org.davic.mpeg.Service;
import org.davic.net.tuning.NetworkInterface;

/**
 * 该类传递有关会话：服务，网络请求， 和可能的用户身份的有关信息给模块. <br>
 * 当内部事件发生时， CA模块应该从中选择最高优先级的请求来与用户应用进行交互。 当用户选择了对应的请求时，收视管理模块必须选择
 * 相应的CI-session对象来与CA模块通信.
 *
 */
public interface CASEventInfo {

    // ////////////////////////////////////////////////////////////////////////
    // Fields
    // ////////////////////////////////////////////////////////////////////////

    /** 请求观看或者View业务. */
    int TYPE_PRESENTATION = 1;

    /** 请求录制业务. */
    int TYPE_RECORDING = 2;

    /** 请求服务打包过程，其目的是为了在存储之前执行的再次评估。 */
    int TYPE_BUFFERING = 4;

    // ////////////////////////////////////////////////////////////////////////
    // Methods
    // ////////////////////////////////////////////////////////////////////////

    /**
     * 获取请求类型.
     * 
     * @return TYPE_PRESENTATION Or TYPE_RECORDING Or TYPE_BUFFERING
     */
    public int getType();

    /**
     * 返回与请求相关联的网络接口.
     * 
     * @return NetworkInterface 网络接口
     */
    public NetworkInterface getNetworkInterface();

    /**
     * 返回与请求相关联的服务对象.
     * 
     * @return Service 如果没有 将会返回null
     */
    public Service getAssociatedService();

    /**
     * 
     * @return ServiceContext
     */
    public Object getServiceContext();

}
