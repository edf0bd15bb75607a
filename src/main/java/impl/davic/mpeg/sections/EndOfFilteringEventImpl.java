/*
 * Gives this package a constructor for the DAVIC end-of-filtering event, passing the source filter
 * and application data upward.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.EndOfFilteringEvent;
import org.davic.mpeg.sections.SectionFilter;

public class EndOfFilteringEventImpl extends EndOfFilteringEvent {

	protected EndOfFilteringEventImpl(SectionFilter f, Object appData) {
		super(f, appData);
	}

}
