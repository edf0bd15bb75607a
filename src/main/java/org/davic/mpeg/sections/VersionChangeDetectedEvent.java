package org.davic.mpeg.sections;

/**
 * Tells that a table filter received a section of another version than the ones it holds.
 */
public class VersionChangeDetectedEvent extends SectionFilterEvent {
	private int originalVersion;
	private int newVersion;

	protected VersionChangeDetectedEvent(TableSectionFilter f, Object appData, int originalVersion, int newVersion) {
		super(f, appData);
		this.originalVersion = originalVersion;
		this.newVersion = newVersion;
	}

	public int getOriginalVersion() {
		return originalVersion;
	}

	public int getNewVersion() {
		return newVersion;
	}
}
