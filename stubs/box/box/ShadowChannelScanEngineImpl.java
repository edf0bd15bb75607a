// Stand-in for the ngbj_jni natives of impl.ngb.toolkit.channelscan.ChannelScanEngineImpl: a scan
// runs on a thread of its own and tunes tuner 0 (Tuners) to each frequency, locking where the
// broadcast has a transport stream on it. Manual: the one frequency given. NIT: the first given
// frequency that locks carries the NIT (when the broadcast has its network; else the NIT search
// fails), whose transport streams (those of that network) go to setTSResultCall and are then tuned
// one by one. Zone: every frequency from the first to the second, on the 8 MHz cable raster. Each
// locked stream's services go to setServiceResultCall, the counts to setCountResultCall; when
// nothing locks, setScanFailureReason. saveScanResultCall succeeds when the last scan finished; stopCall
// ends a running scan, after which it calls back no more.
package box;

import impl.ngb.broadcast.dvb.si.SIIService;
import impl.ngb.broadcast.dvb.si.SIITransportStream;
import impl.ngb.toolkit.channelscan.ChannelScanEngineImpl;
import java.util.ArrayList;
import java.util.List;
import org.ixnelix.broadcast.dvb.tuning.DvbcTuningParameters;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "impl.ngb.toolkit.channelscan.ChannelScanEngineImpl", isInAndroidSdk = false)
public class ShadowChannelScanEngineImpl {
	/** The tuner a scan uses. */
	private static final int TUNER = 0;
	/** The cable channel raster of a zone scan, in kHz. */
	private static final int STEP = 8000;
	private static final int REASON_TUNE_LOCK_FAILED = 1, REASON_NIT_SEARCH_FAILED = 2;

	/** The running scans; a scan holds its own monitor while it calls back. */
	private static final List<Object> running = new ArrayList<>();
	/** Whether the last scan finished, so that there is a result to save. */
	private static boolean finished;

	/** No scan has run since the box started; Boot calls it. */
	static synchronized void reset() {
		finished = false;
	}

	@RealObject
	private ChannelScanEngineImpl engine;

	@Implementation
	protected void startScanCall(int type, DvbcTuningParameters[] tuningParams, int paramNumber) {
		int[] freqs = new int[paramNumber];
		for (int i = 0; i < paramNumber; i++) freqs[i] = tuningParams[i].getFrequency();
		Object scan = new Object();
		synchronized (ShadowChannelScanEngineImpl.class) {
			running.add(scan);
			finished = false;
		}
		new Thread(() -> scan(scan, type, freqs), "channel-scan").start();
	}

	@Implementation
	protected static synchronized int saveScanResultCall() {
		return finished ? 0 : -1;
	}

	@Implementation
	protected static void stopCall() {
		List<Object> scans;
		synchronized (ShadowChannelScanEngineImpl.class) {
			scans = new ArrayList<>(running);
			running.clear();
		}
		// Waits for a call back in progress to end.
		for (Object scan : scans) {
			synchronized (scan) {
			}
		}
	}

	private static synchronized boolean active(Object scan) {
		return running.contains(scan);
	}

	private void scan(Object scan, int type, int[] freqs) {
		List<Integer> band = new ArrayList<>();
		if (type == 1) {
			Broadcast.TransportStream home = null;
			for (int f : freqs) {
				if (!active(scan)) return;
				if ((home = tune(f)) != null) break;
			}
			if (home == null || Broadcast.network(home.networkId) == null) {
				fail(scan, home == null ? REASON_TUNE_LOCK_FAILED : REASON_NIT_SEARCH_FAILED);
				return;
			}
			List<SIITransportStream> nit = new ArrayList<>();
			for (Broadcast.TransportStream ts : Broadcast.transportStreams) {
				if (ts.networkId != home.networkId) continue;
				nit.add(transportStream(ts));
				band.add(ts.frequency);
			}
			synchronized (scan) {
				if (!active(scan)) return;
				engine.setTSResultCall(nit.toArray(new SIITransportStream[0]));
			}
		} else if (type == 2) {
			for (int f = freqs[0]; f <= freqs[1]; f += STEP) band.add(f);
		} else {
			band.add(freqs[0]);
		}
		List<Broadcast.Service> found = new ArrayList<>();
		int tsCount = 0;
		for (int f : band) {
			if (!active(scan)) return;
			Broadcast.TransportStream ts = tune(f);
			if (ts == null) continue;
			tsCount++;
			List<SIIService> services = new ArrayList<>();
			for (Broadcast.Service s : ts.services) services.add(service(s));
			found.addAll(ts.services);
			synchronized (scan) {
				if (!active(scan)) return;
				engine.setServiceResultCall(f, services.toArray(new SIIService[0]));
			}
		}
		if (tsCount == 0) {
			fail(scan, REASON_TUNE_LOCK_FAILED);
			return;
		}
		synchronized (scan) {
			synchronized (ShadowChannelScanEngineImpl.class) {
				if (!running.remove(scan)) return;
				finished = true;
			}
			engine.setCountResultCall(found.size(), tsCount);
		}
	}

	private void fail(Object scan, int reason) {
		synchronized (scan) {
			synchronized (ShadowChannelScanEngineImpl.class) {
				if (!running.remove(scan)) return;
			}
			engine.setScanFailureReason(reason);
		}
	}

	/** Tunes the scan's tuner; the stream it locks on, or null. */
	private static Broadcast.TransportStream tune(int frequency) {
		Tuners.set(TUNER, Broadcast.transportStreamAt(frequency));
		return Tuners.current(TUNER);
	}

	/** The SI objects, as the SI database's stand-in builds them. */
	private static SIIService service(Broadcast.Service s) {
		return ShadowSIDataProxy.native_getService(TUNER, s.networkId(), s.originalNetworkId(), s.transportStreamId(),
				s.serviceId);
	}

	private static SIITransportStream transportStream(Broadcast.TransportStream ts) {
		return ShadowSIDataProxy.native_getTransportStream(TUNER, ts.networkId, ts.originalNetworkId,
				ts.transportStreamId);
	}
}
