/*
 * Parcelable holder of three ints, cas_id, ecm_pid and emm_pid, set only by the constructor.
 */
package org.welronia.net.cas.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class Ca implements Parcelable {
	
	private int cas_id;
	private int ecm_pid;
	private int emm_pid;
	
	public Ca(int cas_id, int ecm_pid, int emm_pid) {
		this.cas_id = cas_id;
		this.ecm_pid = ecm_pid;
		this.emm_pid = emm_pid;
	}
	
	public int getCasId(){
		return this.cas_id;
	}
	
	public int getEcmPid(){
		return this.ecm_pid;
	}
	
	public int getEmmPid(){
		return this.emm_pid;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		
		// Written as three ints in constructor order; createFromParcel must read them in this same
		// order, or, for example, the ECM and EMM values swap.
		dest.writeInt(cas_id);
		dest.writeInt(ecm_pid);
		dest.writeInt(emm_pid);
	}
	
	public static final Parcelable.Creator<Ca> CREATOR = new Parcelable.Creator<Ca>() {
		public Ca createFromParcel(Parcel source){
			int casid = source.readInt();
			int ecmpid = source.readInt();
			int emmpid = source.readInt();
			return new Ca(casid,ecmpid,emmpid);
		}
		
		public Ca[] newArray(int size) {
			return new Ca[size];
		}
	};

}
