/*
 * Holds one set of video signal properties as plain fields with getters and setters, and carries
 * them between processes as a Parcelable. writeToParcel and readFromParcel must stay in the same
 * field order, because the parcel holds ten untagged ints. Booleans travel as 1 or 0. CREATOR
 * rebuilds an instance through the private Parcel constructor.
 */
package org.ixnelix.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoInfo implements Parcelable {
	protected int mWidth;
	protected int mHeight;
	protected int mFrameRate;
	protected boolean mIsProgressive;
	protected boolean mIsHD;
	protected int mAspectRatio;
	protected int m3DTag;
	protected int mColorSystem;
	protected int mTimingType;
	protected boolean mIsSupported;
	
	/**
	 * Leaves every field at its Java default, so all numbers are 0 and all flags are false until
	 * the setters run.
	 */
	public VideoInfo() {
	}

	public int getVideoWidth() {
		return mWidth;
	}

	public void setVideoWidth(int width) {
		mWidth = width;
	}

	public int getVideoHeight() {
		return mHeight;
	}

	public void setVideoHeight(int height) {
		mHeight = height;
	}

	public int getVideoFrameRate() {
		return mFrameRate;
	}
	
	public void setVideoFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public boolean isProgressive() {
		return mIsProgressive;
	}
	
	public void setEnableProgressive(boolean isProgressive) {
		mIsProgressive = isProgressive;
	}

	public boolean isHD() {
		return mIsHD;
	}
	
	public void setEnableHD(boolean isHD) {
		mIsHD = isHD;
	}

	public int getAspectRatio() {
		return mAspectRatio;
	}

	public void setAspectRatio(int aspect) {
		mAspectRatio = aspect;
	}
	
	public int getVideo3DTag() {
		return m3DTag;
	}
	
	public void setVideo3DTag(int tag) {
		m3DTag = tag;
	}

	public int getColorSystem() {
		return mColorSystem;
	}
	
	public void setColorSystem(int colorSystem) {
		mColorSystem = colorSystem;
	}
	
	public int getTimingType() {
		return mTimingType;
	}
	
	public void setTimingType(int timingType) {
		mTimingType = timingType;
	}
	
	public boolean isVideoSupported() {
		return mIsSupported;
	}
	
	public void setEnableVideoSupported(boolean isSupported) {
		mIsSupported = isSupported;
	}

	@Override
    public int describeContents() {
        // Nothing here writes a file descriptor, so no special content flags are reported.
        return 0;
    }
	
	public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }
 
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
 
    /**
     * Only CREATOR calls this constructor; it fills the fields by reading them from the parcel in
     * place.
     */
    private VideoInfo(Parcel source) {
        readFromParcel(source);
    }

	/**
	 * The order is width, height, frame rate, progressive, HD, aspect, 3D tag, color system,
	 * timing type, supported. A new field must go in at the same position in readFromParcel.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mWidth);
		out.writeInt(mHeight);
		out.writeInt(mFrameRate);
		out.writeInt(mIsProgressive == true? 1 : 0);
		out.writeInt(mIsHD == true? 1 : 0);
		out.writeInt(mAspectRatio);
		out.writeInt(m3DTag);
		out.writeInt(mColorSystem);
		out.writeInt(mTimingType);
		out.writeInt(mIsSupported == true? 1 : 0);
	}

	public void readFromParcel(Parcel in) {
		mWidth = in.readInt();
		mHeight = in.readInt();
		mFrameRate = in.readInt();
		// Any int other than 1 reads back as false, so a stray 2 in the parcel becomes false.
		mIsProgressive = in.readInt() == 1;
		mIsHD = in.readInt() == 1;
		mAspectRatio = in.readInt();
		m3DTag = in.readInt();
		mColorSystem = in.readInt();
		mTimingType = in.readInt();
		mIsSupported = in.readInt() == 1;
	}

}
