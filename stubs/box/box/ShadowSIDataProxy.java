// Stand-in for the box's SI database, the ngbj_jni natives of impl.ngb.broadcast.dvb.si.SIDataProxy:
// networks, bouquets, transport streams, services, elementary streams, events, descriptors and the
// time, all read from the Broadcast holder and handed back as the SII* objects, filled field by
// field as the native library fills them. The "actual" stream is the one the proxy's tuner is
// locked on (Tuners). Table monitors: native_startTableMonitor gives the constraint a monitor id;
// when Broadcast.changed names its table, SIDataProxy.onReceiveTableUpdate is called with that id
// from a thread of this stand-in.
package box;

import impl.ngb.broadcast.dvb.si.SIConstrains;
import impl.ngb.broadcast.dvb.si.SIDataProxy;
import impl.ngb.broadcast.dvb.si.SIIBouquet;
import impl.ngb.broadcast.dvb.si.SIICommonInformation;
import impl.ngb.broadcast.dvb.si.SIIDescriptor;
import impl.ngb.broadcast.dvb.si.SIIElementaryStream;
import impl.ngb.broadcast.dvb.si.SIIEvent;
import impl.ngb.broadcast.dvb.si.SIINetwork;
import impl.ngb.broadcast.dvb.si.SIIService;
import impl.ngb.broadcast.dvb.si.SIITransportStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "impl.ngb.broadcast.dvb.si.SIDataProxy", isInAndroidSdk = false)
public class ShadowSIDataProxy {
	/** retrieveDescriptors' type, as the SII* objects set it: transport stream, elementary stream, service, event. */
	private static final int DESC_TS = 3, DESC_ES = 4, DESC_SERVICE = 5, DESC_EVENT = 6;

	/** A running table monitor. */
	private static final class Monitor {
		final int tunerId;
		final SIConstrains constrains;
		int version;

		Monitor(int tunerId, SIConstrains constrains) {
			this.tunerId = tunerId;
			this.constrains = constrains;
		}
	}

	/** Ids are never given twice while the process lives, as the device does. */
	private static final AtomicInteger nextMonitorId = new AtomicInteger(1);
	private static final Map<Integer, Monitor> monitors = new ConcurrentHashMap<>();
	private static final IntConsumer onChange = ShadowSIDataProxy::tableChanged;
	private static final List<Thread> reporters = new CopyOnWriteArrayList<>();

	@RealObject
	private SIDataProxy real;

	/** Listens for table changes in the broadcast; Boot calls it. */
	public static void boot() {
		Broadcast.removeChangeListener(onChange);
		Broadcast.addChangeListener(onChange);
	}

	/** Waits (at most timeoutMillis) until the updates reported so far have been delivered. */
	public static boolean awaitReports(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (Thread t : reporters) {
			t.join(Math.max(1, end - System.currentTimeMillis()));
			if (t.isAlive()) return false;
			reporters.remove(t);
		}
		return true;
	}

	/** How many table monitors are running. */
	public static int monitorCount() {
		return monitors.size();
	}

	// ---- static lookups (the whole database) ----

	@Implementation
	protected static int[] native_getTunerIDs() {
		return Tuners.ids();
	}

	@Implementation
	protected static SIINetwork native_getNetwork(int tunerID, int networkID) {
		Broadcast.Network n = Broadcast.network(networkID);
		return n == null ? null : network(tunerID, n);
	}

	@Implementation
	protected static SIIService native_getService(int tunerID, int networkID, int originalNetworkID,
			int transportStreamID, int serviceID) {
		Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
		return s == null ? null : service(tunerID, s);
	}

	@Implementation
	protected static SIITransportStream native_getTransportStream(int tunerID, int networkID, int originalNetworkID,
			int transportStreamID) {
		Broadcast.TransportStream ts = Broadcast.transportStream(networkID, originalNetworkID, transportStreamID);
		return ts == null ? null : transportStream(tunerID, ts);
	}

