/*
 * Failure event from a scan engine. It carries an integer reason code, one of five listed causes
 * or unknown, and toString renders that code by name.
 */
package org.ixnelix.toolkit.channelscan;

public class ChannelScanFailureEvent
		extends ChannelScanEvent
{

	public static final int REASON_UNKOWN = 0;

	public static final int REASON_TUNE_LOCK_FAILED = 1;

	public static final int REASON_NIT_SEARCH_FAILED = 2;

	public static final int REASON_BAT_SEARCH_FAILED = 3;

	public static final int REASON_PAT_SEARCH_FAILED = 4;

	public static final int REASON_PMT_SEARCH_FAILED = 5;

	private static final long serialVersionUID = -4508802897273271548L;
	/**
	 * Stored without any check, so any int is accepted.
	 */
	private int reason;

	protected ChannelScanFailureEvent(ChannelScanEngine engine, int reason)
	{
		super(engine);
		this.reason = reason;
	}

	public int getReason()
	{
		return this.reason;
	}

	public String toString()
	{
		String str = "Channel Scan Failure: " + "reason = ";
		switch (this.reason) {
		case REASON_TUNE_LOCK_FAILED:
			str = str + "REASON_TUNE_LOCK_FAILED";
			break;
		case REASON_NIT_SEARCH_FAILED:
			str = str + "REASON_NIT_SEARCH_FAILED";
			break;
		case REASON_BAT_SEARCH_FAILED:
			str = str + "REASON_BAT_SEARCH_FAILED";
			break;
		case REASON_PAT_SEARCH_FAILED:
			str = str + "REASON_PAT_SEARCH_FAILED";
			break;
		case REASON_PMT_SEARCH_FAILED:
			str = str + "REASON_PMT_SEARCH_FAILED";
			break;
		// Catches REASON_UNKOWN and any unlisted code; for example, 9 gives "Channel Scan Failure:
		// reason = UNKNOWN".
		default:
			str = str + "UNKNOWN";
		}

		return str;
	}
}
