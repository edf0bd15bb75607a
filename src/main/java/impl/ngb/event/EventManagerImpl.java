/*
 * Client side of the event manager service: it looks up the binder named ngb_eventmanager and
 * forwards listener registration, removal and event sending to it. Registration wraps the caller's
 * listener in an NgbEventListenerHandleImpl, which is itself a binder stub, and passes that handle
 * to the service once per event code, so a code range becomes several registrations that share one
 * handle. Grab registration first asks the service whether any requested code is already grabbed,
 * and throws before anything is registered. On a RemoteException the add methods log it and return
 * null, while removal and sending only log it.
 */
package impl.ngb.event;

import android.app.INgbEventManagerService;
import android.app.NgbEventInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import org.ixnelix.appmanager.application.AppID;
import org.ixnelix.event.EventHasGrabbedException;
import org.ixnelix.event.KeyEvent;
import org.ixnelix.event.MouseEvent;
import org.ixnelix.event.NetworkEvent;
import org.ixnelix.event.NgbEvent;
import org.ixnelix.event.NgbEventListener;
import org.ixnelix.event.NgbEventListenerHandle;
import org.ixnelix.event.UserEvent;

/**
 * Java端EventManager的具体实现
 * 
 */
public class EventManagerImpl {

	private final static String TAG = "EventManagerImpl";

	/**
	 * Shared by all instances and reassigned by each constructor; it is null when no service is
	 * registered under that name, and then the add methods return null and the others do nothing.
	 */
	private static INgbEventManagerService managerService = null;

	public EventManagerImpl() {
		IBinder b = ServiceManager
				.getService("ngb_eventmanager");
		managerService = INgbEventManagerService.Stub.asInterface(b);
	}

