/*
 * Binder plumbing for one call, putIntoQueue, which hands an Android input event to another
 * process. Proxy writes a presence marker and the event, Stub reads them back and calls the
 * implementation, and the caller waits for the reply. asInterface returns the local object for an
 * in-process binder and a Proxy otherwise.
 */
package android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;

/**
 * The input path of the box: Android input events are put into the NGB event manager's queue.
 */
public interface INgbInputEventService extends IInterface {
    public void putIntoQueue(InputEvent event) throws RemoteException;

    public abstract static class Stub extends Binder implements INgbInputEventService {

        /**
         * A descriptor of its own, so this interface is not interchangeable with
         * INgbEventManagerService even though both offer putIntoQueue.
         */
        private static final String DESCRIPTOR = "android.app.INgbInputEventService";

        /**
         * The only method takes the first call code; INgbEventManagerService uses the same number
         * for isGrabbed, so only the descriptor check keeps the two apart.
         */
        static final int TRANSACTION_putIntoQueue = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INgbInputEventService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof INgbInputEventService)) {
                return (INgbInputEventService) iin;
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
            case TRANSACTION_putIntoQueue: {
                data.enforceInterface(DESCRIPTOR);
                InputEvent _arg0;
                // 0 marks a null event; any other int means an InputEvent follows.
                if (0 != data.readInt()) {
                    _arg0 = InputEvent.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
                this.putIntoQueue(_arg0);
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        private static class Proxy implements INgbInputEventService {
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

            public void putIntoQueue(InputEvent event) throws RemoteException {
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
                    // Two-way: the caller blocks until the other process has run putIntoQueue, and
                    // an exception thrown there comes back through readException.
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
