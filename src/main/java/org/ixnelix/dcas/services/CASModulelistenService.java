/*
 * Binder stub that receives descrambling and CA-information requests from another process and
 * forwards them to the CASModuleInfoService given at construction. onTransact reads plain int
 * arguments from the parcel, in the order the caller wrote them, and calls the matching method.
 * QueryCAInfo turns each listener answer into a byte array and wraps it in a Msgdata in the msg
 * field. It then pushes that Msgdata to the CASModuleServerProxy singleton instead of writing a
 * reply.
 */
package org.ixnelix.dcas.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CASModulelistenService extends Binder implements ICASModulelistenService {
	private String TAG = "CASModulelistenService";
	private CASModuleInfoService listener;
	private ICASModuleManagerService casModuleproxy;
	/**
	 * Holds the most recent query result, and each QueryCAInfo branch replaces it before it is
	 * handed to the proxy, so concurrent queries share this one field.
	 */
	private Msgdata msg;
	/**
	 * Filled only by the user-property branch, and a new array is allocated on every such query.
	 */
	private byte[] msgbyte = null;
		
	public CASModulelistenService(CASModuleInfoService listener) 
	{
		// Registering the descriptor lets asInterface return this very object when it is looked up
		// in the same process.
		this.attachInterface(this, "org.ixnelix.dcas.services.IDCASModuleManagerServer");
		this.listener = listener;
		
		// Fetched once here, and every QueryCAInfo result is sent through this reference.
		casModuleproxy = CASModuleServerProxy.getInstance();	
	}
    
    public IBinder asBinder() 
    {
    	return this;
    }
    
	/**
	 * Emits two uppercase hex digits per byte, and masking with 0xFF keeps negative bytes
	 * positive, so {0x0A, (byte)0xF3} gives "0AF3" and null gives "".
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
	/**
	 * Big-endian split, most significant byte first: 258 becomes {0, 0, 1, 2}.
	 */
	public static byte[] intToByteArray(int i)
	{
	    byte[] result = new byte[4];
	    result[0] = (byte)((i >> 24) & 0xFF);
	    result[1] = (byte)((i >> 16) & 0xFF);
	    result[2] = (byte)((i >> 8) & 0xFF);
	    result[3] = (byte)(i & 0xFF);
	    return result;
	}	
    /**
     * Only yields an object living in this process under the same descriptor; for a remote binder
     * it returns null rather than building a proxy.
     */
    public static ICASModulelistenService asInterface(
            IBinder obj) 
    {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("org.ixnelix.dcas.services.IDCASModuleManagerServer");
        if (iin != null && iin instanceof ICASModulelistenService) {
            return ((ICASModulelistenService) iin);
        }
        return null;
    }
    
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException 
    {
       // Unknown codes fall through to Binder's default handling, and none of the handled cases
       // writes anything into reply.
       switch (code) 
       {
       case TRANSACTION_startDescrambling: // startDescrambling
           {
           System.out.println("[lvgh test]TRANSACTION_startDescrambling ="+code);
        	   int casid = data.readInt();
           	   int ecmpid = data.readInt();
           	   this.startDescrambling(casid, ecmpid);
           	   return true;
           }
           case TRANSACTION_stopDescrambling: // stopDescrambling
           {
           System.out.println("[lvgh test]TRANSACTION_stopDescrambling ="+code);
        	   int casid = data.readInt();
           	   int ecmpid = data.readInt();
           	   this.stopDescrambling(casid, ecmpid);
           	   return true;
           }
           case TRANSACTION_QueryCAInfo: //查询CA信息
           {
           System.out.println("TRANSACTION_QueryCAInfo ="+code);
        	   int casid = data.readInt();
        	   int querytype = data.readInt();
        	   int paramvalue = data.readInt();
        	   System.out.println("[TRANSACTION_QueryCAInfo] casId="+casid+" querytype="+querytype+" paramvalue="+paramvalue );
        	   // The answer does not travel back in reply; it is delivered asynchronously through
        	   // casModuleproxy.
        	   this.QueryCAInfo(casid,querytype,paramvalue);
        	   return true;
           }
           }
       return super.onTransact(code, data, reply, flags);
    }
	@Override
	public void startDescrambling(int casId, int pid) throws RemoteException {
		ICASSessionImpl session = new CASSessionService();
        try {
			session.setType(1);
			Log.d(TAG, "NOVEL [startDescrambling]lvgh--session.setType=1");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        System.out.println("[startDescrambling]CADescriptorservice.casId="+casId+ " pid="+pid);
        // The descriptor carries the CA system id and PID with no private data.
        ICADescriptor des = new CADescriptorservice(casId,pid,null);
        List<IBinder> csci = new ArrayList<IBinder>();
        // The list holds exactly one component, pairing a fresh descrambler context with the
        // descriptor.
        csci.add(new CAServiceComponentService(new DescramblerContextService(),des));
        try {
			Log.d(TAG, "NOVEL lvgh--startDescrambling...");
			System.out.println("NOVEL lvgh--startDescrambling...");
			listener.startDescrambling(session, csci);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		}		
	}

	@Override
	public void stopDescrambling(int casId, int pid) throws RemoteException {
		// A new session object is built rather than reusing the one passed on start, and casId and
		// pid are not forwarded.
		ICASSessionImpl session = new CASSessionService();
        try {
			session.setType(1);
			Log.d(TAG, "NOVEL [stopDescrambling]lvgh--session.setType=1");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        try {
        	Log.d(TAG, "NOVEL [stopDescrambling]lvgh--stopDescrambling...");
			listener.stopDescrambling(session);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void updateDescrambling(int oldcasId, int oldpid, int newcasId,
			int newpid) throws RemoteException {
		
	}

	@Override
	public void QueryCAInfo(int casId, int querytype,int param) throws RemoteException {
		Log.d(TAG, "NOVEL [QueryCAInfo] enter param ="+param);
		byte[] data;;
		switch(querytype)
		{
			case GET_STBID_TYPE:
				try {
					data = null;
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_STBID_TYPE...");
					data = listener.GetSTBID();
	            	msg = new Msgdata(data);;
				} catch (RemoteException e1) {
					e1.printStackTrace();
					throw e1;
				}
	        break;
			case GET_OPERATORID_TYPE:
				try {
					int i;
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_OPERATORID_TYPE...");
					i = listener.GetOperatorId();
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_OPERATORID_TYPE i = "+i);
					data = null;
					// The operator id becomes four big-endian bytes, for example 5 gives 00000005.
					data = intToByteArray(i);
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_OPERATORID_TYPE data1 = "+data);
					String str;
					str=byte2HexStr(data);
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_OPERATORID_TYPE str = "+str);
					msg = new Msgdata(data);
					String str1;
	            	str1=byte2HexStr(msg.getMsgdataValue());
	            	Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_OPERATORID_TYPE msg.datavalue.str = "+str1);
				} catch (RemoteException e1) {
					e1.printStackTrace();
					throw e1;
				}
	        break;
			case GET_CHIPID_TYPE:
				try {
					data = null;
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_CHIPID_TYPE...");

					data = listener.GetChipID();
	            	msg = new Msgdata(data);;
				} catch (RemoteException e1) {
					e1.printStackTrace();
					throw e1;
				}
	        break;
			case GET_USER_PROPERTY_TYPE:
				try {
					int iValue[] = null;
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_USER_PROPERTY_TYPE...");
					iValue = listener.GetACList(param);
					byte[] datastr;
					
					int len = iValue.length;
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_USER_PROPERTY_TYPE...len ="+len+", param="+param);
					// Each int takes four bytes at offset i*4, so {1, 256} packs to 00000001
					// 00000100, and an empty list gives a zero-length array.
					msgbyte = new byte[len*4];
					for(int i=0;i<len;i++)
					{
						datastr = intToByteArray(iValue[i]);
	                	System.arraycopy(datastr, 0, msgbyte, i*datastr.length, datastr.length);
					}
					
	            	msg = new Msgdata(msgbyte);
				} catch (RemoteException e1) {
					e1.printStackTrace();
					throw e1;
				}
	        break;
			case GET_CA_VERSION_TYPE:      
				try {
					String datastr;
					datastr = null;
					datastr = listener.GetCAVer();
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_CA_VERSION_TYPE...datastr = "+datastr);
					// Encoded with the platform default charset.
					byte[] data3 = datastr.getBytes();
					msg = new Msgdata(data3);
				} catch (RemoteException e1) {
					e1.printStackTrace();
					throw e1;
				}
	        break;
			case GET_AUTHORIZED_TYPE:
				try {
					Log.d(TAG, "NOVEL [QueryCAInfo]lvgh--GET_AUTHORIZED_TYPE...param="+param);
					data = null;
					data = listener.GetServiceEntitles(param);
					msg = new Msgdata(data);
				} catch (RemoteException e1) {
					e1.printStackTrace();
					throw e1;
				}
	        break;
			default:
				throw new IllegalArgumentException("unsupported query type " + querytype);
		}
		casModuleproxy.LoadQueryCAResultInfo(msg); //通知NGB处理CA信息结果
		
	}	
}
