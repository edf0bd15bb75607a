/*
 * Records one registered CAS module with its CA system id, priority, a context object and the chip
 * controller to use, all fixed at construction with no setters, so a change means building a new
 * instance.
 */
package org.ixnelix.dcas.services.impl;

import org.welronia.net.cas.controller.ChipController;
import org.welronia.net.cas.module.CASModule;

public class CASModuleInfo {
	private CASModule module;
	private int casId;
	private int priority;
	private Object context;
	private ChipController controller;
	
	public CASModuleInfo(CASModule module, int casId, int priority, Object context, ChipController controller) {
		this.module = module;
		this.casId = casId;
		this.priority = priority;
		this.context = context;
		this.controller = controller;
	}
	
	public CASModule getCASModule() {
		return module;
	}
	
	public int getCasId() {
		return casId;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public Object getContext() {
		return context;
	}
	
	public ChipController getController() {
		return controller;
	}
}
