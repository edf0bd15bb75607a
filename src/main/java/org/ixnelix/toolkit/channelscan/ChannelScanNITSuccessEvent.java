/*
 * Scan event carrying the transport streams found by the NIT search. It keeps the array it was
 * built with and returns that same reference.
 */
package org.ixnelix.toolkit.channelscan;

import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class ChannelScanNITSuccessEvent
		extends ChannelScanEvent
{

	private static final long serialVersionUID = -693133418967214739L;
	private SITransportStream[] transportStreams = null;

	protected ChannelScanNITSuccessEvent(ChannelScanEngine source, SITransportStream[] results)
	{
		super(source);
		this.transportStreams = results;
	}

	public SITransportStream[] getTransportStream()
	{
		return this.transportStreams;
	}

	public String toString()
	{
		String str = "Channel Scan NIT success: " + "find ";
		// A null array is kept as is and printed as "null transport streams"; an empty one prints
		// "0 transport_streams".
		if (this.transportStreams != null)
			str = str + this.transportStreams.length + " transport_streams";
		else {
			str = str + "null transport streams";
		}
		return str;
	}
}
