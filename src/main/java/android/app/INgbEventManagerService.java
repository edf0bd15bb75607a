/*
 * Binder plumbing for the NGB event manager service. The interface lists what clients may ask of
 * it, Stub decodes requests inside the service's process and calls the implementation, and Proxy
 * encodes them in the client. Listeners travel as binder objects, so a listener passed in comes
 * out on the service side as an INgbEventListener through which the service later calls back into
 * the client. Every call here is two-way: Proxy waits, then reads a possible exception and, for
 * the three boolean calls, a 1 or 0 result. Arguments go in parameter order, with a presence
 * marker before each parcelable.
 */
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;

/**
 * The NGB event manager service ("ngb_eventmanager"): grab and ungrab registrations, sending of
 * NGB events and the queue of Android input events.
 */
public interface INgbEventManagerService extends IInterface {
    public boolean isGrabbed(NgbEventInfo event) throws RemoteException;
    public boolean addGrabEventListener(NgbEventInfo event, INgbEventListener listener) throws RemoteException;
    public boolean addUnGrabEventListener(NgbEventInfo event, INgbEventListener listener) throws RemoteException;
    public void removeEventListener(INgbEventListener listener) throws RemoteException;
    public void sendEvent(int oid, int aid, NgbEventInfo event) throws RemoteException;
    public void putIntoQueue(InputEvent event) throws RemoteException;

    public abstract static class Stub extends Binder implements INgbEventManagerService {

        /**
         * Differs from the descriptor of INgbInputEventService; a putIntoQueue request sent here
         * with that interface's code FIRST_CALL_TRANSACTION would otherwise be taken as isGrabbed,
         * but enforceInterface rejects it.
         */
        private static final String DESCRIPTOR = "android.app.INgbEventManagerService";

        /**
         * Codes count from FIRST_CALL_TRANSACTION in method order, isGrabbed being +0 and
         * putIntoQueue +5; Stub and Proxy must share them.
         */
        static final int TRANSACTION_isGrabbed = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addGrabEventListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_addUnGrabEventListener = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_removeEventListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_sendEvent = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_putIntoQueue = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the service object itself for an in-process caller, and
         * a Proxy otherwise.
         */
        public static INgbEventManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof INgbEventManagerService)) {
                return (INgbEventManagerService) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_isGrabbed: {
                data.enforceInterface(DESCRIPTOR);
                NgbEventInfo _arg0;
                // 0 marks a null event; otherwise NgbEventInfo.CREATOR reads the fields that
                // writeToParcel wrote, in the same order.
                if (0 != data.readInt()) {
                    _arg0 = NgbEventInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // Runs on a binder thread of the service's process, so the implementation may be
                // called from several threads at once.
                boolean _result = this.isGrabbed(_arg0);
                reply.writeNoException();
                // Booleans go over the wire as int 1 or 0; Proxy treats any nonzero int as true.
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_addGrabEventListener: {
                data.enforceInterface(DESCRIPTOR);
                NgbEventInfo _arg0;
                if (0 != data.readInt()) {
                    _arg0 = NgbEventInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                // The event is read before the listener because Proxy wrote them in that order. A
                // null binder gives a null listener, an in-process one the listener object itself,
                // any other a Proxy whose calls go back to the client.
                INgbEventListener _arg1 = INgbEventListener.Stub.asInterface(data.readStrongBinder());
                boolean _result = this.addGrabEventListener(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_addUnGrabEventListener: {
                data.enforceInterface(DESCRIPTOR);
                NgbEventInfo _arg0;
                if (0 != data.readInt()) {
                    _arg0 = NgbEventInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                INgbEventListener _arg1 = INgbEventListener.Stub.asInterface(data.readStrongBinder());
                boolean _result = this.addUnGrabEventListener(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_removeEventListener: {
                data.enforceInterface(DESCRIPTOR);
                // asInterface builds a new Proxy on each request, so the Proxy objects of two
                // calls for one listener differ and cannot tell listeners apart by identity.
                INgbEventListener _arg0 = INgbEventListener.Stub.asInterface(data.readStrongBinder());
                this.removeEventListener(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_sendEvent: {
                data.enforceInterface(DESCRIPTOR);
                // oid is read before aid, matching Proxy.sendEvent; since both are plain ints, a
                // change of order on one side only would swap them without any error.
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                NgbEventInfo _arg2;
                if (0 != data.readInt()) {
                    _arg2 = NgbEventInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg2 = null;
                }
                this.sendEvent(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_putIntoQueue: {
                data.enforceInterface(DESCRIPTOR);
                InputEvent _arg0;
                if (0 != data.readInt()) {
                    // InputEvent.CREATOR rebuilds the concrete subclass, such as a KeyEvent or
                    // MotionEvent, from the marker that subclass's writeToParcel puts first.
                    _arg0 = InputEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.putIntoQueue(_arg0);
                // The reply only tells the caller that putIntoQueue returned, not how the event
                // was later handled.
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class Proxy implements INgbEventManagerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public boolean isGrabbed(NgbEventInfo event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Two-way: the client thread waits here for the service to answer.
                    mRemote.transact(TRANSACTION_isGrabbed, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean addGrabEventListener(NgbEventInfo event, INgbEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The listener goes as its binder so the service can call it back; a null
                    // listener is sent as a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_addGrabEventListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean addUnGrabEventListener(NgbEventInfo event, INgbEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_addUnGrabEventListener, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void removeEventListener(INgbEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Nothing is read after the exception header since removeEventListener returns
                    // no value.
                    mRemote.transact(TRANSACTION_removeEventListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void sendEvent(int oid, int aid, NgbEventInfo event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(oid);
                    _data.writeInt(aid);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // sendEvent has no result, yet the call is two-way, so an exception thrown in
                    // the service still comes back through readException.
                    mRemote.transact(TRANSACTION_sendEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void putIntoQueue(InputEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        // The event's own writeToParcel writes the subclass marker that
                        // InputEvent.CREATOR needs on the Stub side.
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_putIntoQueue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