	/** Bouquets of the network (-1: any) that gather a service with these ids (-1: any). */
	@Implementation
	protected static List<SIIBouquet> native_getBouquets(int tunerID, int networkID, int originalNetworkID,
			int transportStreamID, int serviceID) {
		List<SIIBouquet> list = new ArrayList<>();
		for (Broadcast.Bouquet b : Broadcast.bouquets) {
			if (!any(networkID, b.networkId)) continue;
			for (Broadcast.Service s : b.services) {
				if (any(originalNetworkID, s.originalNetworkId()) && any(transportStreamID, s.transportStreamId())
						&& any(serviceID, s.serviceId)) {
					list.add(bouquet(tunerID, b));
					break;
				}
			}
		}
		return list;
	}

	/** The services of a bouquet, or with bouquetID -1 those of the network. */
	@Implementation
	protected static List<SIIService> native_getServices(int tunerID, int networkID, int bouquetID) {
		List<SIIService> list = new ArrayList<>();
		if (bouquetID == -1) {
			for (Broadcast.Service s : Broadcast.services()) {
				if (any(networkID, s.networkId())) list.add(service(tunerID, s));
			}
		} else {
			Broadcast.Bouquet b = bouquet(networkID, bouquetID);
			if (b != null) for (Broadcast.Service s : b.services) list.add(service(tunerID, s));
		}
		return list;
	}

	// ---- table monitors ----

	@Implementation
	protected void native_startTableMonitor(SIConstrains constrains) {
		int id = nextMonitorId.getAndIncrement();
		constrains.setMonitorID(id);
		monitors.put(id, new Monitor(tunerId(), constrains));
	}

	@Implementation
	protected void native_stopTableMonitor(int instanceID) {
		monitors.remove(instanceID);
	}

	private static void tableChanged(int table) {
		int type = monitorType(table);
		List<Monitor> hit = new ArrayList<>();
		for (Monitor m : monitors.values()) {
			if (m.constrains.getType() == type) hit.add(m);
		}
		if (hit.isEmpty()) return;
		Thread t = new Thread(() -> {
			for (Monitor m : hit) report(m);
		}, "si-monitor");
		t.setDaemon(true);
		reporters.add(t);
		t.start();
	}

	private static void report(Monitor m) {
		SIConstrains c = m.constrains;
		int nid = c.onGetNetworkID(), onid = c.onGetOriginalNetworkID(), tsid = c.onGetTransportStreamID();
		int sid = c.getType() == SIConstrains.TABLE_PMT || c.getType() == SIConstrains.TABLE_PFEVENT
				|| c.getType() == SIConstrains.TABLE_SCHEDULE ? c.onGetServiceID() : -1;
		int bid = c.getType() == SIConstrains.TABLE_BAT ? c.onGetBouquetID() : -1;
		if (c.getType() == SIConstrains.TABLE_PAT) {
			// the PAT is the one of the stream the tuner is locked on
			Broadcast.TransportStream ts = Tuners.current(m.tunerId);
			if (ts == null) return;
			nid = ts.networkId;
			onid = ts.originalNetworkId;
			tsid = ts.transportStreamId;
		} else if (c.getType() == SIConstrains.TABLE_BAT || c.getType() == SIConstrains.TABLE_NIT) {
			onid = -1;
			tsid = -1;
		}
		int version;
		synchronized (m) {
			version = m.version = (m.version + 1) & 0x1F;
		}
		if (monitors.get(c.getMonitorID()) != m) return;
		SIDataProxy.onReceiveTableUpdate(m.tunerId, c.getMonitorID(), version, nid, onid, bid, tsid, sid);
	}

	private static int monitorType(int table) {
		switch (table) {
			case Broadcast.BAT: return SIConstrains.TABLE_BAT;
			case Broadcast.NIT: return SIConstrains.TABLE_NIT;
			case Broadcast.PAT: return SIConstrains.TABLE_PAT;
			case Broadcast.PMT: return SIConstrains.TABLE_PMT;
			case Broadcast.SDT: return SIConstrains.TABLE_SDT;
			case Broadcast.EIT_PF: return SIConstrains.TABLE_PFEVENT;
			case Broadcast.EIT_SCHEDULE: return SIConstrains.TABLE_SCHEDULE;
			default: return -1;
		}
	}

