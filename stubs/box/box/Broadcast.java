// Stand-in for the broadcast that the box receives: what its tuners can find on the cable (digital
// networks, bouquets, transport streams, services, elementary streams, events, raw sections per
// pid, the time) and on the air (analogue channels). It is input, filled through plain Java calls
// by whoever runs the box (a test, the example); every device stand-in that answers with SI, EPG,
// scan or section data computes its answer from it. A change is announced with changed(table),
// which the stand-ins that monitor tables listen for.
package box;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

public final class Broadcast {
	/** Table ids, as changed(table) names them. */
	public static final int PAT = 0x00, PMT = 0x02, NIT = 0x40, SDT = 0x42, BAT = 0x4A,
			EIT_PF = 0x4E, EIT_SCHEDULE = 0x50;

	public static final class Network {
		public int networkId;
		public String name = "";
		public String shortName = "";
		public final List<Descriptor> descriptors = new ArrayList<>();
	}

	public static final class Bouquet {
		public int networkId;
		public int bouquetId;
		public String name = "";
		public String shortName = "";
		/** The services it gathers. */
		public final List<Service> services = new ArrayList<>();
		public final List<Descriptor> descriptors = new ArrayList<>();
	}

	public static final class TransportStream {
		public int networkId;
		public int originalNetworkId;
		public int transportStreamId;
		/** DVB-C delivery: frequency (kHz), modulation and symbol rate (ksymbol/s), as tune takes them. */
		public int frequency;
		public int modulation;
		public int symbolRate;
		public final List<Service> services = new ArrayList<>();
		/** Raw sections carried on each pid, whole (table id first, CRC last). */
		public final Map<Integer, List<byte[]>> sections = new LinkedHashMap<>();
		public final List<Descriptor> descriptors = new ArrayList<>();

		public Service service(int serviceId) {
			for (Service s : services) if (s.serviceId == serviceId) return s;
			return null;
		}

		/** Signal intensity and quality (0..100) that a tuner locked on it measures. */
		public int signalIntensity = 100;
		public int signalQuality = 100;
	}

	public static final class Service {
		public TransportStream transportStream;
		public int serviceId;
		public String name = "";
		public String shortName = "";
		public String providerName = "";
		public String shortProviderName = "";
		public int serviceType = 1;
		/** The logical channel number. */
		public int channelNumber;
		public int pmtPid;
		public int pcrPid;
		public boolean freeCaMode;
		public boolean eitPresentFollowing = true;
		public boolean eitSchedule = true;
		public final List<ElementaryStream> streams = new ArrayList<>();
		public final List<Event> events = new ArrayList<>();
		public final List<Descriptor> descriptors = new ArrayList<>();

		public int networkId() {
			return transportStream.networkId;
		}

		public int originalNetworkId() {
			return transportStream.originalNetworkId;
		}

		public int transportStreamId() {
			return transportStream.transportStreamId;
		}

		/** The event running at the time now (ms), or null. */
		public Event present(long now) {
			for (Event e : events) {
				if (e.startTime.getTime() <= now && now < e.endTime().getTime()) return e;
			}
			return null;
		}
	}

	public static final class ElementaryStream {
		public Service service;
		public int pid;
		/** ISO 13818-1 stream type, e.g. 0x02 MPEG-2 video, 0x03/0x04 MPEG audio, 0x06 private (subtitles). */
		public int streamType;
		public int componentTag;
		public int associationTag;
		/** ISO 639 language code, for audio and subtitle streams; empty for none. */
		public String language = "";
		public final List<Descriptor> descriptors = new ArrayList<>();
	}

	public static final class Event {
		public Service service;
		public int eventId;
		public Date startTime;
		/** Length in seconds. */
		public long duration;
		public String name = "";
		public String shortName = "";
		public String description = "";
		public String language = "";
		/** content_nibble_level_1/2 and user_nibble, as in a content descriptor. */
		public byte[] nibbles = new byte[2];
		public boolean freeCaMode;
		public byte runningStatus;
		public final List<Descriptor> descriptors = new ArrayList<>();

		public Date endTime() {
			return new Date(startTime.getTime() + duration * 1000L);
		}
	}

	public static final class Descriptor {
		public int tag;
		public byte[] content = new byte[0];

		public Descriptor(int tag, byte[] content) {
			this.tag = tag;
			this.content = content;
		}
	}

	/** An analogue channel on the air. */
	public static final class AnalogueChannel {
		/** Frequency in kHz. */
		public int frequency;
		public int colorSystem;
		public int soundSystem;
		public String name = "";
	}

