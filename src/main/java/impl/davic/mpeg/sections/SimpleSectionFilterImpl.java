/*
 * Runs a one-shot section filter that delivers a single section. startFiltering reserves a filter
 * slot from the owning group, programs it through SectionUtils and optionally arms a timeout
 * timer. Then receiveSection stores the first section, truncated to sectionSize, and fires an
 * availability event; the timer task instead marks a timeout and fires a timeout event;
 * stopFiltering releases the slot and cancels the timer. mutex serialises start, stop and timer
 * runs, while dataMutex guards iState and data and wakes threads blocked in getSection. Where the
 * two locks nest, mutex is always taken first.
 */
package impl.davic.mpeg.sections;

import android.util.Log;

import java.util.Timer;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.FilteringInterruptedException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.SimpleSectionFilter;

public class SimpleSectionFilterImpl extends SimpleSectionFilter implements SectionFilterResource, DavicFilter {
	private static final String TAG = "[ngbj][section][SimpleSectionFilterImpl]";
	protected SectionFilterGroupImpl group = null;
	/**
	 * Reserved slot number from the group, or -1 when no slot is held; every path that releases
	 * the slot resets it to -1.
	 */
	protected int filterId = -1;
	
	protected SimpleSectionFilterImpl(SectionFilterGroupImpl g, int sz) {
		super(g.getSectionFilterGroup(), sz);
		group = g;
	}

	private Object mutex = new Object();
	private Object dataMutex = new Object();

	int pid, tableID, offset;
	byte[] posFilterDef, posFilterMask, negFilterDef, negFilterMask;

