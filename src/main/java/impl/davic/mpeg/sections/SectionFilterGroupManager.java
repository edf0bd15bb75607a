/*
 * Holds a static registry of attached filter groups and routes platform reports for a filter id to
 * the filter that owns it. Groups enter on a successful attach and leave on detach. A report
 * checks groups in registration order and stops at the first match; exceptions are printed, not
 * thrown to the caller.
 */
package impl.davic.mpeg.sections;

import java.util.Vector;

public class SectionFilterGroupManager {
	private static Object mutex = new Object();
	private static Vector<SectionFilterGroupImpl> groups = new Vector<SectionFilterGroupImpl>();
	
	public static void addSectionFilterGroup(SectionFilterGroupImpl group) {
		synchronized(mutex){
			groups.add(group);
		}
	}
	
	public static void rmSectionFilterGroup(SectionFilterGroupImpl group) {
		synchronized(mutex){
			groups.remove(group);
		}
	}
	
	public static void requestReleaseFilter(SectionFilterGroupImpl group, int needed) {
		SectionFilterGroupImpl[] sfgs = null;
		synchronized(mutex) {
			sfgs = groups.toArray(new SectionFilterGroupImpl[0]);
		}
	}
	//根据filterId来获取要上报的SectionFilterResource对象
	public static void reportSection(int filterId, byte[] buffer) {
		try {
			SectionFilterGroupImpl group = null;
			SectionFilterResource resource = null;
			synchronized(mutex) {
				for (int idx=0; idx < groups.size(); idx++) {
					group = groups.get(idx);
					resource = group.findSectionFilter(filterId);
					if (resource != null) {
						break;
					}
				}
			}
			// Delivery runs outside the registry lock, so a slow receiver does not block other
			// groups' attach or detach; an id that no filter owns is dropped.
			if (resource != null) {
				resource.receiveSection(buffer);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//根据filterId来获取要上报的SectionFilterResource对象
	public static void reportForceDisconnected(int filterId) {
		try {
			SectionFilterGroupImpl group = null;
			SectionFilterResource resource = null;
			synchronized(mutex) {
				for (int idx=0; idx < groups.size(); idx++) {
					group = groups.get(idx);
					resource = group.findSectionFilter(filterId);
					if (resource != null) {
						break;
					}
				}
			}
			if (resource != null) {
				resource.receiveForceDisconnected();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
