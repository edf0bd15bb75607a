package org.davic.mpeg.sections;

/**
 * A filter that keeps one section: the first one that matches after filtering starts.
 */
public abstract class SimpleSectionFilter extends SectionFilter {
	protected Section data = null;

	protected SimpleSectionFilter(SectionFilterGroup current, int sectionSize) {
		super(current, sectionSize);
	}

	public Section getSection() throws FilteringInterruptedException {
		return data;
	}
}