	// ---- retrievals of this proxy's tuner ----

	@Implementation
	protected SIINetwork native_retrieveActualNetwork() {
		Broadcast.TransportStream ts = Tuners.current(tunerId());
		return ts == null ? null : native_getNetwork(tunerId(), ts.networkId);
	}

	/** The PMT is read from the stream the tuner is locked on. */
	@Implementation
	protected SIIService native_retrievePMTService(int networkID, int originalNetworkID, int transportStreamID,
			int serviceID) {
		Broadcast.TransportStream ts = Tuners.current(tunerId());
		Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
		return s == null || s.transportStream != ts ? null : service(tunerId(), s);
	}

	@Implementation
	protected SIIService native_retrieveService(int networkID, int originalNetworkID, int transportStreamID,
			int serviceID) {
		return native_getService(tunerId(), networkID, originalNetworkID, transportStreamID, serviceID);
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveActualServices() {
		Broadcast.TransportStream ts = Tuners.current(tunerId());
		if (ts == null) return null;
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.Service s : ts.services) list.add(service(tunerId(), s));
		return list;
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveActualTransportStreams() {
		Broadcast.TransportStream ts = Tuners.current(tunerId());
		if (ts == null) return null;
		List<SIICommonInformation> list = new ArrayList<>();
		list.add(transportStream(tunerId(), ts));
		return list;
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveNetworks(int networkID) {
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.Network n : Broadcast.networks) {
			if (any(networkID, n.networkId)) list.add(network(tunerId(), n));
		}
		return list;
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveBouquets(int networkID, int tag) {
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.Bouquet b : Broadcast.bouquets) {
			if (any(networkID, b.networkId) && any(tag, b.bouquetId)) list.add(bouquet(tunerId(), b));
		}
		return list;
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveTransportStreams(int networkID) {
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.TransportStream ts : Broadcast.transportStreams) {
			if (any(networkID, ts.networkId)) list.add(transportStream(tunerId(), ts));
		}
		return list;
	}

	/** The transport streams that carry a service of the bouquet. */
	@Implementation
	protected List<SIICommonInformation> native_retrieveTransportStreamsFromBouquet(int networkID, int tag) {
		List<SIICommonInformation> list = new ArrayList<>();
		Broadcast.Bouquet b = bouquet(networkID, tag);
		if (b == null) return list;
		List<Broadcast.TransportStream> seen = new ArrayList<>();
		for (Broadcast.Service s : b.services) {
			if (seen.contains(s.transportStream)) continue;
			seen.add(s.transportStream);
			list.add(transportStream(tunerId(), s.transportStream));
		}
		return list;
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveServices(int networkID, int originalNetworkID,
			int transportStreamID) {
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.Service s : Broadcast.services()) {
			if (any(networkID, s.networkId()) && any(originalNetworkID, s.originalNetworkId())
					&& any(transportStreamID, s.transportStreamId())) {
				list.add(service(tunerId(), s));
			}
		}
		return list;
	}

	/**
	 * type names what the descriptors belong to (DESC_*); an event is named by eventID's low 16
	 * bits (the bits above hold the EIT it came from), an elementary stream by its pid.
	 */
	@Implementation
	protected List<SIIDescriptor> native_retrieveDescriptors(int type, int bouquetID, int networkID,
			int originalNetworkID, int transportStreamID, int pmtPID, int serviceID, int eventID, int elementaryPID) {
		List<Broadcast.Descriptor> found = null;
		if (type == DESC_TS) {
			Broadcast.TransportStream ts = Broadcast.transportStream(networkID, originalNetworkID, transportStreamID);
			if (ts != null) found = ts.descriptors;
		} else {
			Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
			if (s != null && type == DESC_SERVICE) {
				found = s.descriptors;
			} else if (s != null && type == DESC_ES) {
				for (Broadcast.ElementaryStream es : s.streams) if (es.pid == elementaryPID) found = es.descriptors;
			} else if (s != null && type == DESC_EVENT) {
				for (Broadcast.Event e : s.events) if (e.eventId == (eventID & 0xFFFF)) found = e.descriptors;
			}
		}
		return found == null ? null : descriptors(found);
	}

	@Implementation
	protected List<SIICommonInformation> native_retrieveElementaryStreams(int networkID, int originalNetworkID,
			int transportStreamID, int serviceID) {
		Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
		if (s == null) return null;
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.ElementaryStream es : s.streams) list.add(elementaryStream(tunerId(), es));
		return list;
	}

