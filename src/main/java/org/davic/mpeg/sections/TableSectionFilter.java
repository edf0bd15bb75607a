package org.davic.mpeg.sections;

/**
 * A filter that collects every section of one table.
 */
public abstract class TableSectionFilter extends SectionFilter {
	protected Section[] data = null;

	protected TableSectionFilter(SectionFilterGroup current, int sectionSize) {
		super(current, sectionSize);
	}

	public Section[] getSections() throws FilteringInterruptedException {
		return data;
	}
}
