package org.welronia.net.cas.module;

/**
 * CASModule 接口为CA供应商所使用. 如果收视控制内容调谐成功，则CA供应商调用
 * CASManager 接口. 该类定义了一些会话请求方法，其它请求如:UI等需要由CA供应商单独处理.<br>
 * <b>注:</b>所有待实现的方法反馈会被CAManager涉及线程为之管理。这避免了实现中的不必要的线程需求。
 *
 */
public interface CASModule {
	/**
	 * demo:<br>
	 * 根据传入的CASSession 和处于解密状态的流数据来装载CA模块 在CA模块中建立解密通道。<br>
	 * 如果错误发生，将传送一个对应的CAStatus给EventManager<br>
	 * 当该功能完成时，此事件也适用与接受EMM和ECM。<br>
	 * 错误将给相应的CAStatus<br>
	 * 
	 * @param aCASSession
	 *            CASSession数据
	 * @param aCAServiceComponentInfo
	 *            CA服务组件消息包 <br>
	 *            StartDescrambling ()
	 *            对于相同的CASSession在启动第一个解密流并没有调用
	 */
	public void startDescrambling(CASSession aCASSession,
			CAServiceComponentInfo[] aCAServiceComponentInfo);

	/**
	 * demo:<br>
	 * 更新解密处于服务组件配置。并且重用现有的解密器和ECMS服务相匹配 已存在该服务和将来的会话 StartDescrambling
	 * ()方法在第一个服务中被调用<br>
	 * 如果错误发生 将通过CAStatus给EventManager<br>
	 * 
	 * @param aCASSession
	 *            CASSession 消息
	 * @param aCAServiceComponentInfo
	 *            CA服务组件消息包 <br>
	 */
	public void updateDescrambling(CASSession aCASSession,
			CAServiceComponentInfo[] aCAServiceComponentInfo);

	/**
	 * demo:<br>
	 * 
	 * @param aCASSession
	 *            stopDescrambling ()<br>
	 *            该请求会被忽略{如果没有相同描述解密器在aCASSession之前被分配,它将是废弃的通道次数
	 *            在该服务中支持，或者调用StartDescrambling（）}<br>
	 *            该请求将被忽略{如果没有相同描述现有CASSession}.
	 */
	public void stopDescrambling(CASSession aCASSession);

	/**
	 * 取得运营商标识.
	 * 
	 * @return 运营商标识
	 */
	public int GetOperatorId();

	/**
	 * 取得正在解扰的频点信息,需要解析码流，获取相关信息.
	 * 
	 * @param serviceid
	 *            service id
	 * @return 设备参数
	 */
	public byte[] GetServiceEntitles(int serviceid);

	/**
	 * 取得授权列表.
	 * 
	 * @param serviceid
	 *            service id
	 * @return 授权列表
	 */
	public int[] GetACList(int serviceid);

	/**
	 * 获取芯片ID.
	 * 
	 * @return 芯片ID
	 */
	public byte[] GetChipID();

	/**
	 * 获取机顶盒ID.
	 * 
	 * @return 机顶盒ID
	 */
	public byte[] GetSTBID();

	/**
	 * 获取CA版本信息.
	 * 
	 * @return CA
	 */
	public String GetCAVer();
}