	/**
	 * Tracks only started versus stopped, under mutex; the inherited iState can also become
	 * timeout, so after a timeout this stays started and a new start is refused until
	 * stopFiltering runs.
	 */
	private SectionFilter.FilterState filterState = SectionFilter.FilterState.FILTER_STATE_STOPED;
	public boolean startFiltering(Object cbData, int pid, int tableID, int offset, byte[] posFilterDef, byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {
		Log.d(TAG, "startFiltering in iState=" + iState + ", timeout=" + timeout + ", pid="+pid+", tableID="+tableID);

		synchronized (mutex) {
			if(filterState == SectionFilter.FilterState.FILTER_STATE_STARTED){
				Log.d(TAG, "startFiltering out fail filterState=" + filterState + ", filterId=" + filterId);
				return false;
			}

			super.startFiltering(cbData, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
			this.appData = cbData;
			this.pid = pid;
			this.tableID = tableID;
			this.offset = offset;
			this.posFilterDef = posFilterDef;
			this.posFilterMask = posFilterMask;
			this.negFilterDef = negFilterDef;
			this.negFilterMask = negFilterMask;
			
			// -1 from the group means no free slot is available.
			filterId = group.getReservedFilterResource();
			if(filterId == -1){
				Log.d(TAG, "startFiltering fail 1-1 FilterResourceExceptionImpl filterId=" + filterId);
				FilterResourceException e = new FilterResourceExceptionImpl();
				throw e;
			}

			boolean isOk = false;
			// The finally releases the reserved slot whether the native start returns false or
			// throws, so a failed start never keeps a slot; a thrown exception propagates, while
			// false becomes the FilterResourceException below.
			try {
				isOk = SectionUtils.startFiltering(filterId, pid, tableID, offset, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
			} finally {
				if(isOk == false){
					Log.d(TAG, "startFiltering fail 1-2 FilterResourceExceptionImpl filterId=" + filterId);
					group.resetFilterResource(filterId);
					filterId = -1;
				}
			}
			if(isOk == false){
				FilterResourceException e = new FilterResourceExceptionImpl();
				throw e;
			}

			filterState = SectionFilter.FilterState.FILTER_STATE_STARTED;
			synchronized (dataMutex) {				
				iState = SectionFilter.FilterState.FILTER_STATE_STARTED;

				// Dropping the earlier section makes getSection on a restarted filter wait for a
				// fresh one instead of returning old data.
				if(this.data != null){
					this.data.setEmpty();
					this.data = null;
				}
			}
			
			if(timer != null){
				timer.cancel();
				timer.purge();
				timer = null;
			}
			
			// setCancel also covers a task that already passed the Timer's own cancellation and is
			// blocked on mutex; its run checks isCancel first.
			if(timerTask != null){
				timerTask.cancel();
				timerTask.setCancel(true);
				timerTask = null;
			}

			// A timeout of zero or less arms no timer, so the filter waits with no time limit.
			if(timeout > 0){
				timer = new Timer();
				timerTask = new SimpleTimerTask(this);
				timer.schedule(timerTask, timeout);
			}

			Log.d(TAG, "startFiltering out iState=" + iState + ", filterId=" + filterId);
		}

		return true;
	}
	
	public boolean doStartFilter() throws FilterResourceException, ConnectionLostException, NotAuthorizedException {
		return true;
	}

	public boolean stopFiltering() {
		Log.d(TAG, "stopFiltering in iState=" + iState + ", filterId=" + filterId);

		synchronized (mutex) {
			if(filterState == SectionFilter.FilterState.FILTER_STATE_STOPED ){				
				Log.d(TAG, "stopFiltering 1-0 fail filterId=" + filterId);
				return false;
			}

			// Native stop and slot release happen only when a slot is actually held.
			if(filterId == -1){
				Log.d(TAG, "stopFiltering 1-1 fail filterId=" + filterId);
			} else {
				SectionUtils.stopFiltering(filterId);
				group.resetFilterResource(filterId);
				filterId = -1;
			}

			filterState = SectionFilter.FilterState.FILTER_STATE_STOPED;
			if(timer != null){
				timer.cancel();
				timer.purge();
				timer = null;
			}
			if(timerTask != null){
				timerTask.cancel();
				timerTask.setCancel(true);
				timerTask = null;
			}
			
			synchronized (dataMutex) {
				// Waiters in getSection wake here and return a section if one was stored,
				// otherwise they throw.
				if (iState != SectionFilter.FilterState.FILTER_STATE_STOPED) {
					iState = SectionFilter.FilterState.FILTER_STATE_STOPED;
					dataMutex.notifyAll();
				}
			}
			Log.d(TAG, "stopFiltering out iState=" + iState + ", filterId=" + filterId);
		}

		return true;
	}
	
	private void doStopFilterImpl(){
		Log.d(TAG, "doStopFilterImpl in iState=" + iState + ", filterId=" + filterId);
	}
		
	public int getSectionFilterId() {
		return filterId;
	}
	
	public void setSectioinFilterId(int id) {
		Log.d(TAG, "setSectioinFilterId Exception iState=" + iState + ", filterId=" + id);
		
	}
	
	public boolean isStarted() {
		return (iState != SectionFilter.FilterState.FILTER_STATE_STOPED);
	}

	public void receiveSection(byte[] section) {
		Log.d(TAG, "receiveSection in iState=" + iState + ", filterId=" + filterId + ", appData=" + appData);

		try {
			boolean tmp_state = false;

			synchronized (dataMutex){
				// Once the timer has fired or the filter stopped, late sections are ignored.
				if(this.iState != SectionFilter.FilterState.FILTER_STATE_STARTED){
					Log.d(TAG, "receiveSection timeout iState=" + this.iState + ", filterId=" + filterId);
					return;
				}
				
				// A stored section means the event was already fired; the newer section replaces
				// it but no second event is sent.
				if(this.data != null){
					tmp_state = true;
					Log.d(TAG, "receiveSection data is not null, iState=" + this.iState + ", filterId=" + filterId);
				}

				// Truncate sections longer than the filter's section size
				byte[] newSection = section;
				// For example, with sectionSize 1024 a 4096-byte section keeps only its first 1024
				// bytes.
				if(section.length > sectionSize ){
					newSection = new byte[sectionSize];
					System.arraycopy(section, 0, newSection, 0, sectionSize);
					Log.e(TAG, "SimpleSectionFilter receiveSection data is too long! buffer.length=" + newSection.length + ", sectionSize="+ sectionSize);
				}
				this.data = new SectionImpl(newSection);

				dataMutex.notifyAll();
			}

			// The event is fired after dataMutex is released, so listeners do not run while
			// holding it.
			if(!tmp_state)
				fireEvent(new SectionAvailableEventImpl(this, appData));

		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "receiveSection out iState=" + iState + ", filterId=" + filterId+ ", appData=" + appData);
	}

	/**
	 * The disconnection is reported at group level, with the group's public SectionFilterGroup as
	 * the event source.
	 */
	public void receiveForceDisconnected() {
		group.fireEvent(new ForcedDisconnectedEventImpl(group.getSectionFilterGroup()));
	}

	class SimpleTimerTask extends NgbTimerTask {
		protected SectionFilter source = null;
		protected SimpleTimerTask(SectionFilter source) {
			super();
			this.source = source;
		}

		public void run() {
			synchronized(mutex){			
				// A cancelled task may still run if it was already waiting for mutex, so the flag
				// is checked under the lock.
				if(isCancel()){
					Log.d(TAG, "run isCancel iState=" + iState+ ", filterId=" + filterId);
					return;
				}

				synchronized (dataMutex) {
					// A section arrived before the timeout, so the timer leaves the state
					// unchanged and fires nothing.
					if(data != null){
						Log.d(TAG, "run 1-1 iState=" + iState+ ", filterId=" + filterId);
						return;
					}
					
					if(iState != SectionFilter.FilterState.FILTER_STATE_STARTED){
						Log.d(TAG, "run 1-2 iState=" + iState+ ", filterId=" + filterId);
						return;
					}
					
					// The timeout state makes receiveSection ignore late sections and makes
					// waiting getSection calls throw.
					iState = SectionFilter.FilterState.FILTER_STATE_TIMEOUT;
					
					dataMutex.notifyAll();
				}
				fireEvent(new TimeOutEventImpl(source, appData));

			}

			Log.d(TAG, "run out iState=" + iState+ ", filterId=" + filterId);
        }
	}
	
	public Section getSection() throws FilteringInterruptedException {
		Log.d(TAG, "getSection in iState=" + iState+ ", filterId=" + filterId);
		synchronized (dataMutex) {
			// The wait happens at most once, with no loop; an interrupt is printed and not
			// rethrown, and any wake-up with data still null ends in
			// FilteringInterruptedException.
			if (iState == SectionFilter.FilterState.FILTER_STATE_STARTED && data == null) {
				try {
					dataMutex.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// A stored section is returned even after a stop, while a timeout or stop with no
			// section ends in the exception.
			if (data != null) {
				Log.d(TAG, "getSection out data="+data+", iState=" + iState+ ", filterId=" + filterId);
				return data;
			} else {
				Log.d(TAG, "getSection Exception: not found section data, data="+data+", iState=" + iState+ ", filterId=" + filterId);
				throw new FilteringInterruptedExceptionEx(TAG + " getSection: not found section data");
			}
		}
	}
	
	class FilteringInterruptedExceptionEx extends FilteringInterruptedException {
		public FilteringInterruptedExceptionEx(String msg) {
			super(msg);
		}
	}
}
