/*
 * Parcelable key holding a byte array and an encrypted flag; the array is stored and returned by
 * reference, so callers share it. A parcel holds a length int, the bytes when the value is
 * non-null, then a one-element boolean array.
 */
package org.welronia.net.cas.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class Key implements Parcelable {
	private byte[] value;
	private boolean encrypted;
	
	public Key(byte[] value, boolean encrypted) {
		this.value = value;
		this.encrypted = encrypted;
	}

	public byte[] getKeyValue() {
		return value;
	}
	
	public boolean isEncrypted() {
		return encrypted;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null value writes only 0, which createFromParcel turns back into null without reading
		// bytes.
		if (value == null) {
			dest.writeInt(0);
		}
		else {
			dest.writeInt(value.length);
			dest.writeByteArray(value);
		}
		
		boolean[] encryptedFlag = new boolean[1];
		encryptedFlag[0] = encrypted;
		dest.writeBooleanArray(encryptedFlag);
	}
	
	public static final Parcelable.Creator<Key> CREATOR 
		= new Parcelable.Creator<Key>() {
			public Key createFromParcel(Parcel in) {
				byte[] v;
				boolean encrypted;
				
				int length = in.readInt();
				if (length > 0) {
					v = new byte[length];
					in.readByteArray(v);
				}
				else {
					v = null;
				}
				
				// readBooleanArray needs an array of the written length, one here, matching
				// writeToParcel.
				boolean[] encryptedFlag = new boolean[1];
				encryptedFlag[0] = false;
				in.readBooleanArray(encryptedFlag);
				encrypted = encryptedFlag[0];
				
				return new Key(v, encrypted);
			}

			@Override
			public Key[] newArray(int size) {
				return new Key[size];
			}
		};
}
