/*
 * Key event built from service data. It is kept in a static pool of at most MAX_RECYCLED
 * instances, linked through mNext and guarded by gRecyclerLock. obtain takes the top of the pool
 * or allocates a new event, then sets subtype, code and source. recycle resets the fields and
 * pushes the event back if the pool has room.
 */
package impl.ngb.event;

import org.ixnelix.event.KeyEvent;
import org.ixnelix.event.NgbEvent;

/**
 * Class of KeyEvent's implement for NgbEventManagerService
 * 
 *
 */
public class KeyEventImpl extends KeyEvent {	
	@Deprecated
	protected KeyEventImpl(int source, int subtype, int code) {
		super(source, subtype, code);
	}
	
	private static final Object gRecyclerLock = new Object();
	private static int gRecyclerUsed = 0;
    private static KeyEventImpl gRecyclerTop = null;    
    private KeyEventImpl mNext;
    /**
     * Set by recycle and cleared by obtain; a second recycle with no obtain in between throws
     * RuntimeException.
     */
    private boolean mRecycled;
    private static final int MAX_RECYCLED = 10;
    
    private KeyEventImpl() {
    	super(-1, 0, 0);
        mNext = null;
        mRecycled = false;
        initialize();
    }
    
    private void initialize() {
    	type		= NgbEvent.KEY_EVENT;
		subtype 	= 0;
		code 		= 0;		
		source		= -1;
    }
    
    private static KeyEventImpl obtain() {
    	final KeyEventImpl ev;
		synchronized (gRecyclerLock) {
			ev = gRecyclerTop;
			if (ev == null) {
				return new KeyEventImpl();
			}
			gRecyclerTop = ev.mNext;
			gRecyclerUsed -= 1;
		}
		ev.mRecycled = false;
		ev.mNext = null;
		return ev;
    }
	
	protected static KeyEventImpl obtain(int source, int subtype, int code) {
		KeyEventImpl newEvent = obtain();
		newEvent.subtype 	= subtype;
		newEvent.code 		= code;		
		newEvent.source		= source;
		return newEvent;
	}
	
	protected final void recycle() {
        if (mRecycled) {
            throw new RuntimeException(toString() + " recycled twice!");
        }
        mRecycled = true;
        
        synchronized (gRecyclerLock) {
            // When the pool already holds 10 events, this one is marked recycled but not linked
            // in, so it is left for garbage collection.
            if (gRecyclerUsed < MAX_RECYCLED) {
                gRecyclerUsed++;
                mNext = gRecyclerTop;
                gRecyclerTop = this;
                initialize();
            };
        }
    }
}
