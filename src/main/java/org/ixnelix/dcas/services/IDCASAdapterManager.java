/*
 * Binder interface that starts, stops or updates descrambling of a PID from a type, a byte count
 * and an array of Ca entries. It also loads a control word with a key mode id, parity and keys.
 */
package org.ixnelix.dcas.services;

import android.os.IBinder;

import org.welronia.net.cas.controller.CWKey;
import org.welronia.net.cas.controller.Ca;
import org.welronia.net.cas.controller.Key;

public interface IDCASAdapterManager extends android.os.IInterface {
    public static final java.lang.String DESCRIPTOR = "org.ixnelix.dcas.services.IDCASAdapterManager";
    
    public static final int DCAS_KEY_MAX_SIZE = (3);
    public static final int DCAS_CA_MAX_SIZE = (8);
    
    public void DcasAdpter_startDescrambling(int type, int PID,int Bytes,Ca[] CaData) throws android.os.RemoteException;
    public void DcasAdpter_stopDescrambling(int type, int PID,int Bytes,Ca[] CaData) throws android.os.RemoteException;
    /**
     * Takes complete old and new parameter sets, so one call replaces a descrambling setup.
     */
    public void DcasAdpter_updateDescrambling(int OldType, int OldPID,int OldBytes,Ca[] OldCaData,int NewType, int NewPID,int NewBytes,Ca[] NewCaData) throws android.os.RemoteException;
    public int DcasAdpter_loadcw(int cakeymodeid,int parity,Key[] Keys,CWKey CWData) throws android.os.RemoteException;

    /**
     * The codes do not follow declaration order: loadcw is +1, update is +2 and stop is +3.
     */
    static final int DCAS_STARTDESCRAMBLINT =  (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int DCAS_LOADCW = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int DCAS_UPDATEDESCRAMBLINT = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int DCAS_STOPDESCRAMBLINT = (IBinder.FIRST_CALL_TRANSACTION + 3);
}
