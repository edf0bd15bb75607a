/*
 * Lets this package build the DAVIC forced-disconnection event for a section filter group, as the
 * ring filter does.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.ForcedDisconnectedEvent;
import org.davic.mpeg.sections.SectionFilterGroup;

public class ForcedDisconnectedEventImpl extends ForcedDisconnectedEvent {

	protected ForcedDisconnectedEventImpl(SectionFilterGroup f) {
		super(f);
	}

}
