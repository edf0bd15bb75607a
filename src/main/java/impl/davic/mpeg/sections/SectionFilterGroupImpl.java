/*
 * Reserves a fixed number of platform section filters for one transport stream and lends their ids
 * to the filter objects the group creates. attach checks the free count, requests and attaches
 * each id through SectionUtils, pools the ids, and registers with SectionFilterGroupManager so
 * that reported sections reach this group's filters by id. detach releases the pooled ids and
 * unregisters. mutex guards the attached state, each Vector's own monitor guards its contents, and
 * the object lock guards listener delivery.
 */
package impl.davic.mpeg.sections;

import android.util.Log;

import java.util.Vector;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.ForcedDisconnectedEvent;
import org.davic.mpeg.sections.InvalidSourceException;
import org.davic.mpeg.sections.RingSectionFilter;
import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.mpeg.sections.SimpleSectionFilter;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;

public class SectionFilterGroupImpl extends SectionFilterGroup implements ResourceProxy, ResourceServer {
	final static public String TAG = "[ngbj][SectionFilterGroupImpl]";
	/**
	 * The group given to the constructor, used as the source of the forced-disconnect event.
	 */
	private SectionFilterGroup group = null;
	private TransportStream transportStream = null;
	/**
	 * Set together with requestData by attach and cleared by detach, so it is null whenever the
	 * group is detached.
	 */
	private ResourceClient resoureClient = null;
	private Object requestData = null;
	
	// State machine of SectionFilterGroup, only have two state: Attach and Detach
	protected enum SFGState {
		SFG_STATE_ATTACHED,
		SFG_STATE_DETACHED };
	private SFGState iSFGState = SFGState.SFG_STATE_DETACHED;
	private boolean isHighPriority = false;
	/**
	 * Caps the filter objects that new*SectionFilter creates and sets how many platform filters
	 * attach reserves.
	 */
	private int nMaxOccupiedFilters = 0;
	private Vector<SectionFilter> vecSectionfilters = null;
	private Vector<ResourceStatusListener> vecResourceSatusListeners = null;
	/**
	 * Platform filter ids reserved by attach and not currently lent out.
	 */
	private Vector<Integer> vecUnusedFilterResource = null;
	private Object mutex = new Object();
	
	private Vector <DavicFilter> unstartFilters = new Vector<DavicFilter>();
	
	protected SectionFilterGroup getSectionFilterGroup(){
		return group;
	}
	
	protected int getSectionFilterNumber() {
		return vecSectionfilters.size();
	}
	
	protected boolean isAttached() {
		return (iSFGState == SFGState.SFG_STATE_ATTACHED);
	}
	
	// @numberOfFilters -- if < 1 throw exception
	protected SectionFilterGroupImpl(SectionFilterGroup group, int numberOfFilters, boolean resourcePriority)
			throws IllegalArgumentException {
		if (numberOfFilters < 1) {
			throw new IllegalArgumentException();
		}
		this.group = group;
		isHighPriority = resourcePriority;
		nMaxOccupiedFilters = numberOfFilters;
		vecSectionfilters = new Vector<SectionFilter>();
		vecResourceSatusListeners = new Vector<ResourceStatusListener>();
		vecUnusedFilterResource = new Vector<Integer>();
	}
	
	protected boolean isHighPriority() {
		return isHighPriority;
	}
	
	// Takes one reserved filter id, or -1 if none is left
	protected int getReservedFilterResource() {
		Log.d(TAG, "getReservedFilterResource in size=" + vecUnusedFilterResource.size());
		synchronized(vecUnusedFilterResource) {
			if (vecUnusedFilterResource.size() > 0) {
				// Ids leave in insertion order: with a pool of [7, 9], calls return 7, then 9,
				// then -1.
				Integer filterId = vecUnusedFilterResource.remove(0);
				Log.d(TAG, "getReservedFilterResource out size=" + vecUnusedFilterResource.size() + ", filterId=" + filterId);
				return filterId;
			}
			else {
				Log.d(TAG, "getReservedFilterResource out size=" + vecUnusedFilterResource.size());
				return (-1);
			}
		}
	}
	
