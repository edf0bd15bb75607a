/*
 * Extends Key with a parity value and its own parcel format: the Key fields followed by the parity
 * int, which CREATOR reads back in the same order.
 */
package org.welronia.net.cas.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class CWKey extends Key {
	public final static int PARITY_EVEN = 0;
	public final static int PARITY_ODD = 1;
	
	private int parity;

	public CWKey(byte[] val, boolean enc, int parity) {
		super(val, enc);
		this.parity = parity;
	}
	
	public int getParity() {
		return parity;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Duplicates Key's parcel prefix rather than calling it, so both layouts must change
		// together.
		byte[] keyValue = getKeyValue();
		if (keyValue == null) {
			dest.writeInt(0);
		}
		else {
			dest.writeInt(keyValue.length);
			dest.writeByteArray(keyValue);
		}
		
		boolean[] encryptedFlag = new boolean[1];
		encryptedFlag[0] = isEncrypted();
		dest.writeBooleanArray(encryptedFlag);
		
		dest.writeInt(parity);
	}
	
	public static final Parcelable.Creator<CWKey> CREATOR
		= new Parcelable.Creator<CWKey>() {
		
		public CWKey createFromParcel(Parcel in) {
			byte[] keyValue = null;
			boolean[] encryptedFlag = new boolean[1];
			int parity;
			
			int length = in.readInt();
			// A length of 0 or less leaves keyValue null, matching the 0 written for a null key.
			if (length > 0) {
				keyValue = new byte[length];
				in.readByteArray(keyValue);
			}
			
			encryptedFlag[0] = false;
			in.readBooleanArray(encryptedFlag);
			
			// Read last because it was written last; reading it earlier would shift every field.
			parity = in.readInt();
			
			return new CWKey(keyValue, encryptedFlag[0], parity);
		}
		
		public CWKey[] newArray(int size) {
			return new CWKey[size];
		}
	};
}
