/*
 * Checks the SIConstrains factories. validate() accepts ids from 0 to 65535 and refuses negative
 * or larger ids and a PAT constraint. equals and hashCode compare the table kind, the ids and a
 * schedule's dates by value, and ignore the monitor id.
 */
package impl.ngb.broadcast.dvb.si;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import org.junit.Test;

public class SIConstrainsTest {
	@Test
	public void idsAreValidatedPerTable() {
		assertTrue(SIConstrains.newSIConstrainsBAT(0, 65535).validate());
		// 65536 is one past 65535, so this constraint fails even though its first id, 1, is in
		// range.
		assertFalse(SIConstrains.newSIConstrainsBAT(1, 65536).validate());
		assertFalse(SIConstrains.newSIConstrainsNIT(-1).validate());
		assertFalse(SIConstrains.newSIConstrainsSDT(1, 2, -1).validate());
		assertFalse(SIConstrains.newSIConstrainsPMT(1, 2, 3, 70000).validate());
		// Null start and end dates do not make a schedule constraint invalid.
		assertTrue(SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, null, null).validate());
		assertFalse(SIConstrains.newSIConstrainsPAT().validate());
	}

	@Test
	public void equalityFollowsTableIdsAndPeriod() {
		SIConstrains pmt = SIConstrains.newSIConstrainsPMT(1, 2, 3, 4);
		assertEquals(pmt, SIConstrains.newSIConstrainsPMT(1, 2, 3, 4));
		assertEquals(pmt.hashCode(), SIConstrains.newSIConstrainsPMT(1, 2, 3, 4).hashCode());
		assertNotEquals(pmt, SIConstrains.newSIConstrainsPMT(1, 2, 3, 5));
		// The ids are the same but the table kind differs, so the two are unequal.
		assertNotEquals(pmt, SIConstrains.newSIConstrainsPFEvent(1, 2, 3, 4));
		assertEquals(SIConstrains.newSIConstrainsPAT(), SIConstrains.newSIConstrainsPAT());
		Date a = new Date(1000), b = new Date(2000);
		SIConstrains s = SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, a, b);
		assertEquals(s, SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, new Date(1000), new Date(2000)));
		assertNotEquals(s, SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, a, new Date(3000)));
		// The monitor id is set after construction and is left out of equality, so s still equals
		// a fresh schedule with the same ids and dates.
		s.setMonitorID(9);
		assertEquals(s, SIConstrains.newSIConstrainsSchedule(1, 2, 3, 4, a, b));
	}
}
