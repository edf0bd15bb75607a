package impl.ngb.toolkit.epg;

import java.util.Comparator;

import org.ixnelix.toolkit.epg.ProgramEvent;

/**
 * Orders program events by begin date, earliest first.
 */
public class ComparatorImpl implements Comparator<ProgramEvent> {
	public int compare(ProgramEvent e1, ProgramEvent e2) {
		return e1.getBeginDate().compareTo(e2.getBeginDate());
	}
}
