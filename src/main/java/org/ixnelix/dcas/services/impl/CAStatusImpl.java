/*
 * Outcome of a CA request: a success flag and the CA token it refers to, both fixed at
 * construction.
 */
package org.ixnelix.dcas.services.impl;

import org.welronia.net.cas.module.CAStatus;

public class CAStatusImpl implements CAStatus {
	private boolean isSuccess;
	private int token;
	
	public CAStatusImpl(boolean isSuccess, int token) {
		this.isSuccess = isSuccess;
		this.token = token;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public int getCAToken() {
		return token;
	}
}
