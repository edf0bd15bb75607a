/*
 * Final scan event reporting how many transport streams and services were found, as two counts
 * fixed at construction.
 */
package org.ixnelix.toolkit.channelscan;

public class ChannelScanFinishEvent
		extends ChannelScanEvent
{

	private static final long serialVersionUID = 7329793808233403966L;
	private int transportStreamCount;
	private int serviceCount;

	protected ChannelScanFinishEvent(ChannelScanEngine source, int transportStreamCount, int serviceCount)
	{
		super(source);
		this.transportStreamCount = transportStreamCount;
		this.serviceCount = serviceCount;
	}

	public int getTransportStreamCount() {
		return this.transportStreamCount;
	}

	public int getServiceCount() {
		return this.serviceCount;
	}

	public String toString() {
		// For 3 streams and 40 services this gives "Channel Scan Finish: find 3 transport_streams,
		// 40 services."
		String str = "Channel Scan Finish: " + "find "
				+ this.transportStreamCount + " transport_streams, "
				+ this.serviceCount + " services.";

		return str;
	}
}
