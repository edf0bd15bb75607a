/*
 * Describes a service's components for a CA module: the descrambler context and CA descriptor are
 * stored as given, while PIDs, stream values and the service id are read live from the service on
 * each call.
 */
package org.ixnelix.dcas.services.impl;

import org.davic.mpeg.ElementaryStream;
import org.davic.mpeg.Service;
import org.welronia.net.cas.controller.DescramblerContext;
import org.welronia.net.cas.module.CADescriptor;
import org.welronia.net.cas.module.CAServiceComponentInfo;

public class CAServiceComponentInfoImpl implements CAServiceComponentInfo {
	private Service service;
	private DescramblerContext context;
	private CADescriptor descriptor;
	
	public CAServiceComponentInfoImpl(Service service, DescramblerContext context, CADescriptor descriptor) {
		this.service = service;
		this.context = context;
		this.descriptor = descriptor;
	}
	
	public DescramblerContext getDescramblerContext() {
		return context;
	}

	public CADescriptor getCADescriptor() {
		return descriptor;
	}
	
	/**
	 * Needs a non-null service; an empty stream array gives an empty result.
	 */
	public int[] getComponentStreamPIDs() {
		ElementaryStream[] streams = service.retrieveElementaryStreams();
		int[] pids = new int[streams.length];
		for (int i = 0; i < streams.length; ++i) {
			pids[i] = streams[i].getPID();
		}
		return pids;
	}

	
	public int[] getComponentStreamTypes() {
		ElementaryStream[] streams = service.retrieveElementaryStreams();
		int[] types = new int[streams.length];
		for (int i = 0; i < streams.length; ++i) {
			// Each entry is the stream's association tag.
			types[i] = streams[i].getAssociationTag();
		}
		return types;
	}

	
	public int[] getServiceIdentifiers() {
		return new int[] { service.getServiceId() };
	}
}
