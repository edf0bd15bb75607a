package org.welronia.net.cas.module;

/**
 * 描述CA权限地位执行会话，模块结果表现为CASModule.
 *
 */
public interface CAStatus {

	/**
	 * 对于 CAStatus对象，表明成功或者失败.
	 * 
	 * @return True 成功，False 失败
	 */
	public boolean isSuccess();

	/**
	 * 这代表失败的类型.
	 * 
	 * @return 错误代码，负值
	 */
	public int getCAToken();

}
