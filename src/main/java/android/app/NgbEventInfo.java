package android.app;

import android.os.Parcel;
import android.os.Parcelable;

import org.ixnelix.event.NgbEvent;

/**
 * Describes an input event notification, such as a key or mouse activity,
 * that can be passed between processes.
 *
 */
public class NgbEventInfo implements Parcelable {
    /**
     * The type of the input event.
     */
    public int type;
    /**
     * Subtype.
     */
    public int subtype;
    /**
     * Code.
     */
    public int code;
    /**
     * The source of the input event.
     */
    public int source;
    /**
     * The value for x-axis from mouse event.
     */
    public int x;
    /**
     * The value for y-axis from mouse event.
     */
    public int y;
    /**
     * The payload of user event.
     */
    public byte[] payload;
    
    private static final int MAX_RECYCLED = 10;

    private static final Object gRecyclerLock = new Object();
    private static int gRecyclerUsed = 0;
    private static NgbEventInfo gRecyclerTop = null;

    private NgbEventInfo mNext = null;
    private boolean mRecycled = false;
    
    private NgbEventInfo() {
        initialize();
    }

    private void initialize() {
        type = 0;
        subtype = 0;
        code = 0;
        source = -1;
        x = -1;
        y = -1;
        payload = null;
    }

    private static NgbEventInfo obtain() {
        final NgbEventInfo ev;
        synchronized (gRecyclerLock) {
            ev = gRecyclerTop;
            if (ev == null) {
                return new NgbEventInfo();
            }
            gRecyclerTop = ev.mNext;
            gRecyclerUsed -= 1;
        }
        ev.mRecycled = false;
        ev.mNext = null;
        return ev;
    }

    /**
     * Create NgbEventInfo
     * 
     * @param type The type of the input event.
     * @param subtype Subtype.
     * @param code Code.
     * 
     * @hide
     */
    public static NgbEventInfo obtain(int type, int subtype, int code) {
        NgbEventInfo event = obtain();
        event.type = type;
        event.subtype = subtype;
        event.code = code;
        return event;
    }

    /**
     * Recycles an NgbEventInfo that has been used, allowing it to be used again in
     * the future.
     * 
     * @hide
     */
    public final void recycle() {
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
            }
        }
    }

    /**
     * Returns whether this event matches the target event, treating the
     * ANY_* values as wildcards.
     * 
     * @param event The event.
     * 
     * @return true or false.
     * 
     * @hide
     */
    public boolean have(NgbEventInfo event) {
        if (event == null) {
            return false;
        }

        if (type != NgbEvent.ANY_TYPE && event.type != NgbEvent.ANY_TYPE
                && type != event.type) {
            return false;
        }

        if (subtype != NgbEvent.ANY_SUBTYPE && event.subtype != NgbEvent.ANY_SUBTYPE
                && subtype != event.subtype) {
            return false;
        }

        if (code != NgbEvent.ANY_CODE && event.code != NgbEvent.ANY_CODE
                && code != event.code) {
            return false;
        }

        return true;
    }

    /**
     * Returns event equals target event.
     * 
     * @param obj The object.
     * @return true or false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof NgbEventInfo)) {
            return false;
        }

        NgbEventInfo event = (NgbEventInfo) obj;
        if (type != event.type || subtype != event.subtype
                || code != event.code) {
            return false;
        }

        if (type == NgbEvent.KEY_EVENT || type == NgbEvent.NETWORK_EVENT) {
            return source == event.source;
        }

        if (type == NgbEvent.MOUSE_EVENT) {
            return x == event.x && y == event.y;
        }

        if (type == NgbEvent.CABLE_EVENT || type == NgbEvent.USB_EVENT) {
            return true;
        }

        if (type == NgbEvent.USER_EVENT) {
            if (payload == event.payload) {
                return true;
            } else if (payload != null && event.payload != null
                    && payload.length == event.payload.length) {
                for (int i = 0; i < payload.length; i++) {
                    if (payload[i] != event.payload[i]) {
                        return false;
                    }
                }
                return true;
            }

            return false;
        }

        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(subtype);
        dest.writeInt(code);

        if (type == NgbEvent.KEY_EVENT || type == NgbEvent.NETWORK_EVENT) {
            dest.writeInt(source);
        } else if (type == NgbEvent.MOUSE_EVENT) {
            dest.writeInt(x);
            dest.writeInt(y);
        } else if (type == NgbEvent.USER_EVENT) {
            if (payload == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(payload.length);
                if (payload.length > 0) {
                    dest.writeByteArray(payload);
                }
            }
        }
    }

    public static final Creator<NgbEventInfo> CREATOR = new Creator<NgbEventInfo>() {

        public NgbEventInfo createFromParcel(Parcel parcel) {
            NgbEventInfo ev = NgbEventInfo.obtain(parcel.readInt(), parcel.readInt(),
                    parcel.readInt());

            if (ev.type == NgbEvent.KEY_EVENT || ev.type == NgbEvent.NETWORK_EVENT) {
                ev.source = parcel.readInt();
            } else if (ev.type == NgbEvent.MOUSE_EVENT) {
                ev.x = parcel.readInt();
                ev.y = parcel.readInt();
            } else if (ev.type == NgbEvent.USER_EVENT) {
                int len = parcel.readInt();
                if (len == -1) {
                    ev.payload = null;
                } else {
                    ev.payload = new byte[len];
                    if (len > 0) {
                        parcel.readByteArray(ev.payload);
                    }
                }
            }
            
            return ev;
        }

        public NgbEventInfo[] newArray(int size) {
            return new NgbEventInfo[size];
        }
    };
}
