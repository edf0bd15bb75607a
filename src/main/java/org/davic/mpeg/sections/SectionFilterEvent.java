/*
 * Event whose source is the SectionFilter it is built with, and which returns the application
 * object supplied at construction unchanged.
 */
package org.davic.mpeg.sections;

import java.util.EventObject;

public class SectionFilterEvent extends EventObject {
	private Object appData = null;
	
	protected SectionFilterEvent(SectionFilter source, Object appData) {
		super(source);
		this.appData = appData;
	}
	
	/**
	 * Returns the source of the event
	 */
	public Object getSource() {
		return super.getSource();
	}
	
	public Object getAppData() {
		return appData;
	}
}
