package org.davic.mpeg.sections;

/**
 * Tells that a filter's time-out passed with no section received; filtering has ended.
 */
public class TimeOutEvent extends EndOfFilteringEvent {
	protected TimeOutEvent(SectionFilter f, Object appData) {
		super(f, appData);
	}
}
