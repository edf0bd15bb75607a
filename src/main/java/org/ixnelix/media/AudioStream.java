package org.ixnelix.media;

/**
 * This is the interface of audio stream object.
 */
public interface AudioStream 
	extends Stream
{
    /** The audio stream type is not specified. */
    int AUDIO_STREAM_UNKNOWN = 0;
    
    /** AC3 audio. */
    int AUDIO_STREAM_AC3 = 1;
    
    /** DTS audio. */
    int AUDIO_STREAM_DTS = 2;
    
    /** MPEG-I audio. */
    int AUDIO_STREAM_MPEG1 = 3;
    
    /** MPEG-II audio. */
    int AUDIO_STREAM_MPEG2 = 4;
    
    /** Audio CD-DA. */
    int AUDIO_STREAM_CDDA = 5;
    
    /** PCM. */
    int AUDIO_STREAM_PCM = 6;
    
    /** LPCM. */
    int AUDIO_STREAM_LPCM = 7;
    
    /** MP3. */
    int AUDIO_STREAM_MP3 = 8;
    
    /** MPEG AAC. */
    int AUDIO_STREAM_MPEG_AAC = 9;
    
    /** HE-AAC(AAC plus). */
    int AUDIO_STREAM_HE_AAC = 10;
    
    /** Raw AAC. */
    int AUDIO_STREAM_RAW_AAC = 11;
    
    /** AAC plus with ADTS syntax. */
    int AUDIO_STREAM_AAC_PLUS_ADTS = 12;
    
    /** AAC plus with LOAS syntax. */
    int AUDIO_STREAM_AAC_PLUS_LOAS = 13;
    
    /** AC3 plus. */
    int AUDIO_STREAM_AC3_PLUS = 14;
    
    /** DTS HD. */
    int AUDIO_STREAM_DTS_HD = 15;
    
    /** WMA Standard.*/
    int AUDIO_STREAM_WMA_STD = 16;
    
    /** WMA Pro. */
    int AUDIO_STREAM_WMA_PRO = 17;
    
    /** DRA audio. */
    int AUDIO_STREAM_WMA_DRA = 18;
    
    /**
     * Returns the language code of the audio stream.
     * 
     * @return The language code.
     */
    String getLanguageCode();

    /**
     * Returns the rate of the audio stream.
     * 
     * @return The rate.
     */
    float getRate();
}
