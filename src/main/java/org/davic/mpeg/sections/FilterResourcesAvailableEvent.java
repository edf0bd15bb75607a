/*
 * Resource status event whose source is the SectionFilterGroup given at construction.
 */
package org.davic.mpeg.sections;

import org.davic.resources.ResourceStatusEvent;

public class FilterResourcesAvailableEvent extends ResourceStatusEvent {
	protected FilterResourcesAvailableEvent(SectionFilterGroup source) {
		super(source);
	}
}
