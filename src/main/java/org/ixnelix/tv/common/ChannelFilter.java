/*
 * Decides whether a channel passes a rule chosen by an integer filter type, and carries that type
 * through a Parcel as one int. The constructor or the parcel read fixes the type, and filter()
 * tests an IChannelInfo against it.
 */
package org.ixnelix.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelFilter implements Parcelable {
	private int mFilterType;

	public class FilterOptions {
		public static final int FILTER_TYPE_NONE = 0;
		public static final int FILTER_TYPE_NOT_SKIPPED = 1;
		public static final int FILTER_TYPE_FAVOURITES = 2;
		public static final int FILTER_TYPE_RADIO = 3;
	}

	public ChannelFilter(int filterType) {
		mFilterType = filterType;
	}

	public int getFilterType() {
		return mFilterType;
	}

	public boolean filter(IChannelInfo channelInfo) {
		switch (mFilterType) {
		case FilterOptions.FILTER_TYPE_NONE:
			return true;
		case FilterOptions.FILTER_TYPE_FAVOURITES:
			return channelInfo.isFavorite();
		case FilterOptions.FILTER_TYPE_NOT_SKIPPED:
			return (!channelInfo.isSkipped());
		case FilterOptions.FILTER_TYPE_RADIO:
			/* Radio filter never matches a channel */
			return false;
		// Any type value not listed in FilterOptions passes every channel, the same as
		// FILTER_TYPE_NONE.
		default:
			return true;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

    public static final Parcelable.Creator<ChannelFilter> CREATOR
            = new Parcelable.Creator<ChannelFilter>() {
        public ChannelFilter createFromParcel(Parcel in) {
            return new ChannelFilter(in);
        }

        public ChannelFilter[] newArray(int size) {
            return new ChannelFilter[size];
        }
    };


	private ChannelFilter(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The parcel holds only the filter type int, and readFromParcel reads it back from the
		// same position.
		out.writeInt(mFilterType);
	}

	private void readFromParcel(Parcel in) {
		mFilterType= in.readInt();
	}
}
