/*
 * Lets the manager find a filter by platform id and deliver reports.
 */
package impl.davic.mpeg.sections;

public interface SectionFilterResource {
	public int getSectionFilterId();
	public void setSectioinFilterId(int filterId);
	public boolean isStarted();
	public void receiveSection(byte[] buffer);
	public void receiveForceDisconnected();
}
