package org.davic.mpeg.sections;

import org.davic.resources.ResourceStatusEvent;

public class ForcedDisconnectedEvent extends ResourceStatusEvent {
	/**
	 * The source is always a SectionFilterGroup, and getSource returns it typed as Object.
	 */
	protected ForcedDisconnectedEvent(SectionFilterGroup source) {
		super(source);
	}
	
	/**
	 * Returns the resource server that this event was issued from
	 */
	public Object getSource() {
		return super.getSource();
	}
}
