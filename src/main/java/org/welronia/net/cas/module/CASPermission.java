/*
 * Named permission for CAS operations; BasicPermission handles name matching, including trailing
 * wildcards, and ignores actions.
 */
package org.welronia.net.cas.module;

import java.security.BasicPermission;

public class CASPermission extends BasicPermission  {

	/**
	 * Default serial id.
	 */
	private static final long serialVersionUID = 1L;

	public CASPermission(String name) {
		 super(name);
	 }

	public CASPermission(String name, String actions) {
		 super(name, actions);
	 }
	 
}
