/*
 * Single callback through which a scan engine's listeners receive scan events of any subclass.
 */
package org.ixnelix.toolkit.channelscan;

import java.util.EventListener;

public abstract interface ChannelScanListener
		extends EventListener
{

	public abstract void processEvent(ChannelScanEvent event);
}
