package org.davic.mpeg.sections;

/**
 * Tells that a filter has received a section.
 */
public class SectionAvailableEvent extends SectionFilterEvent {
	protected SectionAvailableEvent(SectionFilter f, Object appData) {
		super(f, appData);
	}
}
