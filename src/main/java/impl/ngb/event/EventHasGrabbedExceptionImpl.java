/*
 * Lets this package build EventHasGrabbedException instances, with or without a message, for grab
 * conflicts found by EventManagerImpl.
 */
package impl.ngb.event;

import org.ixnelix.event.EventHasGrabbedException;

/**
 * Class of EventHasGrabbedException's implement
 * 
 *
 */
public class EventHasGrabbedExceptionImpl extends EventHasGrabbedException {
	protected EventHasGrabbedExceptionImpl() {
		super();
	}

	protected EventHasGrabbedExceptionImpl(String info) {
		super(info);
	}
}
