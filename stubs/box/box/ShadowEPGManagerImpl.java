// Stand-in for the ngbj_jni natives of impl.ngb.toolkit.epg.EPGManagerImpl: the box's tuners, the
// services of the network a tuner is locked on (ProgramServiceObject) and their events
// (ProgramEventObject), present and following by the events' times against the box's clock (the
// broadcast's TDT time, else the system time), and the update listener, which hands the tuner's
// services to setServiceUpdateCall, on a thread of its own, whenever the broadcast's SDT changes.
package box;

import impl.ngb.toolkit.epg.EPGManagerImpl;
import impl.ngb.toolkit.epg.ProgramEventObject;
import impl.ngb.toolkit.epg.ProgramServiceObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "impl.ngb.toolkit.epg.EPGManagerImpl", isInAndroidSdk = false)
public class ShadowEPGManagerImpl {
	/** The running update listeners, by manager. */
	private static final Map<EPGManagerImpl, IntConsumer> updaters = new IdentityHashMap<>();

	@RealObject
	private EPGManagerImpl manager;

	@Implementation
	protected void startUpdateListener(int tuneId) {
		IntConsumer updater = table -> {
			if (table == Broadcast.SDT) {
				new Thread(() -> manager.setServiceUpdateCall(getAllProgramServices(tuneId)), "epg-update").start();
			}
		};
		synchronized (updaters) {
			if (updaters.containsKey(manager)) return;
			updaters.put(manager, updater);
		}
		Broadcast.addChangeListener(updater);
	}

	@Implementation
	protected void stopUpdateListener(int tuneId) {
		IntConsumer updater;
		synchronized (updaters) {
			updater = updaters.remove(manager);
		}
		if (updater != null) Broadcast.removeChangeListener(updater);
	}

	@Implementation
	protected static int[] native_getAllTuners() {
		return Tuners.ids();
	}

	@Implementation
	protected static ProgramServiceObject[] getAllProgramServices(int tuneId) {
		List<ProgramServiceObject> list = new ArrayList<>();
		Broadcast.TransportStream current = Tuners.current(tuneId);
		if (current != null) {
			for (Broadcast.Service s : Broadcast.services()) {
				if (s.networkId() != current.networkId) continue;
				ProgramServiceObject o = new ProgramServiceObject();
				o.serviceName = s.name;
				o.originalNetworkID = s.originalNetworkId();
				o.networkID = s.networkId();
				o.tsID = s.transportStreamId();
				o.serviceID = s.serviceId;
				o.serviceType = s.serviceType;
				o.logicNumber = s.channelNumber;
				// DVB's free_CA_mode as the SDT gives it (set: scrambled).
				o.CAFreeMode = s.freeCaMode;
				list.add(o);
			}
		}
		return list.toArray(new ProgramServiceObject[0]);
	}

	@Implementation
	protected static ProgramEventObject[] getAllProgramEvents(int tuneId, int originalNetworkId, int networkId,
			int tsId, int serviceId) {
		Broadcast.Service s = service(tuneId, originalNetworkId, networkId, tsId, serviceId);
		if (s == null) return null;
		List<ProgramEventObject> list = new ArrayList<>();
		for (Broadcast.Event e : s.events) list.add(event(e));
		return list.toArray(new ProgramEventObject[0]);
	}

	@Implementation
	protected static ProgramEventObject getPresentProgramEvent(int tuneId, int originalNetworkId, int networkId,
			int tsId, int serviceId) {
		Broadcast.Service s = service(tuneId, originalNetworkId, networkId, tsId, serviceId);
		Broadcast.Event e = s == null ? null : s.present(Broadcast.now());
		return e == null ? null : event(e);
	}

	@Implementation
	protected static ProgramEventObject getFollowingProgramEvent(int tuneId, int originalNetworkId, int networkId,
			int tsId, int serviceId) {
		Broadcast.Service s = service(tuneId, originalNetworkId, networkId, tsId, serviceId);
		if (s == null) return null;
		long now = Broadcast.now();
		Broadcast.Event next = null;
		for (Broadcast.Event e : s.events) {
			if (e.startTime.getTime() > now && (next == null || e.startTime.before(next.startTime))) next = e;
		}
		return next == null ? null : event(next);
	}

	/** The service, when it belongs to the network the tuner is locked on. */
	private static Broadcast.Service service(int tuneId, int originalNetworkId, int networkId, int tsId,
			int serviceId) {
		Broadcast.TransportStream current = Tuners.current(tuneId);
		if (current == null || current.networkId != networkId) return null;
		Broadcast.TransportStream ts = Broadcast.transportStream(networkId, originalNetworkId, tsId);
		return ts == null ? null : ts.service(serviceId);
	}

	/** Fills the object as the native library does: its setters, and its fields where it has none. */
	private static ProgramEventObject event(Broadcast.Event e) {
		ProgramEventObject o = new ProgramEventObject();
		o.setEventId(e.eventId);
		o.setTitle(e.name);
		o.setShortDesp(e.description);
		o.setLanguageCode(e.language);
		o.setCALockMode(e.freeCaMode);
		o.setDuration(e.duration);
		Calendar c = Calendar.getInstance();
		c.setTime(e.startTime);
		set(o, "year", c.get(Calendar.YEAR));
		set(o, "month", c.get(Calendar.MONTH) + 1);
		set(o, "day", c.get(Calendar.DAY_OF_MONTH));
		set(o, "hour", c.get(Calendar.HOUR_OF_DAY));
		set(o, "minute", c.get(Calendar.MINUTE));
		set(o, "second", c.get(Calendar.SECOND));
		set(o, "content_nibble", (char) (e.nibbles[0] & 0xFF));
		set(o, "user_nibble", (char) (e.nibbles[1] & 0xFF));
		return o;
	}

	private static void set(Object target, String name, Object value) {
		ReflectionHelpers.setField(target, name, value);
	}
}
