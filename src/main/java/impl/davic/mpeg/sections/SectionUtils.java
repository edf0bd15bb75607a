/*
 * Wraps the native platform filter calls from ngbj_jni and applies negative filtering in Java. The
 * wrappers turn a native result of 0 into true. startFiltering records each filter's conditions by
 * id, and reportSection uses them to drop matching sections before passing the rest, like
 * disconnections, to SectionFilterGroupManager.
 */
package impl.davic.mpeg.sections;

import android.util.Log;

import java.util.HashMap;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.sections.ConnectionLostException;

public class SectionUtils {
	private static final String TAG = "[ngbj][section][SectionUtils]";
	
	static{
		// Runs at class initialisation, so the library loads on first use of this class, and a
		// load failure makes the class unusable.
		System.loadLibrary("ngbj_jni");
	}
	
	// Platform Section Interface API(return available filters)
	private static native int native_getUnusedFilterNumber();

	// Platform Section Interface API(returns a filter-Id)
	private static native int native_requestFilter();

	// Platform Section Interface API
	private static native void native_releaseFilter(int filterId);

	// Platform Section Interface API
	private static native int native_attachStream(int filterId, int tunerId,
			int transportStreamId);

	// Platform Section Interface API
	private static native void native_detachStream(int filterId);

	// Platform Section Interface API
	private static native int native_startFiltering(int filterId, int pid,
			int tableID, int offset, byte[] posFilterDef, byte[] posFilterMask, 
			byte[] negFilterDef, byte[] negFilterMask)
			throws NotAuthorizedException, ConnectionLostException;
	
	//Platform Section Interface API 
	private static native void native_stopFiltering(int filterId);

	// Platform Section Interface API(return available filters)
	public static int getUnusedFilterNumber() {
		return native_getUnusedFilterNumber();
	}

	// Platform Section Interface API(returns a filter-Id)

	public static int requestFilter() {
		return native_requestFilter();
	}

	// Platform Section Interface API
	public static void releaseFilter(int filterId) {
		native_releaseFilter(filterId);
	}
	
	// Platform Section Interface API
	public static boolean attachStream(int filterId, int tunerId, int transportStreamId) {
		Log.d(TAG, "attachStream s"
				+ " filterId=" + filterId + ", tunerId=" + tunerId
				+ ", transportStreamId=" + transportStreamId);
		int ret = native_attachStream(filterId, tunerId, transportStreamId);
		Log.d(TAG, "attachStream e"
				+ " filterId=" + filterId + ", tunerId=" + tunerId
				+ ", transportStreamId=" + transportStreamId+", ret="+ret+", "+((ret==0)?"success":"failure"));
		// Any nonzero result counts as failure: ret 0 gives true, while -1 or 5 gives false.
		if(ret != 0)return false;
		return true;
	}
	// Platform Section Interface API
	public static void detachStream(int filterId) {
		native_detachStream(filterId);
	}

	// Platform Section Interface API
	// The negative filter is kept here and applied in reportSection, not passed to the platform.
	public static boolean startFiltering(int filterId, int pid, int tableID,
			int offset, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws NotAuthorizedException,
			ConnectionLostException {
		Log.d(TAG, "startFiltering s filterId=" + filterId + ", pid=" + pid + ", tableID=" + tableID);
		FilterCondition condition = new FilterCondition();
		condition.posFilterDef = posFilterDef;
		condition.posFilterMask = posFilterMask;
		condition.negFilterDef = negFilterDef;
		condition.negFilterMask = negFilterMask;
		condition.offset = offset;
		condition.tableID = tableID;
		
		// The condition is stored before the native start, so a section reported as soon as
		// filtering begins already meets its negative filter; a restart on the same id replaces
		// the entry.
		synchronized(mutex){
			filterConditionVector.put(filterId, condition);
		}
		
		int ret = native_startFiltering(filterId, pid, tableID, offset, posFilterDef, posFilterMask, null, null);
		Log.d(TAG, "startFiltering e  filterId=" + filterId + ", pid=" + pid + ", tableID=" + tableID+", ret="+ret+", "+((ret==0)?"success":"failure"));
		if(ret!=0)return false;
		return true;
	}
	
	/**
	 * Guards filterConditionVector, which start and stop write and reportSection reads.
	 */
	private static Object mutex = new Object();
	static HashMap<Integer, FilterCondition> filterConditionVector = new HashMap<Integer, FilterCondition>();
	static class FilterCondition{
		int filterId;
		int tableID;
		byte[] posFilterDef;
		byte[] posFilterMask;
		byte[] negFilterDef;
		byte[] negFilterMask;
		int offset;
	}
	// Platform Section Interface API
	public static void stopFiltering(int filterId) {
		// Removed before the native stop, so sections reported from here on reach the manager
		// unchecked.
		synchronized(mutex){
			filterConditionVector.remove(filterId);
		}
		native_stopFiltering(filterId);
	}

	/**
	 * A section is dropped only when every negative-definition byte matches the buffer from
	 * offset, masked where a mask byte exists and exactly where it does not; with no stored
	 * condition or no negative definition, it always passes on.
	 */
	public static void reportSection(int filterId, byte[] buffer) {
		FilterCondition condition = null; 
		synchronized(mutex){
			condition = filterConditionVector.get(filterId);
		}
		if(condition != null){
			byte[] negFilterDef = condition.negFilterDef;
			if(negFilterDef != null){
				byte[] negFilterMask = condition.negFilterMask;
				int offset = condition.offset;
				Log.d(TAG, "reportSection offset:"+offset);
				boolean isIgnore = false;
				// For example, offset 3, definition {0x05}, mask {0x1F}: a buffer[3] of 0x25 masks
				// to 0x05 on both sides and is dropped, while 0x26 masks to 0x06 and is kept. An
				// empty definition never sets isIgnore, so nothing is dropped.
				for(int i=0;i<negFilterDef.length;i++){
					int pos = offset + i;
					// A null buffer, or a definition that runs past the section's end, keeps the
					// section.
					if (buffer == null || pos < 0 || pos >= buffer.length) {
						Log.d(TAG, "reportSection section shorter than negative filter, pos=" + pos);
						isIgnore = false;
						break;
					}
					// Past the mask's end, or with no mask, bytes must be equal outright.
					if (negFilterMask == null || negFilterMask.length <= i) {
						Log.d(TAG, "reportSection buffer[offset + i] " + buffer[offset + i]);
						Log.d(TAG, "reportSection negFilterDef[i] " + negFilterDef[i]);
						if (buffer[offset + i] != negFilterDef[i]) {
							isIgnore = false;
							break;
						}
						isIgnore = true;
					} 
					else if ((buffer[offset + i] & negFilterMask[i]) == (negFilterDef[i] & negFilterMask[i])) {
						isIgnore = true;
					}else {
						Log.d(TAG, "reportSection buffer[offset + i] " + buffer[offset + i]);
						Log.d(TAG, "reportSection negFilterDef[i] " + negFilterDef[i]);
						Log.d(TAG, "reportSection negFilterMask[i] " + negFilterMask[i]);
						isIgnore = false;
						break;
					}
				}
				if(isIgnore){
					Log.d(TAG, "reportSection warning: ignore section!");
					return;
				}
			}
		}
		
		SectionFilterGroupManager.reportSection(filterId, buffer);
	}

	/**
	 * No check is made here; the manager finds the owning filter.
	 */
	public static void reportForceDisconnected(int filterId) {
		SectionFilterGroupManager.reportForceDisconnected(filterId);
	}
}
