/*
 * Adds source width, height and rate to a stream, plus the codec codes returned by getStreamType;
 * VideoStreamImpl translates native codes into these values.
 */
package org.ixnelix.media;

public interface VideoStream  extends Stream{
	static final int VIDEO_STREAM_UNKNOWN = 0;
	static final int VIDEO_STREAM_MPEG1 = 1;
	static final int VIDEO_STREAM_MPEG2 = 2;
	static final int VIDEO_STREAM_MPEG4 = 3;
	static final int VIDEO_STREAM_H264 = 4;
	static final int VIDEO_STREAM_H263 = 5;
	static final int VIDEO_STREAM_VC1 = 6;
	static final int VIDEO_STREAM_VC1_SM = 7;
	static final int VIDEO_STREAM_DIVX_311 = 8;

	int getSourceHeight();
	float getSourceRate();
	int getSourceWidth();
}
