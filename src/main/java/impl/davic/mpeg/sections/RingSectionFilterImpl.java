/*
 * Implements a DAVIC ring section filter: receiveSection copies each delivered section into a
 * fixed ring of SectionImpl slots and raises a section-available event. startFiltering reserves a
 * filter id from the group, starts filtering through SectionUtils with it, clears the ring and
 * arms a timeout timer, and stopFiltering undoes each step. Every received section cancels the
 * pending timeout and re-arms it while space remains, so a timeout event fires only after a quiet
 * period. When no slot is free the section is dropped, and a separate thread stops filtering and
 * fires an end-of-filtering event. mutex orders start, stop and the background tasks, and
 * dataMutex guards the ring, usedIndex and the timer.
 */
package impl.davic.mpeg.sections;

import android.util.Log;

import java.util.Timer;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.RingSectionFilter;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionFilter;

public class RingSectionFilterImpl extends RingSectionFilter implements SectionFilterResource, DavicFilter {
	/**
	 * Owning group: hands out and takes back filter ids, and receives forced-disconnection events.
	 */
	protected SectionFilterGroupImpl group = null;
	
	/**
	 * -1 means no id is held; it is set from the group on start and returned to it on stop or on a
	 * failed start.
	 */
	protected int filterId = -1;
	/**
	 * Next ring slot to try; wrapping keeps it within 0..ringSize-1, and each start resets it to
	 * 0.
	 */
	protected int usedIndex = 0; 
	/**
	 * Parameters of the latest startFiltering call that passed the state check.
	 */
	int pid;
	int tableID;
	int offset;
	byte[] posFilterDef;
	byte[] posFilterMask;
	byte[] negFilterDef;
	byte[] negFilterMask;
	
	private Object mutex = new Object();
	
	private static final String TAG = "[ngbj][section][RingSectionFilterImpl][ver-09092220]";
	
	/**
	 * Taken inside mutex by start, stop and the timer task, so when both are needed mutex must be
	 * acquired first.
	 */
	private Object dataMutex = new Object();
	// used in place of a zero timeout, i.e. effectively never times out
	private static final long NO_TIME_OUT_TICK = 630720000000L;
		
	private FilterState filterState = FilterState.FILTER_STATE_STOPED;
	
	/**
	 * Pre-fills every slot of the inherited data array with an empty SectionImpl, so
	 * receiveSection normally reuses slots instead of allocating.
	 */
	protected RingSectionFilterImpl(SectionFilterGroupImpl group, int sectionSize, int ringSize) {
		super(group.getSectionFilterGroup(), sectionSize, ringSize);
		this.group = group;
		this.filterId = -1;
		this.usedIndex = 0;


		data = new SectionImpl[ringSize];
		for (int j = 0; j < ringSize; j++) {
			data[j] = new SectionImpl();
		}
	}


