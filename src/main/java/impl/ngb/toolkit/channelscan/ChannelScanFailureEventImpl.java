/*
 * Failure event carrying the scanning engine as its source and the native reason code, created by
 * ChannelScanEngineImpl.setScanFailureReason.
 */
package impl.ngb.toolkit.channelscan;

import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanFailureEvent;

public class ChannelScanFailureEventImpl extends ChannelScanFailureEvent
{
	
	private static final long serialVersionUID = -347989484451617040L;

	public ChannelScanFailureEventImpl(ChannelScanEngine source,int reason)
	{
		super(source, reason);
	}
}
