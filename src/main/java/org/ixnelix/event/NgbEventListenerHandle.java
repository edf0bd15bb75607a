package org.ixnelix.event;

/**
 * NgbEventListenerHandle defines a handle used to register and remove some events.
 */
public interface NgbEventListenerHandle {

    /**
     * Get the listener associated with this handle.
     * 
     * @return the NgbEventListener associated with this handle.
     */
    public NgbEventListener getListener();

    /**
     * Get the the event type.
     * 
     * @return the event type,  ANY_TYPE, KEY_EVENT/MOUSE_EVENT.
     */
    public int getType();

    /**
     * Get the event subtype.
     * 
     * @return the event subtype,  ANY_SUBTYPE, KEY_PRESSED, KEY_RELEASED,MOUSE_PRESSED, MOUSE_RELEASED, MOUSE_MOVED...
     */
    public int getSubType();

    /**
     * Get event code.
     * 
     * @return the event code.
     */
    public int getCode();

    /**
     * Get the event code range.
     * 
     * @return the mimimum of  event code.
     */
    public int getMinCode();

    /**
     * Get the event code range.
     * 
     * @return the maximum of  event code.
     */
    public int getMaxCode();
}
