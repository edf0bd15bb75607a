/*
 * Parcelable holder of a scan type. writeToParcel writes mScanType as a single int, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads it back through
 * readFromParcel.
 */
package org.ixnelix.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanParametersBase implements Parcelable {
    private static final String TAG = "ScanParametersBase";
    
    /**
     * Protected so subclasses can set it. readFromParcel is protected as well, and any fields a
     * subclass adds must be written after this int and read back in the same order.
     */
    protected int mScanType;
    
    public ScanParametersBase() {
        mScanType = 1;
    }
    
    public int getScanType() {
        return mScanType;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Parcelable.Creator<ScanParametersBase> CREATOR = new Parcelable.Creator<ScanParametersBase>() {
        @Override
        public ScanParametersBase createFromParcel(Parcel source) {
            return new ScanParametersBase(source);
        }
        @Override
        public ScanParametersBase[] newArray(int size) {
            return new ScanParametersBase[size];
        }
    };
    
    private ScanParametersBase(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mScanType);
    }
    
    protected void readFromParcel(Parcel in) {
        mScanType = in.readInt();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ScanParametersBase [mScanType=");
        builder.append(mScanType);
        builder.append("]");
        return builder.toString();
    }
}
