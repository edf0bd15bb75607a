package org.welronia.net.cas.module;

import org.davic.mpeg.Service;
import org.davic.net.tuning.NetworkInterface;

/**
 * CASSession表现了与CA模块直接联系的接口. 这里可以是模块自身，也可以是与模块有关的session
 * session context 将会提供送交给CA模块。<br>
 * <b>意见:</b> 有效的Service 上下文 能产生来自流媒体Andar调谐器 ，记录器和PVR管理器。<br>
 * 该对象通常作为调用addListener时，其它各式各样大分类到各个函数中。
 *
 */
public interface CASSession {

	// ////////////////////////////////////////////////////////////////////////
	// Fields
	// ////////////////////////////////////////////////////////////////////////

	/** 用户请求看或者查看. */
	int TYPE_PRESENTATION = 1;

	/** 用户请求录制. */
	int TYPE_RECORDING = 2;

	/**
	 * 请求服务并复习到包装，是在支持of存储之前进一步评估是否继续回放.
	 */
	int TYPE_BUFFERING = 4;

	// ////////////////////////////////////////////////////////////////////////
	// Methods
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the kind of session holding this event.
	 * 
	 * @return TYPE_PRESENTATION Or TYPE_RECORDING Or TYPE_BUFFERING.
	 */
	public int getType();

	/**
	 * Returns透视到数据流 NetworkInterface. 注入或远程访问视为网络接口. 服务也可能获得时，不显而易见的.
	 * 
	 * @return 网络接口或null不可用
	 */
	public NetworkInterface getNetworkInterface();

	/**
	 * Returns 与会话关联的服务.
	 * 
	 * @return Service.
	 */
	public Service getAssociatedService();

	/**
	 * 返回CA客户端的ServiceContext.
	 * 
	 * @return CA客户端ServiceContext或null.
	 */
	public Object getServiceContext();

}
