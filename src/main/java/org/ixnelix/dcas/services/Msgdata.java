/*
 * Carries a byte array across a Parcel, writing a bare length of 0 for null and a length-prefixed
 * array otherwise.
 */
package org.ixnelix.dcas.services;

import android.os.Parcel;
import android.os.Parcelable;

public class Msgdata implements Parcelable {
	private byte[] datavalue;

	public Msgdata(byte[] datavalue){
		this.datavalue=datavalue;
	}
	public byte[] getMsgdataValue(){
		return datavalue;
	}	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if(datavalue==null){
			System.out.println("writeToParceldatavalue == null");
			dest.writeInt(0);		
		}
		else{
			dest.writeByteArray(datavalue );			
		}
	}

	public static final Parcelable.Creator<Msgdata> CREATOR = new Parcelable.Creator<Msgdata>() {

		@Override
		public Msgdata createFromParcel(Parcel _reply) {
			byte[] va = null;
			int len =_reply.readInt();
			if(len>0){
				va = new byte[len];			
				// Steps back over the length just read so that readByteArray sees its own prefix;
				// a length of 0, from either null or an empty array, yields a Msgdata holding
				// null.
				_reply.setDataPosition(_reply.dataPosition() - 4);
				_reply.readByteArray(va);
			}
			return new Msgdata(va);
		}

		@Override
		public Msgdata[] newArray(int size) {
			return new Msgdata[size];
		}

	};


}
