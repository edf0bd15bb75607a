/*
 * Binder callback that the event manager service holds for each registration, and that also serves
 * as the caller's listener handle. The service sets an id through setListenerID, reads the owning
 * application through getAppOID and getAppAID, and delivers events through notifyEvent.
 * notifyEvent turns each NgbEventInfo into a concrete NgbEvent for the wrapped listener. The code
 * fields record either a single code or a range, with nCode set to INVALID_CODE.
 */
package impl.ngb.event;

import android.app.INgbEventListener;
import android.app.NgbEventInfo;
import android.os.RemoteException;

import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListener;
import org.ixnelix.event.NgbEventListenerHandle;
import org.ixnelix.event.UserEvent;

/**
 * 事件监听者句柄的Java端具体实现
 * 
 *
 */
public class NgbEventListenerHandleImpl extends INgbEventListener.Stub implements NgbEventListenerHandle {

	/**
	 * Zero until the service calls setListenerID.
	 */
	private int nId;
	private int nType;
	private int nSubtype;
	private int nCode;
	private int nMincode;
	private int nMaxcode;

	private NgbEventListener listener = null;

	@Override
	public boolean isValid() throws RemoteException {	
		return true;
	}

	@Override
	public void setListenerID(int id) throws RemoteException {
		nId = id;
	}

	@Override
	public int getListenerID() throws RemoteException {
		return nId;
	}

	@Override
	public int getAppOID() throws RemoteException {
		// Stays -1 when the listener has no AppID, and also when listener is null or getAppID
		// throws, since the exception is caught and printed.
		int ret = -1;
		try {
			AppID id = listener.getAppID();
			if (id != null)
				ret =  id.getOID();
		} catch (Exception e) {e.printStackTrace();}	
		return ret;
	}

	@Override
	public int getAppAID() throws RemoteException {
		int ret = -1;
		try {
			AppID id = listener.getAppID();
			if (id != null)
				ret =  id.getAID();
		} catch (Exception e) {e.printStackTrace();}	
		return ret;		
	}
	
	@Override
	public void notifyEvent(NgbEventInfo eventType) throws RemoteException {
		if (eventType==null) return;
		NgbEvent e = null;
		if (eventType.type == NgbEvent.KEY_EVENT) {
			// Key and mouse events come from their pools and go back after the listener returns,
			// so a listener must not keep them: after recycle their fields may be reset and the
			// object reused.
			e = KeyEventImpl.obtain(eventType.source, eventType.subtype , eventType.code);
		} else if (eventType.type == NgbEvent.MOUSE_EVENT) {
			e = MouseEventImpl.obtain(eventType.subtype, eventType.x , eventType.y, eventType.code);
		} else if (eventType.type == NgbEvent.NETWORK_EVENT) {
			e = new NetworkEventImpl(eventType.source, eventType.subtype);
		} else if (eventType.type == NgbEvent.USB_EVENT) {
			e = new UsbEventImpl(eventType.subtype);
		} else if (eventType.type == NgbEvent.CABLE_EVENT) {
			e = new CableEventImpl(eventType.subtype);
		} else if (eventType.type == NgbEvent.USER_EVENT) {
			e = new UserEvent(eventType.subtype, eventType.code, eventType.payload);
		}else {
			return;
		}
		if (listener != null) {
			// Listener exceptions are printed and swallowed, so the event and eventType are still
			// recycled and no error reaches the service.
			try {		
				System.out.println("NgbEvent Binder Client: code = " + e.getCode());			
				listener.notifyEvent(e);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		// only pooled event types are handed back to their recyclers
		if(eventType.type == NgbEvent.KEY_EVENT)
			((KeyEventImpl)e).recycle();
		else if(eventType.type == NgbEvent.MOUSE_EVENT)
			((MouseEventImpl)e).recycle();
		eventType.recycle();
	}
	
	public NgbEventListenerHandleImpl(int type, int subtype, int code, NgbEventListener listener) {
		nId = 0;
		
		nType		= type;
		nSubtype	= subtype;
		nCode		= code;
		// ANY_CODE is stored as nCode, with both bounds INVALID_CODE; a concrete code such as 5
		// gives nMincode = nMaxcode = 5.
		if (code == NgbEvent.ANY_CODE) {
			nMincode = NgbEvent.INVALID_CODE;
			nMaxcode = NgbEvent.INVALID_CODE;
		} else {
			nMincode = code;
			nMaxcode = code;
		}

		this.listener = listener;
	}

	public NgbEventListenerHandleImpl(int type, int subtype, int mincode, int maxcode, NgbEventListener listener) {
		nId = 0;
		
		nType		= type;
		nSubtype	= subtype;
		nCode		= NgbEvent.INVALID_CODE;
		nMincode	= mincode;
		nMaxcode	= maxcode;
		

		this.listener = listener;
	}

	/**
	 * Equal only when both wrap the same listener object and agree on type, subtype, code and both
	 * bounds; the listener id is not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof NgbEventListenerHandle))
			return false;
		
		NgbEventListenerHandle handle = (NgbEventListenerHandle)obj;
		if (handle.getListener() == listener &&
			handle.getType() == nType &&
			handle.getSubType() == nSubtype &&
			handle.getCode() == nCode &&
			handle.getMinCode() == nMincode &&
			handle.getMaxCode() == nMaxcode) {
			
			return true;
		} else {
			return false;
		}
	}

	@Override
	public NgbEventListener getListener() {
		return listener;
	}

	@Override
	public int getType() {
		return nType;
	}

	@Override
	public int getSubType() {
		return nSubtype;
	}

	@Override
	public int getCode() {
		return nCode;		
	}

	@Override
	public int getMinCode() {
		return nMincode;
	}

	@Override
	public int getMaxCode() {
		return nMaxcode;
	}

}
