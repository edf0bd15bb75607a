/*
 * Static entry points that forward a filter id with a received section, or a forced disconnection,
 * to SectionFilterGroupManager.
 */
package impl.davic.mpeg.sections;

public class SectionCallbacks {

	public static void reportSection(int filterId, byte[] section){
		SectionFilterGroupManager.reportSection(filterId, section);
	}

	public static void reportForceDisconnected(int filterId){
		SectionFilterGroupManager.reportForceDisconnected(filterId);
	}
}