	/**
	 * -1 and ids already in the pool are ignored: pool [9] plus 7 gives [9, 7], and adding 7 again
	 * changes nothing.
	 */
	protected void resetFilterResource(int filterId) {
		boolean isAdd = false;
		Log.d(TAG, "resetFilterResource in size=" + vecUnusedFilterResource.size() + ", filterId=" + filterId);
		synchronized(vecUnusedFilterResource) {
			if (filterId != (-1) && false == vecUnusedFilterResource.contains(new Integer(filterId))) {
				vecUnusedFilterResource.add(new Integer(filterId)); 
				isAdd = true;
			}
		}
		Log.d(TAG, "resetFilterResource out size=" + vecUnusedFilterResource.size() + ", filterId=" + filterId+", isAdd="+isAdd);
	}
	
	/**
	 * Returns the first of this group's filters, cast to SectionFilterResource, whose current id
	 * equals filterId, or null if none matches; the manager routes reports through it.
	 */
	protected SectionFilterResource findSectionFilter(int filterId) {
		SectionFilterResource resource = null;
		synchronized(vecSectionfilters) {
			for (int idx=0; idx < vecSectionfilters.size(); idx++) {
				resource = (SectionFilterResource)vecSectionfilters.get(idx);
				if (resource.getSectionFilterId() == filterId) {
					return resource;
				}
			}
		}
		return null;
	}
	
	/**
	 * With no client, as when detached, release is granted at once.
	 */
	protected boolean requestRelease() {
		if (null != resoureClient) {
			return resoureClient.requestRelease(this, requestData); 
		}
		else {
			return true;
		}
	}
	
	/**
	 * Order: the client is told to release, detach frees the platform filters and clears the
	 * client, the saved client gets notifyRelease, and listeners get a ForcedDisconnectedEvent
	 * with group as source; the event is fired even if the group was already detached.
	 */
	protected void releaseFilter() {
		Log.d(TAG, "releaseFilter in iSFGState=" + iSFGState);
		// detach() clears resoureClient, so keep it for the notification
		ResourceClient client = resoureClient;
		if (null != resoureClient) {
			resoureClient.release(this);
		}

		detach();
		
		// Notify to releaseClient after detach
		if (null != client) {
			client.notifyRelease(this);
		}
		
		// this notification sent after the client's notifyRelease()
		ForcedDisconnectedEvent event = new ForcedDisconnectedEventEx(group);
		fireEvent(event);
		
		Log.d(TAG, "releaseFilter out iSFGState=" + iSFGState);
	}
	
	/**
	 * Shares the object lock with listener add and remove, so other threads cannot change the list
	 * during delivery.
	 */
	protected synchronized void fireEvent(ResourceStatusEvent event) {
		if (event != null){
			for (int i=0; i<vecResourceSatusListeners.size(); i++) {
				vecResourceSatusListeners.get(i).statusChanged(event);
			}
		}
	}
	
	// implement the interface of org.davic.resources.ResourceProxy
	public ResourceClient getClient() {
		return resoureClient;
	}
	
	// implement the interface of org.davic.resources.ResourceServer
	synchronized public void addResourceStatusEventListener(ResourceStatusListener listener) {
		// Null listeners and ones already registered are ignored, so one fireEvent reaches each
		// listener once.
		if (null != listener) {
			if (false == vecResourceSatusListeners.contains(listener)) {
				vecResourceSatusListeners.add(listener);
			}
		}
	}
	
	// implement the interface of org.davic.resources.ResourceServer
	synchronized public void removeResourceStatusEventListener(ResourceStatusListener listener) {
		if (null != listener) {
			vecResourceSatusListeners.remove(listener);
		}
	}
	
	// implements function of SectionFilterGroup
	public TransportStream getSource() {
		return transportStream;
	}
	
