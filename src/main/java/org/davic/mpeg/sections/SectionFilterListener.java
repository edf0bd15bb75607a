package org.davic.mpeg.sections;

/**
 * Receives the events of the section filters it is added to.
 */
public interface SectionFilterListener {
	public void sectionFilterUpdate(SectionFilterEvent event);
}
