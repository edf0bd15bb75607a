/*
 * Success event for one scanned frequency: the engine and the services go to the superclass, and
 * the frequency is kept here for getFreq.
 */
package impl.ngb.toolkit.channelscan;

import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.toolkit.channelscan.ChannelScanEngine;
import org.ixnelix.toolkit.channelscan.ChannelScanSuccessEvent;

public class ChannelScanSuccessEventImpl extends ChannelScanSuccessEvent
{
	
	private static final long serialVersionUID = 8059397481976182615L;
       int freq;

	protected ChannelScanSuccessEventImpl(ChannelScanEngine engine,int freq,SIService[] services)
	{
		super(engine,services);
		this.freq=freq;
	}
	public int getFreq(){
		return this.freq;
	}
}
