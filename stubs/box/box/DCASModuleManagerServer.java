// Stand-in for the box's platform service "DCASModuleManagerServer", which the project reaches only
// through CASModuleServerProxy: it keeps the CA modules registered per CA system id (their
// CASModulelistenService binders), loads control words into the descrambler, asks a module for CA
// information (code 4) and takes its answer back (LoadQueryCAResultInfo), lists the CA system ids,
// and starts or stops descrambling for a module (codes 1 and 2) when whoever runs the box asks.
package box;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DCASModuleManagerServer extends Binder {
	private static final String DESCRIPTOR = "org.ixnelix.dcas.services.IDCASModuleManagerServer";
	private static final int START_DESCRAMBLING = 1, STOP_DESCRAMBLING = 2, QUERY_CA_INFO = 4;
	private static DCASModuleManagerServer instance;

	private final Map<Integer, IBinder> modules = new LinkedHashMap<>();
	private final Object query = new Object();
	private volatile byte[] queryResult;

	/** The one server of the box (the project's proxy keeps the binder it found first). */
	public static synchronized DCASModuleManagerServer get() {
		if (instance == null) instance = new DCASModuleManagerServer();
		return instance;
	}

	/** Forgets every module, as a restart of the box does. */
	public synchronized void reset() {
		modules.clear();
	}

	/** The registered CA system ids, in order of registration. */
	public synchronized List<Integer> casIds() {
		return new ArrayList<>(modules.keySet());
	}

	/** The listener binder of the module registered for casId, or null. */
	public synchronized IBinder module(int casId) {
		return modules.get(casId);
	}

	/** Tells the module for casId to start descrambling the ECM pid, on a thread of the box; false without such a module. */
	public boolean startDescrambling(int casId, int ecmPid) {
		return callModule(START_DESCRAMBLING, casId, ecmPid);
	}

	/** Tells the module for casId to stop descrambling the ECM pid, on a thread of the box; false without such a module. */
	public boolean stopDescrambling(int casId, int ecmPid) {
		return callModule(STOP_DESCRAMBLING, casId, ecmPid);
	}

	private boolean callModule(int code, int casId, int ecmPid) {
		IBinder module = module(casId);
		if (module == null) return false;
		new Thread(() -> {
			Parcel data = Parcel.obtain();
			try {
				data.writeInt(casId);
				data.writeInt(ecmPid);
				module.transact(code, data, null, FLAG_ONEWAY);
			} catch (RemoteException e) {
				e.printStackTrace();
			} finally {
				data.recycle();
			}
		}, "DCASModuleManagerServer").start();
		return true;
	}

	/**
	 * Asks the module for casId for CA information of the given type and returns what the module
	 * loaded back with LoadQueryCAResultInfo; null without such a module or answer.
	 */
	public byte[] queryCAInfo(int casId, int type, int param) {
		IBinder module = module(casId);
		if (module == null) return null;
		synchronized (query) {
			queryResult = null;
			Parcel data = Parcel.obtain();
			try {
				data.writeInt(casId);
				data.writeInt(type);
				data.writeInt(param);
				module.transact(QUERY_CA_INFO, data, null, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			} finally {
				data.recycle();
			}
			return queryResult;
		}
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case 1: // registerCASModule: casId, listener; a new registration for the id replaces the old one
		case 2: { // updateCASystemId: old id, new id, listener
			data.enforceInterface(DESCRIPTOR);
			int oldId = code == 2 ? data.readInt() : -1;
			int casId = data.readInt();
			IBinder listener = data.readStrongBinder();
			int result = 0;
			synchronized (this) {
				if (code == 2 && modules.remove(oldId) == null) result = -1;
				else modules.put(casId, listener);
			}
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		case 3: { // unregisterCASModule: casId
			data.enforceInterface(DESCRIPTOR);
			int casId = data.readInt();
			boolean known;
			synchronized (this) {
				known = modules.remove(casId) != null;
			}
			reply.writeNoException();
			reply.writeInt(known ? 0 : -1);
			return true;
		}
		case 5: { // loadCW: vendor id, scheme, the level keys (bytes, encrypted flag), the CW (bytes, flag, parity)
			data.enforceInterface(DESCRIPTOR);
			int vendorId = data.readInt();
			int schemeId = data.readInt();
			int count = data.readInt();
			byte[][] levelKeys = new byte[count][];
			for (int i = 0; i < count; i++) {
				levelKeys[i] = data.createByteArray();
				data.readInt();
			}
			byte[] cw = data.createByteArray();
			data.readInt();
			int parity = data.readInt();
			int result = module(vendorId) == null ? -1
					: ShadowDescramblerContextService.load(vendorId, schemeId, levelKeys, cw, parity);
			reply.writeInt(result);
			return true;
		}
		case 10: { // QueryCAInfo: casId, type, param; the answer goes back a byte per int
			data.enforceInterface(DESCRIPTOR);
			byte[] result = queryCAInfo(data.readInt(), data.readInt(), data.readInt());
			int length = result == null ? 0 : result.length;
			reply.writeInt(length);
			for (int i = 0; i < length; i++) reply.writeByte(result[i]);
			return true;
		}
		case 11: { // LoadQueryCAResultInfo: the module's answer, as Msgdata writes it
			data.enforceInterface(DESCRIPTOR);
			queryResult = data.createByteArray();
			reply.writeInt(0);
			return true;
		}
		case 12: { // GetCasidList
			data.enforceInterface(DESCRIPTOR);
			List<Integer> ids = casIds();
			reply.writeInt(ids.size());
			for (int id : ids) reply.writeInt(id);
			return true;
		}
		default:
			return super.onTransact(code, data, reply, flags);
		}
	}
}
