/*
 * Elementary stream that adds a component tag to the pid and association tag held by the
 * superclass, and defines equality over service, pid, association tag and component tag.
 */
package org.davic.mpeg.dvb;

import android.util.Log;

import org.davic.mpeg.ElementaryStream;

public class DvbElementaryStream extends ElementaryStream {
	protected int componentTag = 255;
	
	protected DvbElementaryStream(DvbService service, int pid, int assoc_tag, int componentTag) {
		super(service, pid, assoc_tag);
		this.componentTag = componentTag;
	}
	
	/**
	 * 254 and 255 are returned as null and any other tag is boxed; 255 is also the field's
	 * starting value.
	 */
	public Integer getComponentTag() {
		Log.d("[ngbj][davic]", "getComponentTag componentTag=" + componentTag);
		if (componentTag == 255 || componentTag == 254) return null;
		return new Integer(componentTag);
	}
	
	public boolean equals(Object obj) {
		if (!(obj instanceof DvbElementaryStream)) return false;
		DvbElementaryStream local = (DvbElementaryStream)obj;
		if (!service.equals(local.getService())) return false;
		if (pid != local.pid) return false;
		if (assoc_tag != local.assoc_tag) return false;
		if (componentTag != local.componentTag) return false;
		return true;
	}

	/**
	 * Hashing on pid alone stays consistent with equals, because equal streams must have equal
	 * pids.
	 */
	public int hashCode() {
		return pid;
	}
}
