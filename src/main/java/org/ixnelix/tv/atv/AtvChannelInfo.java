/*
 * Holds the analog tuning settings of one ATV channel, namely TV, audio and color system codes,
 * frequency, fine-tune value and the auto fine-tune flag, on top of the shared channel fields, and
 * carries them between processes as a Parcelable. Setters of the integer fields return the value
 * they replaced. The parcel holds the superclass fields followed by six ints, and writeToParcel
 * and readFromParcel must keep that order identical.
 */
package org.ixnelix.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import org.ixnelix.tv.common.AbstractChannelInfo;

public final class AtvChannelInfo extends AbstractChannelInfo {

	/**
	 * TV system like PAL/NTSC/SECAM etc.
	 */
    private int mTvSystem = 0;
    
    /**
     * AUDIO system like BG/DK/I etc.
     */
    private int mAudioSystem = 0;
    
    /**
     * Color system like AUTO/PAL/SECAM/NTSC etc
     */
    private int mColorSystem = 0;
    
    /**
     * Fine Tune adjust value.
     */
    private int mFineTuneAdjust = -1;
    
    /**
     * Off by default; travels in the parcel as the int 1 for true and 0 for false.
     */
    private boolean mIsAutoFineTuneEnabled =  false;
    
    /**
     * Leaves all three system codes at 0 and the fine-tune value at -1.
     */
    public AtvChannelInfo() {
    }
    
    /**
     * Fine tune stays -1 and auto fine-tune stays off.
     */
    public AtvChannelInfo(int tvSystem, int audioSystem, int colorSystem, int frequency) {
    	mTvSystem = tvSystem;
    	mAudioSystem = audioSystem;
    	mColorSystem = colorSystem;
    	mFrequency = frequency;
    }
    
    public int getTvSystem() {
    	return mTvSystem;
    }
    
    /**
     * Returns the old code so a caller can restore it: setTvSystem(5) on a channel holding 2
     * returns 2.
     */
    public int setTvSystem(int tvSystem) {
    	int preTvSys = mTvSystem;
    	mTvSystem = tvSystem;
    	return preTvSys;
    }
    
    public int getAudioSystem() {
    	return mAudioSystem;
    }
    
    public int setAudioSystem(int audioSystem) {
    	int preAudioSys = mAudioSystem; 
    	mAudioSystem = audioSystem;
    	return preAudioSys;
    }
    
    public int getColorSystem() {
    	return mColorSystem;
    }
    
    public int setColorSystem(int colorSystem) {
    	int preColorSys = mColorSystem;
    	mColorSystem = colorSystem;
    	return preColorSys;
    }
    
    /**
     * Get the fine tune value.
     * @return Fine Tune adjust value.
     */
    public int getFineTune() {
    	return mFineTuneAdjust;
    }
    
    /**
     * Set the fine tune value.
     * @param value Fine Tune adjust value.
     * @return The previous fine tune setting.
     */
    public int setFineTune(int value) {
    	int preFineTuneAdj = mFineTuneAdjust;
    	mFineTuneAdjust = value;
    	return preFineTuneAdj;
    }
    
    public boolean isAutoFineTuneEnabled() {
    	return mIsAutoFineTuneEnabled;
    }

    public void setAutoFineTuneEnabled(boolean enable) {
    	mIsAutoFineTuneEnabled = enable;
    }
    
    /**
     * Needed for the Parcelable contract; createFromParcel rebuilds an instance through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<AtvChannelInfo> CREATOR =
        new Parcelable.Creator<AtvChannelInfo>() {
			@Override
			public AtvChannelInfo createFromParcel(Parcel source) {
				return new AtvChannelInfo(source);
			}
			
			@Override
			public AtvChannelInfo[] newArray(int size) {
				return new AtvChannelInfo[size];
			}
		};

	
	/**
	 * Field initializers run first, then readFromParcel overwrites every field it reads.
	 */
	private AtvChannelInfo(Parcel source) {
		readFromParcel(source);
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(mTvSystem);
		out.writeInt(mAudioSystem);
		out.writeInt(mColorSystem);
		out.writeInt(mFrequency);
		out.writeInt(mFineTuneAdjust);
		out.writeInt(mIsAutoFineTuneEnabled ? 1 : 0);
	}
	
	@Override
	public void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		mTvSystem = in.readInt();
		mAudioSystem = in.readInt();
		mColorSystem = in.readInt();
		// mFrequency is inherited, yet it is carried here, after the three system codes, not by
		// the superclass part.
		mFrequency = in.readInt();
		mFineTuneAdjust = in.readInt();
		// Any int other than 1 reads back as false.
		mIsAutoFineTuneEnabled = in.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
	}
	
    @Override
    public String toString() {
        // Leaves out the fine-tune value and the superclass fields.
        return "AtvChannelInfo [mTvSystem=" + mTvSystem + "][mAudioSystem="
                + mAudioSystem + "][mColorSystem=" + mColorSystem
                + "][mFrequency=" + mFrequency + "][mIsAutoFineTuneEnabled=" + mIsAutoFineTuneEnabled + "]";
    }
}
