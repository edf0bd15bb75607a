/*
 * Checked exception that SIDatabase throws when a schedule period is missing or its end time comes
 * before its start time.
 */
package org.ixnelix.broadcast.dvb.si;

public class InvalidPeriodException extends Exception {
	private static final long serialVersionUID = -6860047130096509184L;

	public InvalidPeriodException() { super(); }
	public InvalidPeriodException(String s) { super (s); }
}
