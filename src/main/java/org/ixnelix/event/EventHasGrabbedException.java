package org.ixnelix.event;

/**
 * Unchecked, so grab callers are not forced to catch it; the protected constructors limit creation
 * to this package and subclasses.
 */
public class EventHasGrabbedException extends RuntimeException {

    /**
     * Construct a EventHasGrabbedException
     */
    protected EventHasGrabbedException() {
        super();
    }

    /**
     * Construct a EventHasGrabbedException with a explicit reason.
     * @param msg Reason for the exception.
     */
    protected EventHasGrabbedException(String msg) {
        super(msg);
    }
}
