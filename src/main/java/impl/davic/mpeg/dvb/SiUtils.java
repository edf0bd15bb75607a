/*
 * Builds the DAVIC stream objects from native service information. Each lookup passes the tuner id
 * and the ids of the enclosing transport stream and service to the JNI library. The returned
 * descriptors are then wrapped in new Dvb*Impl objects. Transport streams are found by tuner,
 * services through a transport stream, and elementary streams through a service, so objects must
 * be obtained in that order. Nothing is cached, and every call queries native code again.
 */
package impl.davic.mpeg.dvb;

public class SiUtils {
	static{
		System.loadLibrary("ngbj_jni");
	}
	private static native DvbTSDesc native_getCurrentTransportStream(int tunerId);
	private static native DvbTSDesc[] native_getAllTransportStreams(int tunerId);
	private static native int native_getServiceById(int tunerId, int originalNetworkId, int networkId, int transportStreamId, int serviceId);
	private static native int[] native_getAllServices(int tunerId, int originalNetworkId, int networkId, int transportStreamId);
	private static native DvbESDesc native_getElementaryStreamByTag(int tunerId, int originalNetworkId, int networkId, int transportStreamId, int serviceId, int componentTag);
	private static native DvbESDesc native_getElementaryStreamByPid(int tunerId, int originalNetworkId, int networkId, int transportStreamId, int serviceId, int pid);
	private static native DvbESDesc[] native_getAllElementaryStreams(int tunerId, int originalNetworkId, int networkId, int transportStreamId, int serviceId);
	
	
	public static DvbTransportStreamImpl getCurrentTransportStream(int nTunerId){
		DvbTransportStreamImpl ts = null;
		DvbTSDesc desc = native_getCurrentTransportStream(nTunerId);
		if(desc != null){
			ts = new DvbTransportStreamImpl(nTunerId, desc.onid, desc.nid, desc.tsid);
		}

		return ts;
	}
	
	public static DvbTransportStreamImpl[] getAllTransportStreams(int nTunerId){
		DvbTransportStreamImpl[] tss = null;
		DvbTSDesc[] descs = native_getAllTransportStreams(nTunerId);
		// A null native result and an empty one both give null, never an empty array.
		if(descs != null && descs.length != 0){
			tss = new DvbTransportStreamImpl[descs.length];
			for(int i=0; i<descs.length; i++){
				tss[i] = new DvbTransportStreamImpl(nTunerId, descs[i].onid, descs[i].nid, descs[i].tsid);
			}
		}
		return tss;
	}
	
	public static DvbServiceImpl getServiceById(DvbTransportStreamImpl ts, int serviceId){
		DvbServiceImpl svc = null;
		int sid = SiUtils.native_getServiceById(ts.getTunerId(), 
				                                ts.getOriginalNetworkId(), 
				                                ts.getNetworkId(), 
				                                ts.getTransportStreamId(), 
				                                serviceId);
		// Native code returns a service id. A service is built only when that id equals the
		// requested one. For example, asking for 5 and getting 5 yields a DvbServiceImpl, while
		// any other returned value leaves the result null.
		if(sid == serviceId){
			svc = new DvbServiceImpl(ts, serviceId);
		}
		
		return svc;
	}
	
	public static DvbServiceImpl[] getAllServices(DvbTransportStreamImpl ts){
		DvbServiceImpl[] svcs = null;
		int[] sids = SiUtils.native_getAllServices(ts.getTunerId(), 
                ts.getOriginalNetworkId(), 
                ts.getNetworkId(), 
                ts.getTransportStreamId());
		// As with transport streams, a null or empty id array gives null rather than an empty
		// array.
		if(sids != null && sids.length > 0){
			svcs = new DvbServiceImpl[sids.length];
			for(int i=0; i<sids.length; i++){
				svcs[i] = new DvbServiceImpl(ts, sids[i]);
			}
		}
		return svcs;
	}
	
	public static DvbElementaryStreamImpl getElementaryStreamByTag(DvbServiceImpl svc, int componentTag){
		DvbElementaryStreamImpl es = null;
		// DvbServiceImpl is only constructed with a DvbTransportStreamImpl parent, and this cast
		// relies on that to reach the tuner id.
		DvbTransportStreamImpl ts = (DvbTransportStreamImpl)(svc.getTransportStream());
		DvbESDesc desc = SiUtils.native_getElementaryStreamByTag(ts.getTunerId(),
                ts.getOriginalNetworkId(), 
                ts.getNetworkId(), 
                ts.getTransportStreamId(),
                svc.getServiceId(),
                componentTag);
		// A null descriptor means native code found no stream for this tag, so null is returned.
		if(desc != null){
			es = new DvbElementaryStreamImpl(svc, desc.pid, desc.assoc_tag, desc.comp_tag);
		}
		
		return es;
	}
	
	public static DvbElementaryStreamImpl getElementaryStreamByPid(DvbServiceImpl svc, int pid){
		DvbElementaryStreamImpl es = null;
		DvbTransportStreamImpl ts = (DvbTransportStreamImpl)(svc.getTransportStream());
		DvbESDesc desc = SiUtils.native_getElementaryStreamByPid(ts.getTunerId(),
                ts.getOriginalNetworkId(), 
                ts.getNetworkId(), 
                ts.getTransportStreamId(),
                svc.getServiceId(),
                pid);
		// A null descriptor means no stream has this pid, so the result stays null.
		if(desc != null){
			es = new DvbElementaryStreamImpl(svc, desc.pid, desc.assoc_tag, desc.comp_tag);
		}
		
		return es;
	}
	
	public static DvbElementaryStreamImpl[] getAllElementaryStreams(DvbServiceImpl svc){
		DvbElementaryStreamImpl[] es = null;
		DvbTransportStreamImpl ts = (DvbTransportStreamImpl)(svc.getTransportStream());
		DvbESDesc[] descs = SiUtils.native_getAllElementaryStreams(ts.getTunerId(),
                ts.getOriginalNetworkId(), 
                ts.getNetworkId(), 
                ts.getTransportStreamId(),
                svc.getServiceId());
		// A null or empty descriptor array gives null rather than an empty array.
		if(descs != null && descs.length > 0){
			es = new DvbElementaryStreamImpl[descs.length];
			for(int i=0; i<descs.length; i++){
				es[i] = new DvbElementaryStreamImpl(svc, descs[i].pid, descs[i].assoc_tag, descs[i].comp_tag);
			}
		}
		return es;
	}
}