	// @FilterResourceException -- if the filter resources are not available
	// @InvalidSourceException -- if the filter group can not be connect to the requested TransportStream
	public boolean attach(int tunerId, TransportStream stream, ResourceClient client,
			Object requestData) throws FilterResourceException, InvalidSourceException {
		// If already attached, returns false and changes nothing; used never changes from 0, so
		// each attach reserves all nMaxOccupiedFilters.
		Log.d(TAG, "attach in iSFGState=" + iSFGState);
		synchronized(mutex){
			if (iSFGState == SFGState.SFG_STATE_ATTACHED) {
				return false;
			}
			int newFilterId;
			int used = 0;
			int needed = nMaxOccupiedFilters - used;
			int streamId = (-1);
			// A null stream reaches the platform as stream id -1.
			if (null != stream) { 
				streamId = stream.getTransportStreamId(); 
			}
			Log.d(TAG, "attach 1-0 streamId=" + streamId + ", needed=" + needed+", used="+used+", max="+nMaxOccupiedFilters);
			//request filterResource
			if (needed > SectionUtils.getUnusedFilterNumber()) {
				// For example, needing 3 filters with 2 free: a low-priority group fails at once,
				// while a high-priority one calls the manager's requestReleaseFilter and fails
				// only if fewer than 3 are free afterwards.
				if (false == isHighPriority) {
					Log.d(TAG, "attach fail 2 streamId=" + streamId + ", needed=" + needed+", used="+used+", max="+nMaxOccupiedFilters);
					throw new FilterResourceExceptionImpl(); 
				}
				SectionFilterGroupManager.requestReleaseFilter(this, needed);
				if (needed > SectionUtils.getUnusedFilterNumber()) {
					Log.d(TAG, "attach fail 1 streamId=" + streamId + ", needed=" + needed+", used="+used+", max="+nMaxOccupiedFilters);
					throw new FilterResourceExceptionImpl();
				}
			}
			boolean isOk = true;
			for (int idx=0; idx<needed; idx++) {
				newFilterId = SectionUtils.requestFilter(); 
				Log.d(TAG, "attach 1-2 idx=" + idx + ", size=" + vecUnusedFilterResource.size()+", filterId="+newFilterId);
				if (-1 == newFilterId) { 
					Log.d(TAG, "attach fail 3 streamId=" + streamId + ", newFilterId=" + newFilterId);
					isOk = false; 
				}
				if (isOk) {
					isOk = SectionUtils.attachStream(newFilterId, tunerId, streamId); 
					if (false == isOk) {
						Log.d(TAG, "attach fail 4 streamId=" + streamId + ", newFilterId=" + newFilterId);
					}
				}
				// Rollback: the failing id is released if it was allocated, then every id pooled
				// by earlier iterations is detached and released, so the group stays detached with
				// an empty pool. If the third of three requests returns -1, the first two are
				// undone and FilterResourceException is thrown; a failed stream attach throws
				// InvalidSourceException instead.
				if (false == isOk) {
					if (-1 != newFilterId) { 
						SectionUtils.releaseFilter(newFilterId); 
					}
					Integer[] unusedFilters = null;
					// The pool is copied and cleared under its lock and the platform calls run
					// after the lock is dropped, so pool users are not held up during native work.
					synchronized(vecUnusedFilterResource) {
						unusedFilters = vecUnusedFilterResource.toArray(new Integer[0]);
						vecUnusedFilterResource.clear();
					}
					for (int k=0; k < unusedFilters.length; ++k) {
						int filterId = unusedFilters[k];
						Log.d(TAG, "attach fail 3, 4 k=" + k + ", size=" + vecUnusedFilterResource.size()+", filterId="+filterId);
						SectionUtils.detachStream(filterId);
						SectionUtils.releaseFilter(filterId);
					}
					if (-1 == newFilterId) {
						throw new FilterResourceExceptionImpl("[ngbj][SectionFilterGroupImpl] attach requestFilter fail");
					}
					else {
						throw new InvalidSourceExceptionEx("[ngbj][SectionFilterGroupImpl] attach attachStream fail");
					}
				}
				else { 
					synchronized(vecUnusedFilterResource){ 
						vecUnusedFilterResource.add(new Integer(newFilterId)); 
					}
				}
			}
			Log.d(TAG, "attach 1-3 size=" + unstartFilters.size());
			// attach success
			iSFGState = SFGState.SFG_STATE_ATTACHED;
			transportStream = stream;
			resoureClient = client;
			this.requestData = requestData;
			// Registration is what lets SectionFilterGroupManager route reported sections to this
			// group's filters.
			SectionFilterGroupManager.addSectionFilterGroup(this);
			Log.d(TAG, "attach out iSFGState=" + iSFGState);
			return true;
		}
	}
	
