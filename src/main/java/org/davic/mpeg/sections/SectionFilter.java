/*
 * Base for section filters: it records the owning group, the section size, a filter state, a
 * timeout and application data, and it keeps a listener list that fireEvent notifies. Each
 * startFiltering overload passes its arguments to the eight-argument form. Missing values are
 * filled in: tableID -1 when none is given, and offset 0 or 3 depending on whether match bytes are
 * supplied. That form checks the argument combination and throws IllegalFilterDefinitionException
 * on any bad one. setTimeOut stores a non-negative value in the timeout field.
 */
package org.davic.mpeg.sections;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.davic.mpeg.NotAuthorizedException;

public abstract class SectionFilter {
    private final static String TAG = "[ngbj][section][SectionFilter]";
	protected SectionFilterGroup parentGroup = null;
	protected int sectionSize = 0;
	/**
	 * The field initializer and the constructor both start every filter in FILTER_STATE_STOPED.
	 */
	protected enum FilterState {
		FILTER_STATE_STOPED,
		FILTER_STATE_STARTED,
		FILTER_STATE_TIMEOUT,
	}
	protected FilterState iState = FilterState.FILTER_STATE_STOPED;

	/**
	 * Milliseconds as passed to setTimeOut; stays 0 until that method is called.
	 */
	protected long timeout = 0;
	
	protected Timer timer = null;
	
	protected NgbTimerTask timerTask = null;
	
	protected Object appData = null;
	
	/**
	 * Guarded by its own monitor in add, remove and fireEvent; entries are unique and never null.
	 */
	private Vector<SectionFilterListener> vecSectionFilterListeners = null;
	
	protected SectionFilter(SectionFilterGroup current, int sectionSize) {
		parentGroup = current;
		this.sectionSize = sectionSize;
		iState = FilterState.FILTER_STATE_STOPED;
		timeout = 0;
		timer = null;
		appData = null;
		vecSectionFilterListeners = new Vector<SectionFilterListener>();
	}
	
	/**
	 * Copies the listeners to an array under the lock and then calls them outside it. A listener
	 * can therefore add or remove listeners during its callback without holding the lock, and a
	 * listener added meanwhile does not receive this event.
	 */
	protected void fireEvent(SectionFilterEvent event) {
		// A null event is dropped without notice.
		if (event != null) {
			SectionFilterListener[] sfListeners = null;
			synchronized (vecSectionFilterListeners) {
				sfListeners = vecSectionFilterListeners.toArray(new SectionFilterListener[0]);
			}
            for (int i=0; i<sfListeners.length; i++) {
                try {
                	SectionFilterListener sfl = null;
                	sfl = sfListeners[i];
                	Log.d(TAG, "fireEvent i=" + i + ", size=" + sfListeners.length);
                    sfl.sectionFilterUpdate(event);
                } catch(Exception e) {
                	e.printStackTrace();
                }
            }
		}
	}
	
	/**
	 * Null listeners are ignored, and a listener already present (by equals) is not added twice,
	 * so each one gets an event once.
	 */
	public void addSectionFilterListener(SectionFilterListener listener) {
		if (listener != null) {
			synchronized (vecSectionFilterListeners) {
				if (!vecSectionFilterListeners.contains(listener)) {
					vecSectionFilterListeners.add(listener);
				}
			}
		}
		Log.d(TAG, "addSectionFilterListener size=" + vecSectionFilterListeners.size() + ", listener=" + listener);
	}
	
	/**
	 * Removes by equals; a null or absent listener leaves the list unchanged.
	 */
	public void removeSectionFilterListener(SectionFilterListener listener) {
		if (listener != null) {
			synchronized (vecSectionFilterListeners) {
				vecSectionFilterListeners.remove(listener);
			}
		}
		Log.d(TAG, "removeSectionFilterListener size=" + vecSectionFilterListeners.size() + ", listener=" + listener);
	}
	
	public boolean startFiltering(Object appData, int pid) throws FilterResourceException, NotAuthorizedException,
			IllegalFilterDefinitionException, ConnectionLostException {
		// Only this two-argument form refuses a TableSectionFilter; the three-argument form has no
		// such check.
		if (this instanceof TableSectionFilter) {
		    Log.d(TAG, "startFiltering Exception 0 pid=" + pid);
			throw new IllegalFilterDefinitionException();
		}
		// -1 is the lowest tableID the full form accepts; offset 0 is paired with no match bytes.
		return startFiltering(appData, pid, -1, 0, null, null, null, null);
	}

