/*
 * Scan event carrying the services found, returned as the same array reference it was built with.
 */
package org.ixnelix.toolkit.channelscan;

import org.ixnelix.broadcast.dvb.si.SIService;

public class ChannelScanSuccessEvent
		extends ChannelScanEvent
{

	private static final long serialVersionUID = 8059397481976182615L;
	private SIService[] results = null;

	protected ChannelScanSuccessEvent(ChannelScanEngine source, SIService[] results)
	{
		super(source);
		this.results = results;
	}

	public SIService[] getResult()
	{
		return this.results;
	}

	public String toString()
	{
		String str = "Channel Scan success: " + "find ";
		// A null array prints "null service"; five services print "find 5 service".
		if (this.results != null)
			str = str + this.results.length + " service";
		else {
			str = str + "null service";
		}
		return str;
	}
}