	//implements function of SectionFilterGroup
	public boolean detach() {
		Log.d(TAG, "detach in iSFGState=" + iSFGState);
		synchronized(mutex){
			if (iSFGState == SFGState.SFG_STATE_DETACHED) {
				Log.d(TAG, "detach out fail iSFGState=" + iSFGState);
				return false; 
			}
			int filterId;
			Integer[] unusedFilters = null;
			synchronized(vecUnusedFilterResource) {
				unusedFilters = vecUnusedFilterResource.toArray(new Integer[0]);
				vecUnusedFilterResource.clear();
			}
			for (int idx=0; idx < unusedFilters.length; ++idx) {
				filterId = unusedFilters[idx];
				Log.d(TAG, "detach 1-2 size=" + vecUnusedFilterResource.size() + ", filterId=" + filterId);
				SectionUtils.detachStream(filterId);
				SectionUtils.releaseFilter(filterId);
			}
			iSFGState = SFGState.SFG_STATE_DETACHED;
			transportStream = null;
			resoureClient = null;
			requestData = null;
			SectionFilterGroupManager.rmSectionFilterGroup(this);
			Log.d(TAG, "detach out iSFGState=" + iSFGState);
			return true;
		}
	}

	/**
	 * The size check and the add share the list lock, so two threads cannot both take the last
	 * slot. The cap counts ring, simple and table filters together, and this class never removes
	 * entries, so with numberOfFilters 2 the third creation returns null, attached or not.
	 */
	public RingSectionFilter newRingSectionFilter(int ringSize, int sectionSize) {
RingSectionFilterImpl filter = null;
		
		synchronized(vecSectionfilters) {
			if (vecSectionfilters.size() >= nMaxOccupiedFilters) {
				return null; 
			}else {
				// The constructor takes sectionSize before ringSize.
				filter = new RingSectionFilterImpl(this, sectionSize, ringSize);
				vecSectionfilters.add(filter);
			}
		}
		Log.d(TAG,"newRingSectionFilter size=" + vecSectionfilters.size()+" ringSize="+ringSize+", sectionSize="+sectionSize);
		return filter;
	}

	/**
	 * Same shared cap as newRingSectionFilter.
	 */
	public SimpleSectionFilter newSimpleSectionFilter(int sectionSize) {
		SimpleSectionFilterImpl filter = null;
		
		synchronized(vecSectionfilters) {
			if (vecSectionfilters.size() >= nMaxOccupiedFilters) {
				return null; 
			}else {
				filter = new SimpleSectionFilterImpl(this, sectionSize);
				vecSectionfilters.add(filter);
			}
		}
		Log.d(TAG,"newSimpleSectionFilter size=" + vecSectionfilters.size()+" sectionSize="+sectionSize);
		return filter;
	}

	/**
	 * Same shared cap as newRingSectionFilter.
	 */
	public TableSectionFilter newTableSectionFilter(int sectionSize) {
		TableSectionFilterImpl filter = null;
		
		synchronized(vecSectionfilters) {
			if (vecSectionfilters.size() >= nMaxOccupiedFilters) {
				return null; 
			}else {
				filter = new TableSectionFilterImpl(this, sectionSize);
				vecSectionfilters.add(filter);
			}
		}
		Log.d(TAG,"newTableSectionFilter size=" + vecSectionfilters.size()+" sectionSize="+sectionSize);
		return filter;
	}

	// No-op
	void sfgStartFilter(DavicFilter dfilter) 
			throws FilterResourceException, ConnectionLostException, 
					NotAuthorizedException {
	}

	// No-op
	void sfgRemoveFilter(DavicFilter item) {
	}
	
	/**
	 * Lets attach throw InvalidSourceException with a message.
	 */
	class InvalidSourceExceptionEx extends InvalidSourceException{
		InvalidSourceExceptionEx(String inf){
			super(inf);
		}
	}
	class ForcedDisconnectedEventEx extends ForcedDisconnectedEvent{

		/**
		 * Gives releaseFilter a constructor to build the event with group as its source.
		 */
		protected ForcedDisconnectedEventEx(SectionFilterGroup source) {
			super(source);
		}
	}
};