	public boolean startFiltering(Object appData, int pid, int tableID) throws FilterResourceException,
        NotAuthorizedException, ConnectionLostException, IllegalFilterDefinitionException {
		return startFiltering(appData, pid, tableID, 0, null, null, null, null);
	}
	
	public boolean startFiltering(Object appData, int pid, int tableID, byte[] posFilterDef, byte[] posFilterMask)
		throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException,
		ConnectionLostException {
		// Match bytes without an explicit offset are placed at offset 3, the smallest non-zero
		// offset the full form allows.
		return startFiltering(appData, pid, tableID, 3, posFilterDef, posFilterMask, null, null);
	}
	
	public boolean startFiltering(Object appData, int pid, int tableID, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException,
			NotAuthorizedException, ConnectionLostException {
		return startFiltering(appData, pid, tableID, 3, posFilterDef, posFilterMask, negFilterDef, negFilterMask);
	}
	
	public boolean startFiltering(Object appData, int pid, int tableID, int offset, byte[] posFilterDef,
			byte[] posFilterMask) throws FilterResourceException, IllegalFilterDefinitionException,
			NotAuthorizedException, ConnectionLostException {
		return startFiltering(appData, pid, tableID, offset, posFilterDef, posFilterMask, null, null);
	}
	
	public boolean startFiltering(Object appData, int pid, int tableID, int offset, byte[] posFilterDef,
			byte[] posFilterMask, byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException,
			IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {
		// Requires pid ≥ 0, tableID ≥ -1 and offset ≥ 0.
		if (pid < 0 || tableID < -1 || offset < 0) {
		    Log.d(TAG, "startFiltering Exception 1 pid=" + pid + ", tableID=" + tableID + ", offset=" + offset);
			throw new IllegalFilterDefinitionException();
		}
		// The offset must be 0 or lie in 3..31, so 2 and 32 are both rejected.
		if (offset != 0 && (offset < 3 || offset > 31)) {
            Log.d(TAG, "startFiltering Exception 2 pid=" + pid + ", tableID=" + tableID + ", offset=" + offset);
			throw new IllegalFilterDefinitionException();
		}
		// && binds tighter than ||, so three cases fail: a definition without a mask, a mask
		// without a definition, or both present with different lengths. Two nulls, or arrays of
		// equal length, pass.
		if (posFilterDef != null && posFilterMask == null || posFilterDef == null && posFilterMask != null ||
				(posFilterDef != null && posFilterMask != null && posFilterDef.length != posFilterMask.length)) {
		    Log.d(TAG, "startFiltering Exception 3 pid=" + pid + ", tableID=" + tableID + ", offset=" + offset);
			throw new IllegalFilterDefinitionException();
		}
		// The same pairing rule applied to the negative definition and mask.
		if (negFilterDef != null && negFilterMask == null || negFilterDef == null && negFilterMask != null ||
				(negFilterDef != null && negFilterMask != null && negFilterDef.length != negFilterMask.length)) {
            Log.d(TAG, "startFiltering Exception 4 pid=" + pid + ", tableID=" + tableID + ", offset=" + offset);
			throw new IllegalFilterDefinitionException();
		}

		return true;
	}
	
	public boolean stopFiltering() {
		return false;
	}
	
	/**
	 * Zero is accepted; only a negative value throws, and the stored timeout is then left
	 * unchanged.
	 */
	public void setTimeOut(long milliseconds) throws IllegalArgumentException {
		if (milliseconds < 0) {
            Log.d(TAG, "setTimeOut Exception milliseconds=" + milliseconds);
			throw new IllegalArgumentException("[ngbj][section] setTimeOut milliseconds=" + milliseconds);
		}
		timeout = milliseconds;
	}
	
    /**
     * Non-static inner class, so each task holds a reference to the filter that created it; the
     * cancel flag is a plain field with accessors.
     */
    public class NgbTimerTask extends TimerTask {
    	private boolean isCancel = false;
    	
    	public boolean isCancel() {
			return isCancel;
		}
    	
		public void setCancel(boolean isCancel) {
			this.isCancel = isCancel;
		}
		
    	public void run() {
    		
    	}
    }
}
