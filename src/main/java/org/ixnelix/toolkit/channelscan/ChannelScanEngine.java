/*
 * Abstract channel scan engine. A static factory creates implementation instances up to a fixed
 * cap and records each one in a shared list. Subclasses run scans of the three listed types over
 * the given tuning parameters, report the outcome as events to registered listeners, and can save,
 * cancel or release the scan.
 */
package org.ixnelix.toolkit.channelscan;

import impl.ngb.toolkit.channelscan.ChannelScanEngineImpl;

import java.util.Vector;

import org.davic.mpeg.ResourceException;
import org.ixnelix.broadcast.dvb.tuning.TuningParameters;

public abstract class ChannelScanEngine {

	public static final int CHANNELSCAN_TYPE_MANUAL = 0;
	public static final int CHANNELSCAN_TYPE_NIT = 1;
	public static final int CHANNELSCAN_TYPE_ZONE = 2;

	/**
	 * Shared by every caller of the factory. Its size is what the cap is checked against.
	 */
	protected static Vector<ChannelScanEngineImpl> THE_INSTANCES = new Vector();
	private static int MAX_SCAN_ENGINES = 2;

	// Returns null once MAX_SCAN_ENGINES engines have been created.
	public static ChannelScanEngine createInstance() throws ResourceException {
		ChannelScanEngineImpl scanEngine = null;
		// With the cap of 2, the first two calls create and record an engine; the third sees size
		// 2 and skips creation.
		if (THE_INSTANCES.size() < MAX_SCAN_ENGINES) {
			scanEngine = new ChannelScanEngineImpl();
			THE_INSTANCES.add(scanEngine);
		}
		return scanEngine;
	}

	public abstract void startScan(int scanType, TuningParameters[] tuningParameters)
			throws IllegalArgumentException, ResourceException;

	public abstract boolean saveScanResult();

	public abstract void cancel();

	public abstract void release();

	public abstract void addChannelScanListener(ChannelScanListener listener);

	public abstract void removeChannelScanListener(ChannelScanListener listener);
}
