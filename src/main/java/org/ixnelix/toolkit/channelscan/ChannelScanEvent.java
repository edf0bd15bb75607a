/*
 * Common base for scan events, with the source set through EventObject to the engine that raised
 * the event.
 */
package org.ixnelix.toolkit.channelscan;

import java.util.EventObject;

public abstract class ChannelScanEvent
		extends EventObject
{

	private static final long serialVersionUID = -7848587508450265530L;

	protected ChannelScanEvent(ChannelScanEngine source)
	{
		super(source);
	}
}
