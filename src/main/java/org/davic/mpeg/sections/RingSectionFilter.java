/*
 * Section filter that records a ring size beside the inherited section size; the constructor
 * stores only ringSize, and data starts null.
 */
package org.davic.mpeg.sections;

public class RingSectionFilter extends SectionFilter {
	protected Section[] data = null;
	protected int ringSize = 0;
	
	protected RingSectionFilter(SectionFilterGroup current, int sectionSize, int ringSize) {
		super(current, sectionSize);
		this.ringSize = ringSize;
	}
	
	public Section[] getSections() {
		 throw new RuntimeException("getSections not impl");
	}
	
}