	/** The event running at the stream's time (the TDT's, or the clock's without one). */
	@Implementation
	protected List<SIICommonInformation> native_retrievePresentEvent(int networkID, int originalNetworkID,
			int transportStreamID, int serviceID) {
		Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
		if (s == null) return null;
		List<SIICommonInformation> list = new ArrayList<>();
		Broadcast.Event e = s.present(Broadcast.now());
		if (e != null) list.add(event(tunerId(), e, Broadcast.EIT_PF));
		return list;
	}

	/** The first event to start after the present one ends (or after now, with none running). */
	@Implementation
	protected List<SIICommonInformation> native_retrieveFollowingEvent(int networkID, int originalNetworkID,
			int transportStreamID, int serviceID) {
		Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
		if (s == null) return null;
		long now = Broadcast.now();
		Broadcast.Event p = s.present(now);
		long from = p != null ? p.endTime().getTime() : now;
		Broadcast.Event next = null;
		for (Broadcast.Event e : s.events) {
			if (e.startTime.getTime() >= from && (next == null || e.startTime.before(next.startTime))) next = e;
		}
		List<SIICommonInformation> list = new ArrayList<>();
		if (next != null) list.add(event(tunerId(), next, Broadcast.EIT_PF));
		return list;
	}

	/** The events that overlap the period, by start time. */
	@Implementation
	protected List<SIICommonInformation> native_retrieveScheduleEvent(int networkID, int originalNetworkID,
			int transportStreamID, int serviceID, Date startTime, Date endTime) {
		Broadcast.Service s = service(networkID, originalNetworkID, transportStreamID, serviceID);
		if (s == null) return null;
		List<Broadcast.Event> events = new ArrayList<>();
		// The box's time base for this native is 8 h behind (SIIService sends both bounds 8 h back):
		// the 8 h are added back before comparing with the broadcast's event times.
		long dt = 8 * 60 * 60 * 1000;
		for (Broadcast.Event e : s.events) {
			if (e.startTime.getTime() < endTime.getTime() + dt && e.endTime().getTime() > startTime.getTime() + dt) events.add(e);
		}
		events.sort((a, b) -> a.startTime.compareTo(b.startTime));
		List<SIICommonInformation> list = new ArrayList<>();
		for (Broadcast.Event e : events) list.add(event(tunerId(), e, Broadcast.EIT_SCHEDULE));
		return list;
	}

	@Implementation
	protected Date native_retrieveTimeFromTDT() {
		Date t = Broadcast.time;
		return t == null ? null : new Date(t.getTime());
	}

	@Implementation
	protected Date native_retrieveTimeFromTOT() {
		return native_retrieveTimeFromTDT();
	}

	// ---- helpers ----

	private int tunerId() {
		return ReflectionHelpers.<Integer>getField(real, "tunerID");
	}

	private static boolean any(int wanted, int value) {
		return wanted == -1 || wanted == value;
	}

	private static Broadcast.Service service(int networkID, int originalNetworkID, int transportStreamID,
			int serviceID) {
		Broadcast.TransportStream ts = Broadcast.transportStream(networkID, originalNetworkID, transportStreamID);
		return ts == null ? null : ts.service(serviceID);
	}

	private static Broadcast.Bouquet bouquet(int networkID, int bouquetID) {
		for (Broadcast.Bouquet b : Broadcast.bouquets) {
			if (any(networkID, b.networkId) && b.bouquetId == bouquetID) return b;
		}
		return null;
	}

	private static SIINetwork network(int tunerId, Broadcast.Network n) {
		SIINetwork o = new SIINetwork();
		common(o, tunerId, n.descriptors);
		set(o, "networkID", n.networkId);
		set(o, "networkName", n.name);
		set(o, "shortNetworkName", n.shortName);
		return o;
	}

