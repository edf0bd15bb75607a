package org.ixnelix.system.ota;

/**
 * Represents a handler for {@link OTAEvent}s.
 *
 */
public interface OTAEventListener {
	
	/**
	 * Process event.
	 * @param event OTA event.
	 */
	void processEvent(OTAEvent event);
}
