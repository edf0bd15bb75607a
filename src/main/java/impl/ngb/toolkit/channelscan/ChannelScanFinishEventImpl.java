/*
 * Finish event carrying the engine and the final transport-stream and service counts, created by
 * ChannelScanEngineImpl.setCountResultCall when a scan completes.
 */
package impl.ngb.toolkit.channelscan;

import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanFinishEvent;

public class ChannelScanFinishEventImpl extends ChannelScanFinishEvent
{
	
	private static final long serialVersionUID = 7329793808233403966L;

	public ChannelScanFinishEventImpl(ChannelScanEngine source, int transportStreamCount, int serviceCount)
	{
		super(source, transportStreamCount, serviceCount);
	}
}