	/**
	 * Returns false without throwing if already started. The superclass call runs before any id is
	 * reserved, so if it throws there is nothing to release.
	 */
	@Override
    public boolean startFiltering(Object appData, int pid, int tableID, int offset, byte[] posFilterDef, byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException,
        ConnectionLostException {
		Log.d(TAG, "startFiltering in filterState=" + filterState );
		
		synchronized(mutex){
			if(filterState == FilterState.FILTER_STATE_STARTED ){
				Log.d(TAG, "startFiltering out fail filterState=" + filterState + ", filterId=" + filterId);
				return false;
			}
			
			super.startFiltering(appData, pid, tableID, offset, posFilterDef, posFilterMask,
				negFilterDef, negFilterMask);
			this.appData = appData;
			this.pid = pid;
			this.tableID = tableID;
			this.offset = offset;
			
			this.posFilterDef	= posFilterDef;
			this.posFilterMask	= posFilterMask;
			this.negFilterDef	= negFilterDef;
			this.negFilterMask	= negFilterMask;
			
			// -1 from the group means no id is free; the start then fails and the state stays
			// STOPED.
			filterId = group.getReservedFilterResource();
			if (filterId == -1) {
				Log.d(TAG, "startFiltering fail 1-1 FilterResourceExceptionImpl filterId=" + filterId);
				throw new FilterResourceExceptionImpl();
			}
			
			boolean isOk = false;
			// The finally block releases the id both when SectionUtils returns false and when it
			// throws, so the group never keeps an id for a filter that did not start.
			try {
				isOk = SectionUtils.startFiltering(
						filterId, pid, tableID, offset, posFilterDef, posFilterMask,
						negFilterDef, negFilterMask );
			} finally {
				if( !isOk ){
					Log.d(TAG, "startFiltering fail 1-2 FilterResourceExceptionImpl filterId=" + filterId);
					group.resetFilterResource(filterId);
					filterId = -1;
				}
			}
			if( !isOk ){
				throw new FilterResourceExceptionImpl();
			}
			
			filterState = FilterState.FILTER_STATE_STARTED;
			
			// Empties every slot and resets usedIndex, so sections from an earlier run are neither
			// returned nor counted toward fullness.
			synchronized(dataMutex){
		  
				/////// init data zone
				for( int i = 0; i < ringSize; i++ ){
					if( data[i] != null){
						data[i].setEmpty();
					}
				}
				
				usedIndex = 0;
				
				/////// change timer
				if(timerTask != null){
					timerTask.cancel();
					timerTask.setCancel(true);
					timerTask = null;
				}
			
				if(timer != null){
					timer.cancel();
					timer.purge();
					timer = null;
				}
			
				timer = new java.util.Timer();
				
				timerTask = new RingTimerTask(this);
				long rTimeout = timeout;
				// A zero timeout becomes NO_TIME_OUT_TICK, 630720000000 ms or 7300 days, rather
				// than a zero delay that would fire a TimeOutEvent at once.
				if(rTimeout == 0)
					rTimeout = NO_TIME_OUT_TICK;
					
				timer.schedule( timerTask, rTimeout);
			}

		}		
		Log.d(TAG, "startFiltering out filterState=" + filterState  + ", filterId=" + filterId);
		return true;
    }
	
	/**
	 * Does no work and reports success; startFiltering does the real start.
	 */
	@Override
	public boolean doStartFilter() throws FilterResourceException, ConnectionLostException, NotAuthorizedException{
		return true;
	}


	/**
	 * Returns false when already stopped. Also called by StopFilterTaskThread while it holds
	 * mutex, which is reentrant.
	 */
	@Override
	public boolean stopFiltering() {
		Log.d(TAG, "stopFiltering in filterState=" + filterState + ", filterId=" + filterId);
		synchronized(mutex){
			
			if (filterState == FilterState.FILTER_STATE_STOPED) {
				Log.d(TAG, "stopFiltering 1-0 fail filterId=" + filterId);
				return false;
			}
			
			// A started filter can lack an id after setSectioinFilterId(-1); then only the state,
			// stop thread and timer are reset.
			if( filterId == -1 ){
				Log.d(TAG, "stopFiltering 1-1 fail filterId=" + filterId);
			}else{
				SectionUtils.stopFiltering(filterId);
				group.resetFilterResource(filterId);
				filterId = -1;
				
			}
			
			filterState = FilterState.FILTER_STATE_STOPED;
			
			// isTaskCancel makes a stop thread that has not yet taken mutex return without firing
			// EndOfFilteringEvent, and clearing the field lets receiveSection accept sections
			// again.
			if( mStopFilterTask != null ){
				Log.d(TAG, "stopFiltering to cancel stop thread, filterState=" + filterState + ", filterId=" + filterId);
				mStopFilterTask.isTaskCancel = true;
				mStopFilterTask = null;
			}


			synchronized(dataMutex){
				if(timerTask != null){
					timerTask.cancel();
					timerTask.setCancel(true);
					timerTask = null;
				}
			
				// A cancelled Timer rejects new tasks, which is why startFiltering always creates
				// a fresh one.
				if(timer != null){
					timer.cancel();
					timer.purge();
				}
			}

			Log.d(TAG, "stopFiltering out filterState=" + filterState + ", filterId=" + filterId);
			return true;
		}
	}
	
	/**
	 * Logs and reports success without changing any state.
	 */
	public boolean doStopFilter(){
		Log.d(TAG, "doStopFilter in filterState=" + filterState + ", filterId=" + filterId);
		return true;
	}


	@Override
	public int getSectionFilterId() {
		return filterId;
	}

	/**
	 * Overwrites the held id without returning the previous one to the group.
	 */
	@Override
	public void setSectioinFilterId(int filterId) {
		Log.d(TAG, "setSectioinFilterId filterState=" + filterState + ", filterId=" +filterId + ", this.filterId=" + this.filterId);
		this.filterId = filterId;
		
	}

	@Override
	public boolean isStarted() {
		return filterState == FilterState.FILTER_STATE_STOPED ? false:true;
	}

	/**
	 * Stores one section and notifies listeners; any exception is caught and printed, so the
	 * caller never sees one.
	 */
	@Override
	public void receiveSection(byte[] buffer) {
		Log.d(TAG, "receiveSection in filterState=" + filterState + ", filterId=" + filterId);

		// This check runs outside both locks; once a stop thread is pending, sections are ignored
		// until stopFiltering clears it.
		if( mStopFilterTask != null ){
			Log.d(TAG, "receiveSection not need, is to stop, filterState=" + filterState + ", filterId=" +filterId);
			return;
		}
		
		try {
			boolean fullFlag = false;
			synchronized(dataMutex){
				if (filterState == FilterState.FILTER_STATE_STOPED) {
					Log.d(TAG, "receiveSection dropped, filterState=" + filterState + ", filterId=" + filterId);
					return;
				}
				// Longer sections are cut to sectionSize, e.g. 1200 bytes with sectionSize 1024
				// keeps the first 1024; shorter ones are stored as they are.
				if(buffer.length > sectionSize){
					byte[] tm = buffer;
					buffer = new byte[sectionSize];
					System.arraycopy(tm, 0, buffer, 0, sectionSize);
					Log.e(TAG, "RingSectionFilter receiveSection data is too long! buffer.length=" + buffer.length + ", sectionSize=" + sectionSize);
				}
				
				// look for the next free slot; wrapping back to the start means the ring is full
				int now = usedIndex;
				// Example with ringSize 3, usedIndex 1, slots 1 and 2 full and slot 0 empty: the
				// index moves 1, 2, 0 and stops at 0; had slot 0 been full it would return to 1,
				// equal to now, and set fullFlag.
				while ((data[usedIndex] != null && data[usedIndex] instanceof SectionImpl && data[usedIndex].getFullStatus() )) {
					usedIndex++;
					if (usedIndex >= ringSize) {
						usedIndex = 0;
					}
					if (usedIndex == now) {
						Log.d(TAG, "receiveSection warning: filterState=" + filterState + ", filterId=" +filterId +", usedIndex=" + usedIndex + ", now=" + now);
						fullFlag = true;
						break;
					}
				}
				
				// On a full ring the slot is left untouched and the new section is discarded;
				// otherwise it is written and usedIndex moves past it with wrap.
				if(data[usedIndex] != null && data[usedIndex] instanceof SectionImpl){
					if(!fullFlag){
						((SectionImpl)data[usedIndex]).setData(buffer);

						usedIndex += 1;
						if (usedIndex >= ringSize) {
							usedIndex = 0;
						}
					}
				}else{
					data[usedIndex] = new SectionImpl(buffer);

					usedIndex += 1;
					if (usedIndex >= ringSize) {
						usedIndex = 0;
					}
				}
						
				/////// change timer
				Log.d(TAG, "receiveSection 1-1 timeout=" + timeout + ", filterId=" + filterId + ", fullFlag=" + fullFlag);
				
				// Cancelling on every section makes the timeout count from the last section rather
				// than from the start.
				if(timerTask != null){
					timerTask.cancel();
					timerTask.setCancel(true);
					timerTask = null;
				}
				
				if(timer != null)
					timer.purge();

			}
			
			Log.d(TAG, "receiveSection 1-2 fullFlag=" + fullFlag + ", filterId=" + filterId );
			
			// Only a section that was stored raises SectionAvailableEvent, and the event fires
			// after dataMutex is released.
			if(!fullFlag){
				fireEvent(new SectionAvailableEventImpl(this, appData));
			}else{
				// ring is full: stop filtering on a separate thread
				if( mStopFilterTask == null){
					mStopFilterTask = new StopFilterTaskThread();
					mStopFilterTask.start();
					Log.d(TAG, "receiveSection 1-3 filterState=" + filterState + ", filterId=" + filterId);
				}else{
					Log.d(TAG, "receiveSection 1-4 Exception:  mStopFilterTask is not null,filterState=" + filterState + ", filterId=" + filterId);
				}
			}
		
			// The timeout is re-armed only while space remained and the filter still runs; a full
			// ring gets no timer because the stop thread ends filtering.
			synchronized(dataMutex){
				if(!fullFlag && filterState != FilterState.FILTER_STATE_STOPED){
					if(timer == null)
						timer = new java.util.Timer();
					
					timerTask = new RingTimerTask( this);
					long rTimeout = timeout;
					if(rTimeout == 0)
						rTimeout = NO_TIME_OUT_TICK;
						
					timer.schedule( timerTask, rTimeout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "receiveSection out filterState=" + filterState + ", filterId=" + filterId);
	}

	/**
	 * Returns the ring array itself, so callers see later writes and the setEmpty calls of a
	 * restart.
	 */
	@Override
	public Section[] getSections() {
		return data;

	}

	/**
	 * Reports the loss to the group's listeners with the group as source; this filter's state is
	 * not changed.
	 */
	@Override
	public void receiveForceDisconnected() {
		group.fireEvent(new ForcedDisconnectedEventImpl(group.getSectionFilterGroup()) );
	}
	
	/**
	 * Fires TimeOutEvent with the captured source and the current appData unless the filter has
	 * stopped or this task was cancelled. Both checks use the locks that cancellation takes, so a
	 * task superseded by a new section or a restart does nothing.
	 */
	class RingTimerTask extends NgbTimerTask{
		protected SectionFilter source = null;

		protected RingTimerTask( SectionFilter source){
			this.source = source;
		}

		public void run(){
			Log.d(TAG, "run in filterState=" + filterState + ", filterId=" + filterId);
			
			synchronized (mutex) {
				if (filterState == FilterState.FILTER_STATE_STOPED)	{
					Log.d(TAG, "run 1-1 filterState=" + filterState + ", filterId=" + filterId);
					return;
				}
				
				synchronized(dataMutex){

					if( this.isCancel() ){
						Log.d(TAG, "run 1-2 filterState=" + filterState + ", filterId=" + filterId);
						return;
					}
				}
				
				fireEvent(new TimeOutEventImpl(source, appData));
			}
			Log.d(TAG, "run out filterState=" + filterState + ", filterId=" + filterId);
		}
	}
	
	/**
	 * Non-null while a stop thread is pending; set in receiveSection and cleared in stopFiltering.
	 */
	private StopFilterTaskThread mStopFilterTask = null;
	/**
	 * Stops the filter and then fires EndOfFilteringEvent, both under mutex, unless stopFiltering
	 * cancelled it first.
	 */
	class StopFilterTaskThread extends Thread{
		
		private boolean isTaskCancel = false;

		public void run(){
			Log.d(TAG, "run stopFiltering s filterId=" + filterId + ", isTaskCancel=" + isTaskCancel);
			
			synchronized (mutex) {
				
				Log.d(TAG, "run stopFiltering 1-1 filterId=" + filterId + ", isTaskCancel=" + isTaskCancel);
				if( isTaskCancel ){
					Log.d(TAG, "run stopFiltering not do, filterId=" + filterId + ", isTaskCancel=" + isTaskCancel);
					return;
				}
				
				// Re-enters mutex on the same thread, sets STOPED, clears mStopFilterTask and
				// cancels the timer.
				stopFiltering();
				
				fireEvent(new EndOfFilteringEventImpl(RingSectionFilterImpl.this, RingSectionFilterImpl.this.appData));
			}
			
			Log.d(TAG, "run stopFiltering e filterId=" + filterId );
		}

	}

}
