/*
 * Holds a CA system id, a PID and private data bytes set at construction; the byte array is kept
 * and returned as the same reference, not a copy.
 */
package org.ixnelix.dcas.services.impl;

import org.welronia.net.cas.module.CADescriptor;

public class CADescriptorImpl implements CADescriptor {
	private int casId;
	private int pid;
	private byte[] privateData;
	
	public CADescriptorImpl(int casId, int pid, byte[] privateData) {
		this.casId = casId;
		this.pid = pid;
		this.privateData = privateData;
	}

	public int getCASystemId() {
		return casId;
	}
	
	public int getPid() {
		return pid;
	}
	
	public byte[] getPrivateData() {
		return privateData;
	}
	
}
