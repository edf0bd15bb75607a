/*
 * Subtype of SectionFilterEvent; both constructor arguments pass straight through.
 */
package org.davic.mpeg.sections;

public class EndOfFilteringEvent extends SectionFilterEvent {
	protected EndOfFilteringEvent(SectionFilter source, Object appData) {
		super(source, appData);
	}
}
