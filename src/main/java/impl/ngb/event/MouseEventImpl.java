/*
 * Mouse event built from service data and pooled like the key events: a static stack of at most
 * MAX_RECYCLED instances, linked by mNext under gRecyclerLock. obtain pops an event or allocates
 * one, then sets subtype, code and coordinates. recycle resets it to MOUSE_EVENT with x and y of
 * -1 and pushes it back when there is room.
 */
package impl.ngb.event;

import org.ixnelix.event.MouseEvent;
import org.ixnelix.event.NgbEvent;

/**
 * Class of MouseEvent's implement for NgbEventManagerService
 * 
 *
 */
public class MouseEventImpl extends MouseEvent {	
	@Deprecated
	protected MouseEventImpl(int subtype, int x, int y) {
		super(subtype, x, y);
	}
	
	@Deprecated
	protected MouseEventImpl(int subtype, int x, int y, int button) {
		super(subtype, x, y, button);
	}
	
	private static final Object gRecyclerLock = new Object();
	private static int gRecyclerUsed = 0;
    private static MouseEventImpl gRecyclerTop = null;    
    private MouseEventImpl mNext;
    private boolean mRecycled;
    private static final int MAX_RECYCLED = 10;
    
    private MouseEventImpl() {
    	super(0, -1, -1);
        mNext = null;
        mRecycled = false;
        initialize();
    }
    
    private void initialize() {
    	type		= NgbEvent.MOUSE_EVENT;
		subtype 	= 0;
		code 		= 0;
		x 			= -1;
		y 			= -1;
    }
    
    private static MouseEventImpl obtain() {
    	final MouseEventImpl ev;
		synchronized (gRecyclerLock) {
			ev = gRecyclerTop;
			if (ev == null) {
				return new MouseEventImpl();
			}
			gRecyclerTop = ev.mNext;
			gRecyclerUsed -= 1;
		}
		ev.mRecycled = false;
		ev.mNext = null;
		return ev;
    }
	
	/**
	 * Without a code argument the event gets NgbEvent.ANY_CODE; NgbEventListenerHandleImpl uses
	 * the four-argument form to pass on the service's code.
	 */
	protected static MouseEventImpl obtain(int subtype, int x, int y) {
		MouseEventImpl newEvent = obtain();
		newEvent.subtype 	= subtype;
		newEvent.code 		= NgbEvent.ANY_CODE;
		newEvent.x 			= x;
		newEvent.y 			= y;
		return newEvent;
	}
	
	protected static MouseEventImpl obtain(int subtype, int x, int y, int code) {
		MouseEventImpl newEvent = obtain();
		newEvent.subtype 	= subtype;
		newEvent.code 		= code;
		newEvent.x 			= x;
		newEvent.y 			= y;
		return newEvent;
	}
	
	/**
	 * Throws RuntimeException on a second call before the next obtain; when the pool already holds
	 * 10 events, this one is only marked recycled and is not kept.
	 */
	protected final void recycle() {
        if (mRecycled) {
            throw new RuntimeException(toString() + " recycled twice!");
        }
        mRecycled = true;
        
        synchronized (gRecyclerLock) {
            if (gRecyclerUsed < MAX_RECYCLED) {
                gRecyclerUsed++;
                mNext = gRecyclerTop;
                gRecyclerTop = this;
                initialize();
            };
        }
    }
}
