/*
 * Binder stub that receives CAT updates from another process and passes them to a CATListener.
 * onTransact unpacks the CA system id, PID, network id and private bytes into a
 * CADescriptorservice and an INetworkInterfaceInfo. catUpdate then maps the network id to a
 * NetworkInterface index and forwards a CADescriptorImpl copy to the listener.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.ixnelix.dcas.services.impl.CADescriptorImpl;
import org.welronia.net.cas.module.CATListener;

public class CATListenerServer extends Binder implements
		ICATListenerInterface {
	private String TAG = "CATListenerServer";
	private CATListener listener;

	public CATListenerServer(CATListener listener) 
	{
		// Lets asInterface find this object by descriptor when caller and stub share a process.
		this.attachInterface(this, "org.ixnelix.dcas.services.CATListenerService");
		this.listener = listener;
	}
    
    public IBinder asBinder() {
    return this;
  }
    
	/**
	 * Hex dump with two uppercase digits per byte, so {0x0A, (byte)0xF3} gives "0AF3", and null
	 * gives "".
	 */
	public static String byte2HexStr(byte[] b) 
	{
		if (b == null)
			return "";
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF)); // 输出的是16进制的格式
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
		}
		return hs.toUpperCase();
	}
	
    public static ICATListenerInterface asInterface(
            IBinder obj) 
    {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("org.ixnelix.dcas.services.CATListenerService");
        if (iin != null && iin instanceof ICATListenerInterface) {
            return ((ICATListenerInterface) iin);
        }
        return null;
    }
    
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException 
    {
        switch (code) 
        {
        case TRANSACTION_catUpdate: // catUpdate
            {
        	Log.d(TAG, "NOVEL TRANSACTION_catUpdate ="+code);
            int casid=data.readInt();
            int pid=data.readInt();
            int netid=data.readInt();
            // The declared count of private-data bytes that follow in the parcel.
            int datalen=data.readInt();
            Log.d(TAG, "casid:"+casid+" pid:"+pid+" datalen:"+datalen);
    		byte[] dataArry=null;
    		// Bytes are read only when the count is positive and no larger than the data left.
    		// Otherwise, for example a count of 0, the private data stays null.
    		if(datalen>0 && datalen<=data.dataAvail()){
    			try
    			{
					dataArry = new byte[datalen];

					for (int i = 0;i < datalen; i++) 
					{
						dataArry[i] = data.readByte();

					}
				} catch (Exception e) 
				{
					// On failure the array is kept, holding the bytes read so far and zeros after
					// them.
					e.printStackTrace();
				}
	   
  		}
    		CADescriptorservice desc = new CADescriptorservice(casid, pid,dataArry);
    		INetworkInterfaceInfo ni = new INetworkInterfaceInfo();
    		ni.setId(netid);
    		// Nothing is written to reply before returning true.
    		this.catUpdate(desc, ni);	
            return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }


	@Override
	public void catUpdate(ICADescriptor desc, INetworkInterfaceInfo ni)
			throws RemoteException 
	{
		NetworkInterface[] interfaces = NetworkInterfaceManager.getInstance().getNetworkInterfaces();
		int id = ni.getId();
		// The id indexes the manager's interface array, so with three interfaces ids 0 to 2 pass,
		// and 3 is logged and dropped without calling the listener.
		if (interfaces == null || id < 0 || id >= interfaces.length)
		{
			Log.d(TAG, "catUpdate: network interface id out of range: " + id);
			return;
		}
		// The descriptor's values are copied into a CADescriptorImpl before reaching the listener.
		listener.catUpdate(new CADescriptorImpl(desc.getCASystemId(), desc.getPid(), desc.getPrivateData()),
		interfaces[id]);
		
	}

	

}
