package org.welronia.net.cas.module;

import org.welronia.net.cas.controller.DescramblerContext;

/**
 * 该描述类表现了在.getServiceComponentInfo()方法回传的服务组件的信息. 
 * startDescrambling()， updateDescrambling() 和 getDescramblingStatus() 
 * 的CA调用都需要它，以便优先CA组件和管理解密器资源.
 * 有关解密器上下文对象的更多信息请参见javadoc的 DescramblerContext 类
 *
 */
public interface CAServiceComponentInfo {
	   /**
     * 获取与指定的静态解扰相关联的符，它包含用户代理需要的信息.仅仅设置CA STATUS 
     */
     public DescramblerContext getDescramblerContext();  

	/**
	 * 获取描述服务组件级CA描述
	 * 
	 * @return CADescriptor地址.
	 */
	public CADescriptor getCADescriptor();

	/**
	 * 获取描述的PID集 服务的组件流，标识CA相关数据
	 * 
	 * @return PID流 数组阵列
	 */
	public int[] getComponentStreamPIDs();

	/**
	 * 返回一个数组发送 org.davic.mpeg.TransportStream类型常量
	 * 这描述的PID EMM如何从流链接.
	 * 例如：进入私有对象，区别码流、通常表，或者代号.
	 * 对象应该返回组件相同vice的MIME类型
	 */
	public int[] getComponentStreamTypes();

	/**
	 * 获取该列表的服务ID设置，
	 * 这些才有权访问特定指定的服务或者组件。 
	 * 在这个地方CA客户端访问开和关闭逻辑,
	 * 比如启用客户端 A部分的屏幕关闭,
	 * 为其它客户端节目 X, 加密现在受控. 
	 * 
	 * @return 数组int[]类型包含了整形的服务的ID或者0 和null没有ID
	 */
	public int[] getServiceIdentifiers();
}
