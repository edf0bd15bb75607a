/*
 * Binder plumbing for the listener side of the NGB event manager. The interface lists the calls
 * the service makes on a listener. Stub unpacks incoming transactions in the listener's process
 * and calls the implementation, and Proxy packs the same calls into parcels on the caller's side.
 * asInterface decides which side a caller gets: the local Stub when the binder lives in the same
 * process, otherwise a Proxy wrapping it. A call runs Proxy method, transact with its code, the
 * onTransact switch, the implementation, then the reply back, except notifyEvent, which is
 * one-way.
 */
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A listener registered with the NGB event manager service: the service numbers it, asks which
 * application it belongs to and hands it the events it covers.
 */
public interface INgbEventListener extends IInterface {
    public boolean isValid() throws RemoteException;
    public void setListenerID(int id) throws RemoteException;
    public int getListenerID() throws RemoteException;
    public int getAppOID() throws RemoteException;
    public int getAppAID() throws RemoteException;
    /** Sent one-way; the listener recycles the info it is given. */
    public void notifyEvent(NgbEventInfo eventType) throws RemoteException;

    public abstract static class Stub extends Binder implements INgbEventListener {

        /**
         * Written as the first item of every request and checked by enforceInterface in
         * onTransact; both ends must use the same string or each call is refused.
         */
        private static final String DESCRIPTOR = "android.app.INgbEventListener";

        /**
         * Codes follow the method order from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on
         * them, so inserting a method in the middle shifts every later code.
         */
        static final int TRANSACTION_isValid = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setListenerID = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getListenerID = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAppOID = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getAppAID = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_notifyEvent = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it and in-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INgbEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned as is, so its methods run directly on the caller's thread
            // and arguments are not parceled.
            if ((iin != null) && (iin instanceof INgbEventListener)) {
                return (INgbEventListener) iin;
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
                // The framework's query for the descriptor; no arguments are read, so no interface
                // token is checked.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_isValid: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isValid();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_setListenerID: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                this.setListenerID(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_getListenerID: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getListenerID();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getAppOID: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getAppOID();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getAppAID: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.getAppAID();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_notifyEvent: {
                data.enforceInterface(DESCRIPTOR);
                NgbEventInfo _arg0;
                // A leading 0 stands for a null argument, any other int for an NgbEventInfo that
                // follows; this matches the marker Proxy.notifyEvent writes.
                if (0 != data.readInt()) {
                    _arg0 = NgbEventInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.notifyEvent(_arg0);
                // No writeNoException here: the call is one-way, so the caller waits for no reply
                // and nothing written to reply would reach it.
                return true;
            }
            default: {
                // Unknown codes go to Binder, which handles the framework's own transactions and
                // returns false for the rest.
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class Proxy implements INgbEventListener {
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

            public boolean isValid() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call that blocks until the listener's onTransact
                    // has run.
                    mRemote.transact(TRANSACTION_isValid, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in place of the no-exception
                    // header; only then is the int result read, the same order in which the Stub
                    // wrote them.
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool whether transact succeeds or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setListenerID(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    mRemote.transact(TRANSACTION_setListenerID, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getListenerID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getListenerID, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getAppOID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppOID, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getAppAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAppAID, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void notifyEvent(NgbEventInfo eventType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (eventType != null) {
                        _data.writeInt(1);
                        eventType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns once the request is sent, with a null reply; an
                    // exception thrown by the listener never reaches this caller.
                    mRemote.transact(TRANSACTION_notifyEvent, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