	/**
	 * 指定类型/子类型/编码范围的监听,
	 * 
	 * @param type
	 *            监听事件的类型, {@link NgbEvent#NgbEventType }
	 * @param subtype
	 *            监听事件的子类型
	 * @param mincode
	 *            监听事件的编码下限
	 * @param maxcode
	 *            监听事件的编码上限
	 * @param listener
	 *            事件响应对象
	 * @return 事件监听者句柄
	 * @throws EventHasGrabbedException
	 * @throws IllegalArgumentException
	 *             mincode > maxcode
	 * @throws SecurityException
	 */
	public NgbEventListenerHandle addGrabEventListener(int type, int subtype,
			int mincode, int maxcode, NgbEventListener listener)
			throws EventHasGrabbedException, SecurityException {
		// Checked before the listener and service tests, so an inverted range throws even when
		// nothing would be registered; equal bounds give a one-code range.
		if (mincode > maxcode)
			throw new IllegalArgumentException();

		NgbEventListenerHandleImpl ret = null;
		if (listener != null && managerService != null) {
			try {
				// Every code is checked before any is registered, so a conflict at code 7 of the
				// range 5..7 throws with nothing registered; EventHasGrabbedExceptionImpl is not a
				// RemoteException, so it leaves the method.
				for (int i = mincode; i <= maxcode; i++) {
					NgbEventInfo eventType = NgbEventInfo.obtain(type, subtype,
							i);
					if (managerService.isGrabbed(eventType))
						throw new EventHasGrabbedExceptionImpl("NgbEvent:type="
								+ type + ", subtype=" + subtype + ", code=" + i
								+ " already has been grabbed!");
					eventType.recycle();
				}
				// One handle covers the whole range, and the service gets one registration per
				// code with it, e.g. three calls for 5..7.
				ret = new NgbEventListenerHandleImpl(type, subtype, mincode,
						maxcode, listener);
				for (int i = mincode; i <= maxcode; i++) {
					NgbEventInfo eventType = NgbEventInfo.obtain(type, subtype,
							i);
					managerService.addGrabEventListener(eventType, ret);
					eventType.recycle();
				}
			} catch (RemoteException e) {
				// A RemoteException is logged, not rethrown, and the caller gets null. Codes
				// already registered for the handle are removed again.
				Log.e(TAG, "*******RemoteException*******");
				// ret is still null if the failure came during the grabbed checks, and
				// removeEventListener ignores a null handle.
				removeEventListener(ret);
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * 指定类型和子类型的事件占用
	 * 
	 * @param type
	 *            监听事件的类型, {@link NgbEvent#NgbEventType }
	 * @param subtype
	 *            监听事件的子类型
	 * @param code
	 *            监听事件的编码, {@link NgbEvent#ANY_CODE} 表示所有
	 * @param listener
	 *            事件响应对象
	 * @return 事件监听者句柄
	 * @throws EventHasGrabbedException
	 * @throws SecurityException
	 */
	public NgbEventListenerHandle addGrabEventListener(int type, int subtype,
			int code, NgbEventListener listener)
			throws EventHasGrabbedException, SecurityException {
		NgbEventListenerHandleImpl ret = null;
		if (listener != null && managerService != null) {
			try {
				// code is passed on as given, including NgbEvent.ANY_CODE; the handle constructor
				// maps ANY_CODE to an INVALID_CODE range.
				NgbEventInfo eventType = NgbEventInfo.obtain(type, subtype,
						code);
				if (managerService.isGrabbed(eventType))
					throw new EventHasGrabbedExceptionImpl("NgbEvent:type="
							+ type + ", subtype=" + subtype + ", code=" + code
							+ " already has been grabbed!");

				ret = new NgbEventListenerHandleImpl(type, subtype, code,
						listener);
				managerService.addGrabEventListener(eventType, ret);
				eventType.recycle();
			} catch (RemoteException e) {
				Log.e(TAG, "*******RemoteException*******");
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * 指定类型/子类型/编码范围的监听,
	 * 
	 * @param type
	 *            监听事件的类型, {@link NgbEvent#NgbEventType }
	 * @param subtype
	 *            监听事件的子类型
	 * @param mincode
	 *            监听事件的编码下限
	 * @param maxcode
	 *            监听事件的编码上限
	 * @param listener
	 *            事件响应对象
	 * @return 事件监听者句柄
	 * @throws IllegalArgumentException
	 *             mincode > maxcode
	 */
	public NgbEventListenerHandle addUnGrabEventListener(int type, int subtype,
			int mincode, int maxcode, NgbEventListener listener) {
		if (mincode > maxcode)
			throw new IllegalArgumentException();

		NgbEventListenerHandleImpl ret = null;
		if (listener != null && managerService != null) {
			try {
				// This method does not consult isGrabbed before registering, unlike the grab
				// variant.
				ret = new NgbEventListenerHandleImpl(type, subtype, mincode,
						maxcode, listener);
				for (int i = mincode; i <= maxcode; i++) {
					NgbEventInfo eventType = NgbEventInfo.obtain(type, subtype,
							i);
					managerService.addUnGrabEventListener(eventType, ret);
					eventType.recycle();
				}
			} catch (RemoteException e) {
				Log.e(TAG, "*******RemoteException*******");
				// Removes registrations already made for earlier codes of the range; ret is never
				// null here because it is created before the loop.
				removeEventListener(ret);
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * 指定类型和子类型的事件监听, 这个是非独占式的监听
	 * 
	 * @param type
	 *            监听事件的类型, {@link NgbEvent#NgbEventType }
	 * @param subtype
	 *            监听事件的子类型
	 * @param code
	 *            监听事件的编码, {@link NgbEvent#ANY_CODE} 表示所有
	 * @param listener
	 *            事件响应对象
	 * @return 事件监听者句柄
	 */
	public NgbEventListenerHandle addUnGrabEventListener(int type, int subtype,
			int code, NgbEventListener listener) {
		NgbEventListenerHandleImpl ret = null;
		if (listener != null && managerService != null) {
			try {
				ret = new NgbEventListenerHandleImpl(type, subtype, code,
						listener);
				NgbEventInfo eventType = NgbEventInfo.obtain(type, subtype,
						code);
				managerService.addUnGrabEventListener(eventType, ret);
				eventType.recycle();
			} catch (RemoteException e) {
				Log.e(TAG, "*******RemoteException*******");
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * 取消指定事件的监听
	 * 
	 * @param handle
	 *            事件监听者句柄
	 */
	public void removeEventListener(NgbEventListenerHandle handle) {
		if (handle != null && managerService != null) {
			try {
				// Only handles built by this class can be removed; any other
				// NgbEventListenerHandle implementation throws ClassCastException, which is not
				// caught.
				NgbEventListenerHandleImpl lis = (NgbEventListenerHandleImpl) handle;
				managerService.removeEventListener(lis);
			} catch (RemoteException e) {
				Log.e(TAG, "*******RemoteException*******");
			}
		}
	}

	/**
	 * Copies the fields that each event kind carries: input source for key and network events,
	 * coordinates for mouse events and payload for user events. Other types send only type,
	 * subtype and code.
	 */
	public void sendEvent(AppID appID, NgbEvent evt) {
		if (evt != null && managerService != null) {
			try {
				NgbEventInfo eventType = NgbEventInfo.obtain(evt.getType(),
						evt.getSubtype(), evt.getCode());
				if (evt.getType() == NgbEvent.KEY_EVENT) {
					eventType.source = ((KeyEvent) evt).getInputSource();
				} else if (evt.getType() == NgbEvent.MOUSE_EVENT) {
					eventType.x = ((MouseEvent) evt).getX();
					eventType.y = ((MouseEvent) evt).getY();
				} else if (evt.getType() == NgbEvent.NETWORK_EVENT) {
					eventType.source = ((NetworkEvent) evt).getSource();
				} else if (evt.getType() == NgbEvent.USER_EVENT) {
					byte[] payload = ((UserEvent) evt).getPayload();
					if (payload != null) {
						// A copy is sent, so eventType does not share the UserEvent's array; with
						// a null payload the field is left as obtain set it.
						eventType.payload = payload.clone();
					}
				}
				// Without an AppID, -1 is sent for both OID and AID.
				if (appID != null)
					managerService.sendEvent(appID.getOID(), appID.getAID(),
							eventType);
				else
					managerService.sendEvent(-1, -1, eventType);
				eventType.recycle();
			} catch (RemoteException e) {
				Log.e(TAG, "*******RemoteException*******");
			}
		}
	}
}
