/*
 * Lets this package create the DAVIC section-available event, carrying the source filter and its
 * application data.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.SectionAvailableEvent;
import org.davic.mpeg.sections.SectionFilter;

public class SectionAvailableEventImpl extends SectionAvailableEvent {

	protected SectionAvailableEventImpl(SectionFilter f, Object appData) {
		super(f, appData);
	}

}
