/*
 * Holds one video stream's values as given to the constructor and returns them unchanged, except
 * the type, which is translated.
 */
package org.ixnelix.media;

class VideoStreamImpl implements VideoStream {
	protected int id;
	protected int group;
	protected float srcRate;
	protected int srcWidth;
	protected int srcHeight;
	protected int type;
	VideoStreamImpl(int id, int group, int type, float srcRate, int srcWidth, int srcHeight) {
		this.id = id;
		this.group = group;
		this.type = type;
		this.srcRate = srcRate;
		this.srcWidth = srcWidth;
		this.srcHeight = srcHeight;
	}
	public int getSourceHeight() {
		return srcHeight;
	}

	public float getSourceRate() {
		return srcRate;
	}

	public int getSourceWidth() {
		return srcWidth;
	}

	// maps the native render type to a VideoStream type
	public int getStreamType() {
		// Native 4 becomes H263 (5) and native 5 becomes H264 (4), native 9 and 10 become 7 and 8,
		// and 1 to 3 and 6 keep their value. Native 7, 8 or any other value gives UNKNOWN.
		int ret = VideoStream.VIDEO_STREAM_UNKNOWN;
		switch(type) {
		case 1:
			ret = VideoStream.VIDEO_STREAM_MPEG1;
			break;
		case 2:
			ret = VideoStream.VIDEO_STREAM_MPEG2;
			break;
		case 3:
			ret = VideoStream.VIDEO_STREAM_MPEG4;
			break;
		case 6:
			ret = VideoStream.VIDEO_STREAM_VC1;
			break;
		case 4:	
			ret = VideoStream.VIDEO_STREAM_H263;
			break;
		case 5:
			ret = VideoStream.VIDEO_STREAM_H264;
			break;
		case 9:
			ret = VideoStream.VIDEO_STREAM_VC1_SM;
			break;
		case 10:
			ret = VideoStream.VIDEO_STREAM_DIVX_311;
			break;
		}
		return ret;
	}
	@Override
	public int getStreamId() {
		return id;
	}

	public int getStreamGroup() {
		return group;
	}

}
