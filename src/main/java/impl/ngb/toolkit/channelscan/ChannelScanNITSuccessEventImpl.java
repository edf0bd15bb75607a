/*
 * NIT success event carrying the engine and the transport streams found, created by
 * ChannelScanEngineImpl.setTSResultCall with a non-null, possibly empty, array.
 */
package impl.ngb.toolkit.channelscan;

import org.ixnelix.broadcast.dvb.si.SITransportStream;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanNITSuccessEvent;

public class ChannelScanNITSuccessEventImpl extends ChannelScanNITSuccessEvent
{
	
	private static final long serialVersionUID = -693133418967214739L;

	public ChannelScanNITSuccessEventImpl(ChannelScanEngine source, SITransportStream[] transportStreams)
	{
		super(source, transportStreams);
	}
}