	public static final List<Network> networks = new CopyOnWriteArrayList<>();
	public static final List<Bouquet> bouquets = new CopyOnWriteArrayList<>();
	public static final List<TransportStream> transportStreams = new CopyOnWriteArrayList<>();
	public static final List<AnalogueChannel> analogueChannels = new CopyOnWriteArrayList<>();
	/** The time that the TDT and TOT carry; null for none. */
	public static volatile Date time;

	private static final List<IntConsumer> changeListeners = new CopyOnWriteArrayList<>();

	private Broadcast() {
	}

	public static Network addNetwork(int networkId, String name) {
		Network n = new Network();
		n.networkId = networkId;
		n.name = name;
		networks.add(n);
		return n;
	}

	public static Bouquet addBouquet(int networkId, int bouquetId, String name) {
		Bouquet b = new Bouquet();
		b.networkId = networkId;
		b.bouquetId = bouquetId;
		b.name = name;
		bouquets.add(b);
		return b;
	}

	public static TransportStream addTransportStream(int networkId, int originalNetworkId, int transportStreamId,
			int frequency, int modulation, int symbolRate) {
		TransportStream ts = new TransportStream();
		ts.networkId = networkId;
		ts.originalNetworkId = originalNetworkId;
		ts.transportStreamId = transportStreamId;
		ts.frequency = frequency;
		ts.modulation = modulation;
		ts.symbolRate = symbolRate;
		transportStreams.add(ts);
		return ts;
	}

	public static Service addService(TransportStream ts, int serviceId, String name, int serviceType) {
		Service s = new Service();
		s.transportStream = ts;
		s.serviceId = serviceId;
		s.name = name;
		s.serviceType = serviceType;
		ts.services.add(s);
		return s;
	}

	public static ElementaryStream addStream(Service service, int pid, int streamType, int componentTag,
			String language) {
		ElementaryStream es = new ElementaryStream();
		es.service = service;
		es.pid = pid;
		es.streamType = streamType;
		es.componentTag = componentTag;
		es.language = language;
		service.streams.add(es);
		return es;
	}

	public static Event addEvent(Service service, int eventId, Date startTime, long durationSeconds, String name) {
		Event e = new Event();
		e.service = service;
		e.eventId = eventId;
		e.startTime = startTime;
		e.duration = durationSeconds;
		e.name = name;
		service.events.add(e);
		return e;
	}

	public static AnalogueChannel addAnalogueChannel(int frequency, int colorSystem, int soundSystem, String name) {
		AnalogueChannel c = new AnalogueChannel();
		c.frequency = frequency;
		c.colorSystem = colorSystem;
		c.soundSystem = soundSystem;
		c.name = name;
		analogueChannels.add(c);
		return c;
	}

	/** Puts a raw section on a pid of a transport stream. */
	public static void addSection(TransportStream ts, int pid, byte[] section) {
		synchronized (ts.sections) {
			ts.sections.computeIfAbsent(pid, p -> new CopyOnWriteArrayList<>()).add(section);
		}
	}

	public static Network network(int networkId) {
		for (Network n : networks) if (n.networkId == networkId) return n;
		return null;
	}

	/** The transport stream with these ids; a networkId or originalNetworkId of -1 matches any. */
	public static TransportStream transportStream(int networkId, int originalNetworkId, int transportStreamId) {
		for (TransportStream ts : transportStreams) {
			if ((networkId == -1 || ts.networkId == networkId)
					&& (originalNetworkId == -1 || ts.originalNetworkId == originalNetworkId)
					&& ts.transportStreamId == transportStreamId) {
				return ts;
			}
		}
		return null;
	}

	/** The transport stream delivered on this frequency, or null. */
	public static TransportStream transportStreamAt(int frequency) {
		for (TransportStream ts : transportStreams) if (ts.frequency == frequency) return ts;
		return null;
	}

	/** Every service of the broadcast. */
	public static List<Service> services() {
		List<Service> all = new ArrayList<>();
		for (TransportStream ts : transportStreams) all.addAll(ts.services);
		return all;
	}

	/** Tells the listening stand-ins that a table (one of the table ids above) has changed. */
	public static void changed(int table) {
		for (IntConsumer l : changeListeners) l.accept(table);
	}

	public static void addChangeListener(IntConsumer listener) {
		changeListeners.add(listener);
	}

	public static void removeChangeListener(IntConsumer listener) {
		changeListeners.remove(listener);
	}

	/** Empties the broadcast and forgets the change listeners. */
	public static synchronized void clear() {
		networks.clear();
		bouquets.clear();
		transportStreams.clear();
		analogueChannels.clear();
		time = null;
		changeListeners.clear();
	}

	/** The box's clock, in ms: the time the TDT carries, else the system's. */
	public static long now() {
		Date t = time;
		return t != null ? t.getTime() : System.currentTimeMillis();
	}
}
