/*
 * Holds one audio stream's native id, group, type code, rate and language code as given at
 * construction, and translates the type code on request.
 */
package org.ixnelix.media;

/**
 * This is the implemetation of {@link AudioStream} interface.
 */
class AudioStreamImpl 
	implements AudioStream
{
    protected int id;
    protected int group;
    protected int type;
    
    protected String languageCode;
    protected float rate;
    
    AudioStreamImpl(int id, int group, int type, float rate, String langCode)
    {
    	this.id = id;
    	this.group = group;
    	this.type = type;
    	this.rate = rate;
    	this.languageCode = langCode;
    }
    
	public String getLanguageCode()
	{
		return this.languageCode;
	}
	
	public float getRate()
	{
		return this.rate;
	}

    // Maps the native stream type to one of the AUDIO_STREAM_* constants
    public int getStreamType() {
        // Native codes differ from the constant values: native 7 returns AUDIO_STREAM_AC3 (1) and
        // native 1 returns AUDIO_STREAM_MPEG1 (3); codes not listed, such as 3 or 11, fall to
        // AUDIO_STREAM_UNKNOWN (0).
        switch (type) {
        case 1: return AudioStream.AUDIO_STREAM_MPEG1;
        case 2: return AudioStream.AUDIO_STREAM_MPEG2;
        case 5: return AudioStream.AUDIO_STREAM_HE_AAC;
        case 6: return AudioStream.AUDIO_STREAM_AAC_PLUS_ADTS;
        case 7: return AudioStream.AUDIO_STREAM_AC3;
        case 8: return AudioStream.AUDIO_STREAM_AC3_PLUS;
        case 9: return AudioStream.AUDIO_STREAM_DTS;
        case 10: return AudioStream.AUDIO_STREAM_LPCM;
        case 13: return AudioStream.AUDIO_STREAM_DTS_HD;
        case 14: return AudioStream.AUDIO_STREAM_WMA_STD;
        case 17: return AudioStream.AUDIO_STREAM_WMA_PRO;
        case 18: return AudioStream.AUDIO_STREAM_PCM;
        case 21: return AudioStream.AUDIO_STREAM_WMA_DRA;
        default: return AudioStream.AUDIO_STREAM_UNKNOWN;
        }
    }

    /**
     * This id is what DataSource passes back to MediaManager.selectStream to choose this stream.
     */
    public int getStreamId() {
        return this.id;
    }

    public int getStreamGroup() {
        return this.group;
    }
}
