// Stand-in for the box's SI of transport streams, services and elementary streams, the ngbj_jni
// natives of impl.davic.mpeg.dvb.SiUtils: the descriptions (DvbTSDesc, service ids, DvbESDesc)
// are built from the Broadcast, a tuner's current stream from Tuners. Every tuner is on the same
// cable, so each reaches all transport streams of the Broadcast.
package box;

import impl.davic.mpeg.dvb.DvbESDesc;
import impl.davic.mpeg.dvb.DvbTSDesc;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers SI queries from the Broadcast data. A tuner's current stream comes from Tuners, but the
 * lookups by ids only need a valid tuner id and find the stream in Broadcast, whether or not that
 * tuner is on it. Lookups that find nothing give null, or -1 for a service id. Each call builds
 * new DvbTSDesc and DvbESDesc objects holding only ids, the pid and the tags.
 */
@Implements(className = "impl.davic.mpeg.dvb.SiUtils", isInAndroidSdk = false)
public class ShadowSiUtils {
	@Implementation
	protected static DvbTSDesc native_getCurrentTransportStream(int tunerId) {
		Broadcast.TransportStream ts = Tuners.current(tunerId);
		return ts == null ? null : desc(ts);
	}

	@Implementation
	protected static DvbTSDesc[] native_getAllTransportStreams(int tunerId) {
		if (!Tuners.valid(tunerId)) return null;
		List<Broadcast.TransportStream> all = Broadcast.transportStreams;
		DvbTSDesc[] descs = new DvbTSDesc[all.size()];
		for (int i = 0; i < descs.length; i++) descs[i] = desc(all.get(i));
		return descs;
	}

	@Implementation
	protected static int native_getServiceById(int tunerId, int originalNetworkId, int networkId,
			int transportStreamId, int serviceId) {
		Broadcast.Service s = service(tunerId, originalNetworkId, networkId, transportStreamId, serviceId);
		return s == null ? -1 : s.serviceId;
	}

	@Implementation
	protected static int[] native_getAllServices(int tunerId, int originalNetworkId, int networkId,
			int transportStreamId) {
		Broadcast.TransportStream ts = stream(tunerId, originalNetworkId, networkId, transportStreamId);
		if (ts == null) return null;
		int[] ids = new int[ts.services.size()];
		for (int i = 0; i < ids.length; i++) ids[i] = ts.services.get(i).serviceId;
		return ids;
	}

	@Implementation
	protected static DvbESDesc native_getElementaryStreamByTag(int tunerId, int originalNetworkId, int networkId,
			int transportStreamId, int serviceId, int componentTag) {
		Broadcast.Service s = service(tunerId, originalNetworkId, networkId, transportStreamId, serviceId);
		if (s == null) return null;
		for (Broadcast.ElementaryStream es : s.streams) if (es.componentTag == componentTag) return desc(es);
		return null;
	}

	@Implementation
	protected static DvbESDesc native_getElementaryStreamByPid(int tunerId, int originalNetworkId, int networkId,
			int transportStreamId, int serviceId, int pid) {
		Broadcast.Service s = service(tunerId, originalNetworkId, networkId, transportStreamId, serviceId);
		if (s == null) return null;
		for (Broadcast.ElementaryStream es : s.streams) if (es.pid == pid) return desc(es);
		return null;
	}

	@Implementation
	protected static DvbESDesc[] native_getAllElementaryStreams(int tunerId, int originalNetworkId, int networkId,
			int transportStreamId, int serviceId) {
		Broadcast.Service s = service(tunerId, originalNetworkId, networkId, transportStreamId, serviceId);
		if (s == null) return null;
		DvbESDesc[] descs = new DvbESDesc[s.streams.size()];
		for (int i = 0; i < descs.length; i++) descs[i] = desc(s.streams.get(i));
		return descs;
	}

	private static Broadcast.TransportStream stream(int tunerId, int onid, int nid, int tsid) {
		return Tuners.valid(tunerId) ? Broadcast.transportStream(nid, onid, tsid) : null;
	}

	private static Broadcast.Service service(int tunerId, int onid, int nid, int tsid, int serviceId) {
		Broadcast.TransportStream ts = stream(tunerId, onid, nid, tsid);
		return ts == null ? null : ts.service(serviceId);
	}

	private static DvbTSDesc desc(Broadcast.TransportStream ts) {
		DvbTSDesc d = new DvbTSDesc();
		d.onid = ts.originalNetworkId;
		d.nid = ts.networkId;
		d.tsid = ts.transportStreamId;
		return d;
	}

	private static DvbESDesc desc(Broadcast.ElementaryStream es) {
		DvbESDesc d = new DvbESDesc();
		d.pid = es.pid;
		d.assoc_tag = es.associationTag;
		d.comp_tag = es.componentTag;
		return d;
	}
}
