package org.ixnelix.event;

import impl.ngb.event.EventManagerImpl;

import org.ixnelix.appmanager.application.AppID;

/**
 * 
 * EventManager is the Singleton to process the events between applications.
 */
public class EventManager {

    /**
     * Created by the first getInstance() call; later calls return this same object.
     */
    private static EventManager THE_INSTANCE	= null;	/* for singleton */

    /**
     * Set once by the constructor; the methods below still check it for null and then return null
     * or do nothing.
     */
    private EventManagerImpl impl = null;

    /**
     * Constructs a EventManager Object
     */
    protected EventManager() {
	// This is the only constructor, so every EventManager, including a subclass, gets its own
	// EventManagerImpl here.
	impl = new EventManagerImpl();
    }

    /**
     * Get the unique EventManager object within this process.
     * this is Singleton.
     * 
     * @return the EventManager object created within this process.
     */
    public static synchronized EventManager getInstance() {
	if (THE_INSTANCE == null) {
	    THE_INSTANCE = new EventManager();
	}
	return THE_INSTANCE;
    }

    /**
     * This method is used by application to grab some events with specified 
     * subtype and event code range. The parameter minCode must be less than 
     * or equal to maxCode.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param subtype int - event subtype.
     * @param minCode int - minimum of event code range to be handled.
     * @param maxCode int - maximum of event code range to be handled.
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     * @throws EventHasGrabbedException - This exception is thrown if the subtype/range 
     * has already been grabbed by other applications.
     */
    public NgbEventListenerHandle addGrabEventListener(int type, int subtype, int minCode, int maxCode, 
		NgbEventListener listener) throws EventHasGrabbedException, SecurityException {
	// Callers get null instead of a handle in this case and must not pass it on as if it were
	// registered.
	if (impl == null)
	    return null;

	// minCode <= maxCode is not checked here; range checks and conflicts with other applications'
	// grabs are left to the implementation, which may throw EventHasGrabbedException or
	// SecurityException.
	return impl.addGrabEventListener(type, subtype, minCode, maxCode, listener);
    }

    /**
     * This method is used by application to grab some events with specified subtype and event code.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param subtype int - event subtype.
     * @param code int - event code
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     * @throws EventHasGrabbedException - This exception is thrown if the subtype has 
     * already been grabbed by other applications.
     */
    public NgbEventListenerHandle addGrabEventListener(int type, int subtype, int code, NgbEventListener listener) 
	throws EventHasGrabbedException, SecurityException {
	// Same null rule as the range overload: no handle is returned.
	if (impl == null)
	    return null;

	return impl.addGrabEventListener(type, subtype, code, listener);
    }
	
    /**
     * This method is used by application to grab some events with specified subtype and event code.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param subtype int - event subtype.
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     * @throws EventHasGrabbedException - This exception is thrown if the subtype has already been grabbed by other applications.
     */
    public NgbEventListenerHandle addGrabEventListener(int type, int subtype, 
		NgbEventListener listener) throws EventHasGrabbedException, SecurityException {
	// Passes ANY_CODE (0) as the code; the null check happens in the four-argument overload.
	return addGrabEventListener(type, subtype, NgbEvent.ANY_CODE, listener);
    }

    /**
     * This method is used by application to grab some events with specified subtype and event code.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     * @throws EventHasGrabbedException - This exception is thrown if the subtype has 
     * already been grabbed by other applications.
     */
    public NgbEventListenerHandle addGrabEventListener(int type, NgbEventListener listener) 
	throws EventHasGrabbedException, SecurityException {
	// Passes ANY_SUBTYPE and ANY_CODE (both 0), so only the type is given by the caller.
	return addGrabEventListener(type, NgbEvent.ANY_SUBTYPE, NgbEvent.ANY_CODE, listener);
    }

    /**
     * This method is used by application to ungrab some events with specified 
     * subtype and event code range.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param subtype int - event subtype.
     * @param minCode int - minimum of event code range to be handled.
     * @param maxCode int - maximum of event code range to be handled.
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     */
    public NgbEventListenerHandle addUnGrabEventListener(int type, int subtype, int minCode, int maxCode, 
		NgbEventListener listener) {
    	// Ungrab requests return null here rather than a handle, as the grab methods do.
    	if (impl == null)
    		return null;

	// Unlike the grab methods, no EventHasGrabbedException is declared, since an ungrab does not
	// claim events from other applications.
	return impl.addUnGrabEventListener(type, subtype, minCode, maxCode, listener);
    }

    /**
     * This method is used by application to ungrab some events with specified 
     * subtype and event code.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param subtype int - event subtype.
     * @param code int - event code
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     */
    public NgbEventListenerHandle addUnGrabEventListener(int type, int subtype, int code, 
		NgbEventListener listener) {
    	if (impl == null)
    		return null;

	return impl.addUnGrabEventListener(type, subtype, code, listener);
    }

    /**
     * This method is used by application to ungrab some events with specified 
     * subtype and event code.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param subtype int - event subtype.
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     */
    public NgbEventListenerHandle addUnGrabEventListener(int type, int subtype, 
                NgbEventListener listener) {
		// Passes ANY_CODE (0); the null check happens in the four-argument overload.
		return addUnGrabEventListener(type, subtype, NgbEvent.ANY_CODE, listener);
    }

    /**
     * This method is used by application to ungrab some events with specified 
     * subtype and event code.
     * 
     * @param type int - event type among NgbEvent.KEY_EVENT, NgbEvent.MOUSE_EVENT, 
     * NgbEvent.USB_EVENT, NgbEvent.NETWORK_EVENT, NgbEvent.CABLE_EVENT, NgbEvent.USER_EVENT.
     * @param listener NgbEventListener - listener for handling the event
     * @return NgbEventListenerHandle associated with listener, number of range options, and options.
     */
    public NgbEventListenerHandle addUnGrabEventListener(int type, 
                NgbEventListener listener) {
		// Passes ANY_SUBTYPE and ANY_CODE (both 0), leaving only the type to choose the events.
		return addUnGrabEventListener(type, NgbEvent.ANY_SUBTYPE, NgbEvent.ANY_CODE, listener);
	}

    /**
     * This method is used by application to remove NgbEventListenerHandle from event manager.
     * 
     * @param handle to register.
     */
    public void removeEventListener(NgbEventListenerHandle handle) {
        if (impl == null)
            return;

        // The handle is passed through unchanged, null included; what an unknown or already
        // removed handle does is decided by the implementation.
        impl.removeEventListener(handle);
    }

    /**
     * This method is used to broadcast a event evt to listeners.
     * @param evt NgbEvent to broadcast.
     */
    public void broadcastEvent(NgbEvent evt) {
        // A broadcast is only sendEvent with a null AppID; there is no separate broadcast path.
        sendEvent(null, evt);
    }

    /**
     * Sends an event to the listeners of the given application.
     * 
     * @param appID target application, or null for all listeners.
     * @param evt NgbEvent to send.
     */
    public void sendEvent(AppID appID, NgbEvent evt) {
        if (impl == null)
            return;

        // Delivery, including the null AppID case, is done entirely by the implementation; this
        // class filters nothing.
        impl.sendEvent(appID, evt);
    }
}