	private static SIIBouquet bouquet(int tunerId, Broadcast.Bouquet b) {
		SIIBouquet o = new SIIBouquet();
		common(o, tunerId, b.descriptors);
		set(o, "networkID", b.networkId);
		set(o, "bouquetID", b.bouquetId);
		set(o, "bouquetName", b.name);
		set(o, "shortBouquetName", b.shortName);
		return o;
	}

	private static SIITransportStream transportStream(int tunerId, Broadcast.TransportStream ts) {
		SIITransportStream o = new SIITransportStream();
		common(o, tunerId, ts.descriptors);
		set(o, "networkID", ts.networkId);
		set(o, "originalNetworkID", ts.originalNetworkId);
		set(o, "transportStreamID", ts.transportStreamId);
		return o;
	}

	private static SIIService service(int tunerId, Broadcast.Service s) {
		SIIService o = new SIIService();
		common(o, tunerId, s.descriptors);
		set(o, "serviceName", s.name);
		set(o, "shortServiceName", s.shortName);
		set(o, "serviceProviderName", s.providerName);
		set(o, "shortServiceProviderName", s.shortProviderName);
		set(o, "serviceType", s.serviceType);
		set(o, "channelNumber", s.channelNumber);
		set(o, "networkID", s.networkId());
		set(o, "originalNetworkID", s.originalNetworkId());
		set(o, "transportStreamID", s.transportStreamId());
		set(o, "pmtPID", s.pmtPid);
		set(o, "serviceID", s.serviceId);
		set(o, "freeCAMode", s.freeCaMode);
		set(o, "pcrPID", s.pcrPid);
		set(o, "EITPresentFollowingFlag", s.eitPresentFollowing);
		set(o, "EITScheduleFlag", s.eitSchedule);
		return o;
	}

	private static SIIElementaryStream elementaryStream(int tunerId, Broadcast.ElementaryStream es) {
		SIIElementaryStream o = new SIIElementaryStream();
		common(o, tunerId, es.descriptors);
		set(o, "componentTag", (byte) es.componentTag);
		set(o, "elementaryPID", (short) es.pid);
		set(o, "networkID", es.service.networkId());
		set(o, "originalNetworkID", es.service.originalNetworkId());
		set(o, "transportStreamID", es.service.transportStreamId());
		set(o, "serviceID", es.service.serviceId);
		set(o, "streamType", (byte) es.streamType);
		return o;
	}

	/** eitType is the table id of the EIT the event was read from. */
	private static SIIEvent event(int tunerId, Broadcast.Event e, int eitType) {
		SIIEvent o = new SIIEvent();
		common(o, tunerId, e.descriptors);
		set(o, "networkID", e.service.networkId());
		set(o, "originalNetworkID", e.service.originalNetworkId());
		set(o, "transportStreamID", e.service.transportStreamId());
		set(o, "serviceID", e.service.serviceId);
		set(o, "eventID", e.eventId);
		set(o, "eitType", eitType);
		set(o, "nibbles", e.nibbles.clone());
		set(o, "startTime", new Date(e.startTime.getTime()));
		set(o, "duration", e.duration);
		set(o, "eventName", e.name);
		set(o, "shortEventName", e.shortName);
		set(o, "eventDescription", e.description);
		set(o, "freeCAMode", e.freeCaMode);
		set(o, "runningStatus", e.runningStatus);
		return o;
	}

	private static List<SIIDescriptor> descriptors(List<Broadcast.Descriptor> from) {
		List<SIIDescriptor> list = new ArrayList<>();
		for (Broadcast.Descriptor d : from) {
			SIIDescriptor o = new SIIDescriptor();
			set(o, "tag", (short) d.tag);
			set(o, "contentLength", (short) d.content.length);
			set(o, "content", d.content.clone());
			list.add(o);
		}
		return list;
	}

	private static void common(SIICommonInformation o, int tunerId, List<Broadcast.Descriptor> descriptors) {
		set(o, "tunerID", tunerId);
		set(o, "descriptors", descriptors(descriptors));
	}

	private static void set(Object o, String name, Object value) {
		ReflectionHelpers.setField(o, name, value);
	}
}
