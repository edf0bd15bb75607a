/*
 * Its public fields can be changed by a test before registering, as with caVersion, to change the
 * answers the manager passes on. startDescrambling and stopDescrambling store the session, and the
 * components for a start, before they count down their latch. A test that has awaited the latch
 * therefore sees those fields set. Each latch opens once; later calls overwrite the fields but
 * cannot be waited for.
 */
package org.welronia.net.cas.module;

import java.util.concurrent.CountDownLatch;

/** A CA module for the tests: answers queries from its fields and records descrambling requests. */
public class RecordingModule implements CASModule {
	public byte[] stbId = { 1, 2, 3 };
	public int operatorId = 0x11223344;
	public byte[] chipId = { 9, 8 };
	public int[] acList = { 1, 0x01020304, 3 };
	public String caVersion = "CA-2.1";
	public final CountDownLatch started = new CountDownLatch(1);
	public final CountDownLatch stopped = new CountDownLatch(1);
	/**
	 * Volatile because the module may be called on a thread other than the test's, which reads
	 * these fields.
	 */
	public volatile CASSession startSession, stopSession;
	public volatile CAServiceComponentInfo[] components;

	public void startDescrambling(CASSession session, CAServiceComponentInfo[] info) {
		startSession = session;
		components = info;
		started.countDown();
	}

	/**
	 * Updates are not recorded.
	 */
	public void updateDescrambling(CASSession session, CAServiceComponentInfo[] info) {
	}

	public void stopDescrambling(CASSession session) {
		stopSession = session;
		stopped.countDown();
	}

	public int GetOperatorId() {
		return operatorId;
	}

	/** Entitlements of a service: its id's low byte, then 0x5E. */
	public byte[] GetServiceEntitles(int serviceid) {
		// For example, service id 0x1234 gives {0x34, 0x5E}, because the cast keeps only the low
		// byte.
		return new byte[] { (byte) serviceid, 0x5E };
	}

	public int[] GetACList(int serviceid) {
		// The same array for every service id; the field itself is returned.
		return acList;
	}

	public byte[] GetChipID() {
		return chipId;
	}

	public byte[] GetSTBID() {
		return stbId;
	}

	public String GetCAVer() {
		return caVersion;
	}
}
