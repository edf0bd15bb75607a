/*
 * Integer codes passed between Java code and the TV control layer: option identifiers, the values
 * those options take, status and notification codes, result codes and serial command words. Each
 * nested class groups the codes for one setting or message kind. Option identifiers in
 * SystemOptions, AudioOptions, PictureOptions and TvOptions carry a category byte from OptionBase
 * in the top eight bits and an index in the low bits. Many value sets use single bits with 0 as
 * none or default, so they can be ORed into one mask; others are plain sequential numbers and must
 * be compared with ==. Nothing here holds state, and every member is a compile-time int constant.
 */
package org.ixnelix.tv.common;

/**
 * EnumConstants has no fields or methods of its own; it only nests the constant groups. The nested
 * classes are inner (non-static) classes, but their static final int fields are compile-time
 * constants, so callers read them as EnumConstants.AudioMode.TIL_AUDIO_MODE_MUSIC without creating
 * any instance. The compiler copies such constants into every class that uses them, so a changed
 * value here takes effect elsewhere only after that code is recompiled.
 */
public class EnumConstants {

	/**
	 * Values step by one from -1 to 2, and the unknown case is the only negative one, so a sign
	 * check separates it from the three known states before matching the rest.
	 */
	public class OpsStatus {
		/**
		 * unknown, maybe error
		 */
		public static final int TIL_OPS_UNKNOW = -1;

		/**
		 * not exist
		 */
		public static final int TIL_OPS_NOT_EXIST = 0;

		/**
		 * stopped
		 */
		public static final int TIL_OPS_STOPPED = 1;

		/**
		 * running
		 */
		public static final int TIL_OPS_RUNNING = 2;
	}

	/**
	 * Touch panel owner codes use the same -1 convention for unknown as OpsStatus, with system at
	 * 0 and OPS at 1.
	 */
	public class TouchPanelOwner {
		/**
		 * Unknow
		 */
		public static final int TIL_TP_OWNER_UNKNOWN = -1;

		/**
		 * System
		 */
		public static final int TIL_TP_OWNER_SYSTEM = 0;

		/**
		 * OPS
		 */
		public static final int TIL_TP_OWNER_OPS = 1;
	}

	/**
	 * Option identifiers for audio settings. Each one is the audio base 0x02000000 ORed with a
	 * small index, so masking with OptionBase.TIL_OPTION_BASE_MASK recovers the category:
	 * TIL_VOLUME is 0x0200000E, 0x0200000E & 0xFF000000 gives 0x02000000, and the low 24 bits give
	 * index 14. Index 0 is the group flag. No constant here takes index 0x11, so code that walks
	 * these identifiers must not assume the indices are contiguous.
	 */
	public class AudioOptions {

		/**
		 * Not commit. This is a flag for commit multiple audio options...
		 */
		public static final int TIL_AUDIO_GROUP = 0x02000000 | 0x0;

		/**
		 * Sound mode
		 */
		public static final int TIL_AUDIO_MODE = 0x02000000 | 0x1;

		/**
		 * Balance
		 */
		public static final int TIL_BALANCE = 0x02000000 | 0x2;

		/**
		 * Auto Volume
		 */
		public static final int TIL_AUTO_VOLUME = 0x02000000 | 0x3;

		/**
		 * SRS
		 */
		public static final int TIL_SRS = 0x02000000 | 0x4;

		/**
		 * Sound Field
		 */
		public static final int TIL_SOUND_FIELD = 0x02000000 | 0x5;

		/**
		 * SPDIF Mode
		 */
		public static final int TIL_SPDIF_MODE = 0x02000000 | 0x6;

		/**
		 * Equalizer
		 */
		public static final int TIL_EQ = 0x02000000 | 0x7;

		/**
		 * Magic Sound
		 */
		public static final int TIL_MAGIC = 0x02000000 | 0x8;

		/**
		 * Sync Delay
		 */
		public static final int TIL_SYNC_DELAY = 0x02000000 | 0x9;

		/**
		 * Speaker Mode
		 */
		public static final int TIL_SPEAKER_MODE = 0x02000000 | 0xa;

		/**
		 * Volume Mute
		 */
		public static final int TIL_VOLUME_MUTE = 0x02000000 | 0xb;

		/**
		 * Treble
		 */
		public static final int TIL_TREBLE = 0x02000000 | 0xc;

		/**
		 * Bass
		 */
		public static final int TIL_BASS = 0x02000000 | 0xd;

		/**
		 * Volume
		 */
		public static final int TIL_VOLUME = 0x02000000 | 0xe;

		/**
		 * Ear volume
		 */
		public static final int TIL_EAR_VOLUME = 0x02000000 | 0xf;

		/**
		 * Bass Mode
		 */
		public static final int TIL_BASS_MODE = 0x02000000 | 0x10;

		/**
		 * Separate hear mode
		 */
		public static final int TIL_SEPARATE_HEAR = 0x02000000 | 0x12;

		/**
		 * Dialog Clarity
		 */
		public static final int TIL_DIALOG_CLARITY = 0x02000000 | 0x13;

		/**
		 * True bass
		 */
		public static final int TIL_TRUE_BASS = 0x02000000 | 0x14;

		/**
		 * Bass Volume
		 */
		public static final int TIL_BASS_VOLUME = 0x02000000 | 0x15;

		/**
		 * Factory Sound curve level
		 */
		public static final int TIL_FAC_SOUND_CURVE = 0x02000000 | 0x16;

		/**
		 * Factory Sound mode
		 */
		public static final int TIL_FAC_SOUND_MODE = 0x02000000 | 0x17;

		/**
		 * Factory Pre-Scale level
		 */
		public static final int TIL_FAC_PRE_SCALE = 0x02000000 | 0x18;

		/**
		 * Audio Path
		 */
		public static final int TIL_AUDIO_PATH = 0x02000000 | 0x19;

		/**
		 * Audio Codec
		 */
		public static final int TIL_AUDIO_CODEC = 0x02000000 | 0x1a;

		/**
		 * Audio Output Device
		 */
		public static final int TIL_AUDIO_OUTPUT_DEVICE = 0x02000000 | 0x1b;

		/**
		 * Arc state
		 */
		public static final int TIL_ARC = 0x02000000 | 0x1c;

		/**
		 * dolby DRCMode: 0--Line Mode 1--RF Mode
		 */
		public static final int TIL_DOLBY_COMPRESSION = 0x02000000 | 0x1d;
	}

	/**
	 * Sound mode values. Apart from standard at 0, each mode is its own power of two (1, 2, 4, 8,
	 * 16, 32), so a set of modes fits in one int: music plus theater is 1 | 8 = 9. LIVE2 is 4
	 * rather than 3, which keeps the bits apart. Standard has no bit, so it can be stored as a
	 * single value but cannot be marked inside such a mask.
	 */
	public class AudioMode {

		/**
		 * Standard/normal
		 */
		public static final int TIL_AUDIO_MODE_STANDARD = 0;

		/**
		 * Music
		 */
		public static final int TIL_AUDIO_MODE_MUSIC = 1;

		/**
		 * Live mode 1
		 */
		public static final int TIL_AUDIO_MODE_LIVE1 = 2;

		/**
		 * Live mode 2
		 */
		public static final int TIL_AUDIO_MODE_LIVE2 = 4;

		/**
		 * Theater mode
		 */
		public static final int TIL_AUDIO_MODE_THEATER = 8;

		/**
		 * Speech mode
		 */
		public static final int TIL_AUDIO_MODE_SPEECH = 16;

		/**
		 * Custom mode
		 */
		public static final int TIL_AUDIO_MODE_CUSTOM = 32;
	}

	/**
	 * Sound field values are plain numbers, 0 and 1, compared by equality rather than as bits.
	 */
	public class AudioSoundField {

		/**
		 * 0 Standing
		 */
		public static final int TIL_SOUND_FIELD_STANDING = 0;

		/**
		 * 1 Hanging
		 */
		public static final int TIL_SOUND_FIELD_HANGING = 1;

	}

	/**
	 * SPDIF output modes as consecutive values; auto is 0 and off is 2, so a zero here does not
	 * mean disabled.
	 */
	public class SpdifMode {
		public static final int TIL_SPDIF_MODE_AUTO = 0;
		public static final int TIL_SPDIF_MODE_PCM = 1;
		public static final int TIL_SPDIF_MODE_OFF = 2;
	}

	/**
	 * Internal speaker is 0 and external is 1, the same split as AudioOutputDevice, but the two
	 * sets are separate constants and a change to one is not reflected in the other.
	 */
	public class SpeakerMode {
		public static final int TIL_SPEAKER_INTERNAL = 0;
		public static final int TIL_SPEAKER_EXTERNAL = 1;
	}

	/**
	 * Unlike SpeakerMode, 0 here means off, so internal and external move up to 1 and 2.
	 */
	public class BassMode {

		/*** OFF */
		public static final int TIL_BASS_MODE_OFF = 0;

		/*** Internal */
		public static final int TIL_BASS_MODE_INTERNAL = 1;

		/*** External */
		public static final int TIL_BASS_MODE_EXTERNAL = 2;

	}

	/**
	 * Left is 0, right 1 and stereo 2. Stereo is not left | right (that would give 1, since left
	 * is 0), so these are plain values and not bit flags.
	 */
	public class AudioPath {
		public static final int TIL_AUDIO_PATH_LEFT = 0;
		public static final int TIL_AUDIO_PATH_RIGHT = 1;
		public static final int TIL_AUDIO_PATH_STEREO = 2;
	}

	/**
	 * Audio codec identifiers numbered from 0 (unknown) to 21 with no gaps, so a lookup table
	 * indexed by them needs 22 entries.
	 */
	public class AudioCodec {

		/**
		 * Unknown
		 */

		public static final int TIL_AUDIO_ENC_UNKNOWN = 0;

		public static final int TIL_AUDIO_ENC_AC3 = 1;

		public static final int TIL_AUDIO_ENC_MPEG_1 = 2;

		public static final int TIL_AUDIO_ENC_MPEG_2 = 3;

		public static final int TIL_AUDIO_ENC_PCM = 4;

		public static final int TIL_AUDIO_ENC_TV_SYS = 5;

		public static final int TIL_AUDIO_ENC_DTS = 6;

		public static final int TIL_AUDIO_ENC_AAC = 7;

		public static final int TIL_AUDIO_ENC_EU_CANAL_PLUS = 8;

		public static final int TIL_AUDIO_ENC_WMA_V1 = 9;

		public static final int TIL_AUDIO_ENC_WMA_V2 = 10;

		public static final int TIL_AUDIO_ENC_WMA_V3 = 11;

		public static final int TIL_AUDIO_ENC_E_AC3 = 12;
		
		public static final int TIL_AUDIO_ENC_LPCM = 13;
		
		public static final int TIL_AUDIO_ENC_FM_RADIO = 14;
		
		public static final int TIL_AUDIO_ENC_COOK = 15;
		
		public static final int TIL_AUDIO_ENC_DRA = 16;
		
		public static final int TIL_AUDIO_ENC_VORBIS = 17;
		
		public static final int TIL_AUDIO_ENC_WMA_PRO = 18;
		
		public static final int TIL_AUDIO_ENC_WMA_LOSSLESS = 19;
		
		public static final int TIL_AUDIO_ENC_AWB = 20;
		
		public static final int TIL_AUDIO_ENC_AMR = 21;
	}

	/**
	 * Named values for the compression-mode option at AudioOptions index 0x1d. The two numbers
	 * match the ones listed in that option's own comment, so a change must be made in both places.
	 */
	public class DolbyCompressionMode {

		/**
		 * Line Mode
		 */
		public final static int TIL_DOLBY_LINE_MODE = 0;

		/**
		 * RF Mode
		 */
		public final static int TIL_DOLBY_RF_MODE = 1;
	}

	/**
	 * Output device values: 0 for the TV itself, 1 for an external device.
	 */
	public class AudioOutputDevice {
		
		public static final int TIL_AUDIO_OUTPUT_DEVICE_TV = 0;
		public static final int TIL_AUDIO_OUTPUT_DEVICE_EXTERNAL = 1;
	}

	/**
	 * Channel source codes spaced by 100: analog air and cable at 100 and 200, the three DVB
	 * families at 300 to 500, DTMB at 600. Dividing by 100 turns them into the sequence 1 to 6,
	 * for example TCS_DVBS / 100 = 5.
	 */
	public class ChannelSource{

		public static final int TCS_ANALOG_AIR = 100;
		public static final int TCS_ANALOG_CABLE = 200;

		public static final int TCS_DVBT = 300;
		public static final int TCS_DVBC = 400;
		public static final int TCS_DVBS = 500;

		public static final int TCS_DTMB = 600;
	}

	/**
	 * Scan results start at 1 (ok), then 2 (failed) and 3 (cancelled); no result takes 0, so a
	 * zero status matches none of them.
	 */
	public class ScanStatus {
		
		// Terminate
		public static final int TIL_SCAN_OK = 1;
		public static final int TIL_SCAN_FAILED = 2;
		public static final int TIL_SCAN_CANCELED = 3;
	}

	
	/**
	 * Country codes. TIL_COUNTRY_NONE is 0. The China code 156 multiplied by 1000 gives 156000,
	 * the first China operator number in DvbcOperator. TIL_COUNTRY_CHINA_CHS at 1000 is a separate
	 * code, not a flag added to 156.
	 */
	public class CountryCodes {
		/**
		 * The literal 0xffffffff does not fit in a positive int, so Java stores it as -1;
		 * comparing a country with -1 or with this constant gives the same result, and it sorts
		 * below every other code.
		 */
		public static final int TIL_COUNTRY_INVALID = 0xffffffff;
		public static final int TIL_COUNTRY_NONE = 0;

		public static final int TIL_COUNTRY_CHINA = 156;
		public static final int TIL_COUNTRY_CHINA_CHS = 1000;

		public static final int TIL_COUNTRY_TAIWAN = 158;

		public static final int TIL_COUNTRY_USA = 840;


	}

	/**
	 * Cable operator codes. The first group runs from 0 (none) to 8. The China group starts at
	 * 156000, the China country code times 1000, and each operator adds a small offset: 156009 is
	 * 156 * 1000 + 9, so code / 1000 yields 156 for every entry of that group and code % 1000
	 * yields the offset. The offsets skip 14, going from 156013 straight to 156015.
	 */
	public class DvbcOperator {
		public static final int TIL_OPERATOR_NONE = 0;
		public static final int TIL_OPERATOR_UPC = 1;
		public static final int TIL_OPERATOR_COMHEM = 2;
		public static final int TIL_OPERATOR_CANAL_DIGITAL = 3;
		public static final int TIL_OPERATOR_TELE2 = 4;
		public static final int TIL_OPERATOR_STOFA = 5;
		public static final int TIL_OPERATOR_YOUSEE = 6;
		public static final int TIL_OPERATOR_ZIGGO = 7;
		public static final int TIL_OPERATOR_UNITYMEDIA = 8;


		/**
		 * The group entry itself takes offset 0; each individual operator after it uses an offset
		 * of 1 or more.
		 */
		public static final int TIL_OPERATOR_CHINA_GROUP = 156000;
		public static final int TIL_OPERATOR_CN_GUANGZHOU_SHENGWANG = 156001;
		public static final int TIL_OPERATOR_CN_GUANGZHOU_SHIWANG = 156002;
		public static final int TIL_OPERATOR_CN_HUNAN_GUANGDIAN = 156003;
		public static final int TIL_OPERATOR_CN_CHANGSHA_GUOAN = 156004;
		public static final int TIL_OPERATOR_CN_WUHAN_SHENGWANG = 156005;
		public static final int TIL_OPERATOR_CN_WUHAN_SHIWANG = 156006;
		public static final int TIL_OPERATOR_CN_XIAN_GUANGDIAN = 156007;
		public static final int TIL_OPERATOR_CN_BEIJING_GEHUAYOUXIAN = 156008;
		public static final int TIL_OPERATOR_CN_QINGDAO_GUANGDIAN = 156009;
		public static final int TIL_OPERATOR_CN_HUBEI_HUANGSHI = 156010;
		public static final int TIL_OPERATOR_CN_DALIAN_GUANGDIAN = 156011;
		public static final int TIL_OPERATOR_CN_SHAOXING_GUANGDIAN = 156012;
		public static final int TIL_OPERATOR_CN_NEIMENGGU_YOUXIAN = 156013;
		public static final int TIL_OPERATOR_CN_SHANGHAI_GUANGDIAN = 156015;
		public static final int TIL_OPERATOR_CN_HEFEI_GUANGDIAN = 156016;		
	}

	/**
	 * Notification types reported after a channel is selected. Values are -1 and then 1 to 22; no
	 * type takes 0. Types 16 to 21 describe scrambling by which of audio and video is affected,
	 * and 22 reports both normal. These are plain numbers, not flags, so each combined state has
	 * its own code instead of being the OR of two others.
	 */
	public class SelectChannelNfyMsgType {

		/**
		 * Undefined error
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_UNDEFINED = -1;
		
		/**
		 * No signal detected in input source
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_NO_SIGNAL = 1;
		
		/**
		 * Signal detected in input source
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_WITH_SIGNAL = 2;
		
		/**
		 * ParentalControl Unblocked this service
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SERVICE_UNBLOCKED = 3;
		
		/**
		 * ParentalControl blocked this service
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SERVICE_BLOCKED = 4;
		
		/**
		 * Service changed
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SERVICE_CHANGED = 5;
		
		/**
		 * Stream opened
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_OPENED = 6;
		
		/**
		 * Stream stopped
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_STOPPED = 7;
		
		/**
		 * Stream started
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_STREAM_STARTED = 8;
		
		/**
		 * No stream
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_NO_STREAM = 9;
		
		/**
		 * Video updated
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_UPDATED = 10;
		
		/**
		 * Audio updated
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_UPDATED = 11;
		
		/**
		 * No audio and video
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_NO_AUDIO_VIDEO = 12;
		
		/**
		 * Audio only
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_ONLY = 13;
		
		/**
		 * Video only
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_ONLY = 14;
		
		/**
		 * Service stopped
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SVC_STOPPED = 15;
		
		/**
		 * Service scrambled
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_SVC_SCRAMBLED = 16;
		
		/**
		 * Audio and video scrambled
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_AND_VIDEO_SCRAMBLED = 17;
		
		/**
		 * Audio clear and video scrambled
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_CLEAR_VIDEO_SCRAMBLED = 18;
		
		/**
		 * Audio scrambled and no video
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_AUDIO_NO_VIDEO_SCRAMBLED = 19;
		
		/**
		 * Video clear and audio scrambled
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_CLEAR_AUDIO_SCRAMBLED = 20;
		
		/**
		 * Video scrambled and no audio
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_TYPE_VIDEO_NO_AUDIO_SCRAMBLED = 21;
		
		/**
		 * Audio/video all normal
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_AUDIO_VIDEO_NORMAL = 22;
	}
	
	/**
	 * Data values that give the reason a selection failed or was blocked: -1 undefined, 0 the
	 * channel itself blocked, 1 the whole input source blocked. Because 0 is a real reason here, a
	 * zero data value must not be read as no data.
	 */
	public class SelectChannelNfyMsgData {
		
		/**
		 * Channel select failed for undefined error
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_DATA_UNDEFINED = -1;
		
		/**
		 * This channel is blocked by parental control
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_DATA_CHANNEL_BLOCK = 0;
		
		/**
		 * This input source is blocked by parental control
		 */
		public static final int TIL_SELECT_CHANNEL_NFY_DATA_INPUT_BLOCK = 1;
	}
	
	/**
	 * Scan type values start at 1, like ScanStatus, with 1 for a full scan and 2 for an update.
	 */
	public class ScanType {

		public static final int TIL_SCAN_TYPE_FULL = 1;
		public static final int TIL_SCAN_TYPE_UPDATE = 2;
	}

	/**
	 * MAX_NUM_SBT_LANG is 16 and MAX_NUM_AUDIO_LANG is 32; arrays sized by them hold indices 0 to
	 * 15 and 0 to 31.
	 */
	public class MaxLang {

		public static final int MAX_NUM_SBT_LANG = 16;
		public static final int MAX_NUM_AUDIO_LANG = 32;
	}

	
	/**
	 * EPG category filters numbered 0 to 10 with -1 for unknown; being consecutive values rather
	 * than bits, a single int holds one category at a time, and there are 11 known categories.
	 */
	public class EpgFilterType {
		
		public static final int TIL_UNKNOWN_EPG_FILTER_TYPE = -1;
		
		public static final int TIL_MOVIE = 0;
		public static final int TIL_NEWS = 1;
		public static final int TIL_SHOW = 2;
		public static final int TIL_SPORTS = 3;
		public static final int TIL_CHILDREN = 4;
		public static final int TIL_MUSIC = 5;
		public static final int TIL_ARTS = 6;
		public static final int TIL_SOCIAL = 7;
		public static final int TIL_EDUCATION = 8;
		public static final int TIL_LEISURE = 9;
		public static final int TIL_SPECIAL = 10;
	}
	

	/**
	 * Service types 1 TV, 2 radio, 3 data and -1 unknown; no type takes 0.
	 */
	public class ChannelServiceType {

		public static final int TIL_SERVICE_TYPE_UNKNOWN = -1;

		public static final int TIL_SERVICE_TYPE_TV = 1;
		public static final int TIL_SERVICE_TYPE_RADIO = 2;
		public static final int TIL_SERVICE_TYPE_DATA = 3;
	}

	/**
	 * NIT search modes for cable scans: off 0, quick 1, EX_QUICK 2.
	 */
	public class DvbcNitSearchMode {
		public static final int TIL_DVBC_NIT_SEARCH_MODE_OFF = 0;
		public static final int TIL_DVBC_NIT_SEARCH_MODE_QUICK = 1;
		public static final int TIL_DVBC_NIT_SEARCH_MODE_EX_QUICK = 2;
		/**
		 * TIL_DVBC_NIT_SEARCH_MODE_NUM is 3, the count of the modes above, so it serves as an
		 * upper bound in a check such as mode < NUM and is not itself a mode.
		 */
		public static final int TIL_DVBC_NIT_SEARCH_MODE_NUM = 3;
	}
	
	/**
	 * Analog fine-tune range. The middle value 50 is (0 + 100) / 2, so a tuned value minus 50
	 * gives a signed offset from -50 to +50.
	 */
	public class AtvFineTune {
		/**
		 * Lower bound for TIL_FINE_TUNE
		 */
		public static final int TIL_ATV_FINE_TUNE_LOWER = 0;
		
		/**
		 * Upper bound for TIL_FINE_TUNE
		 */
		public static final int TIL_ATV_FINE_TUNE_UPPER = 100;
		
		/**
		 * Middle value of Fine Tune range
		 */
		public static final int TIL_ATV_FINE_TUNE_MIDDLE = 50;
	}

	/**
	 * Digital MTS channel layouts. Every value after MONO is written as 1 + n, so the sequence
	 * runs 1 (mono), 2 (mono sub), 3 (dual mono) and on up to TIL_DIGITAL_MTS_OTHERS at 1 + 26 =
	 * 27, with 0 for unknown. The additions are folded by the compiler, so the fields hold plain
	 * numbers.
	 */
	public class DigitalMts {

		public static final int TIL_DIGITAL_MTS_UNKNOWN = 0;

		public static final int TIL_DIGITAL_MTS_MONO = 1;

		public static final int TIL_DIGITAL_MTS_MONO_SUB = 1 + 1;

		public static final int TIL_DIGITAL_MTS_DUAL_MONO = 1 + 2;

		public static final int TIL_DIGITAL_MTS_STEREO = 1 + 3;

		public static final int TIL_DIGITAL_MTS_STEREO_SUB = 1 + 4;

		public static final int TIL_DIGITAL_MTS_STEREO_DOLBY_SURROUND = 1 + 5;

		public static final int TIL_DIGITAL_MTS_SURROUND_2CH = 1 + 6;

		public static final int TIL_DIGITAL_MTS_SURROUND = 1 + 7;

		public static final int TIL_DIGITAL_MTS_3_0 = 1 + 8;

		public static final int TIL_DIGITAL_MTS_4_0 = 1 + 9;

		public static final int TIL_DIGITAL_MTS_5_1 = 1 + 10;

		public static final int TIL_DIGITAL_MTS_7_1 = 1 + 11;

		public static final int TIL_DIGITAL_MTS_FM_MONO_NICAM_MONO = 1 + 12;

		public static final int TIL_DIGITAL_MTS_FM_MONO_NICAM_STEREO = 1 + 13;

		public static final int TIL_DIGITAL_MTS_FM_MONO_NICAM_DUAL = 1 + 14;

		public static final int TIL_DIGITAL_MTS_5_0 = 1 + 15;

		/**
		 * JOINT_STEREO is 17 and the two FMRDO entries are 18 and 19; the LFE variants take 20 to
		 * 24, 3_1 and 4_1 take 25 and 26, and OTHERS is 27.
		 */
		public static final int TIL_DIGITAL_MTS_JOINT_STEREO = 1 + 16;
		public static final int TIL_DIGITAL_MTS_FMRDO_MONO = 1 + 17;
		public static final int TIL_DIGITAL_MTS_FMRDO_STEREO = 1 + 18;

		public static final int TIL_DIGITAL_MTS_MONO_LFE = 1 + 19;

		public static final int TIL_DIGITAL_MTS_DUAL_MONO_LFE = 1 + 20;

		public static final int TIL_DIGITAL_MTS_STEREO_LFE = 1 + 21;

		public static final int TIL_DIGITAL_MTS_SURROUND_2CH_LFE = 1 + 22;

		public static final int TIL_DIGITAL_MTS_SURROUND_LFE = 1 + 23;

		public static final int TIL_DIGITAL_MTS_3_1 = 1 + 24;

		public static final int TIL_DIGITAL_MTS_4_1 = 1 + 25;

		public static final int TIL_DIGITAL_MTS_OTHERS = 1 + 26;
		
	}
	
	/**
	 * Exchange data type codes 0x1 and 0x2; each is a single bit, so both together would be 0x1 |
	 * 0x2 = 0x3.
	 */
	public class DvbcExchangeDataType {
		/* Install mode */
		public static final int TIL_INSTALL_SPECIFIED_NVOD = 0x1;

		/*Extra service type*/
		public static final int TIL_EXTRA_SVC_TYPE = 0x2;

	}
	

	/**
	 * Result codes with 0 for success and every failure negative. The first group uses small
	 * values from -1 to -22 with gaps; the second group counts down from TIL_ERROR_BASE. A check
	 * of result < 0 catches both groups, and result <= TIL_ERROR_BASE separates the second group
	 * from the first: -22 fails that test while -10001 passes it.
	 */
	public class ErrorCode {
		public static final int TIL_OK = 0;
		public static final int TIL_NOTPERM = -1;
		public static final int TIL_NOTFOUND = -2;
		public static final int TIL_IO = -5;
		public static final int TIL_TOOBIG = -7;
		public static final int TIL_TRYAGAIN = -11;
		public static final int TIL_OUTOFMEM = -12;
		public static final int TIL_BUSY = -16;
		public static final int TIL_NODEVICE = -19;
		public static final int TIL_INVALID = -22;

		/**
		 * The codes below are TIL_ERROR_BASE minus 1 through 9, so TIL_FAIL is -10001 and
		 * TIL_DEV_CANNOT_DISCONNECT is -10009; the next free value in this series is
		 * TIL_ERROR_BASE - 10, which is -10010.
		 */
		public static final int TIL_ERROR_BASE = -10000;
		public static final int TIL_FAIL = TIL_ERROR_BASE - 1;
		public static final int TIL_UNIMPLEMENTED = TIL_ERROR_BASE - 2;
		public static final int TIL_MALFORMED = TIL_ERROR_BASE - 3;
		public static final int TIL_UNSUPPORTED = TIL_ERROR_BASE - 4;
		public static final int TIL_NO_VIDEO = TIL_ERROR_BASE - 5;
		public static final int TIL_NO_AUDIO = TIL_ERROR_BASE - 6;
		public static final int TIL_WRONG_SOURCE = TIL_ERROR_BASE - 7;
		public static final int TIL_DEV_CANNOT_CONNECT = TIL_ERROR_BASE - 8;
		public static final int TIL_DEV_CANNOT_DISCONNECT = TIL_ERROR_BASE - 9;
	}

	
	/**
	 * Category bytes for option identifiers. TIL_OPTION_BASE_MASK keeps only the top eight bits,
	 * so id & TIL_OPTION_BASE_MASK returns the base: TIL_CONTRAST, 0x03000002, gives 0x03000000,
	 * the picture base. The mask is a negative int, but the AND is bitwise, so the sign does not
	 * matter. The option classes repeat these numbers as literals instead of referring here, so a
	 * base changed here must also be changed there.
	 */
	public class OptionBase {
		public static final int TIL_OPTION_BASE_MASK = 0xFF000000;

		public static final int TIL_SYSTEM_OPTION_BASE = 0x01000000;

		public static final int TIL_AUDIO_OPTION_BASE = 0x02000000;

		public static final int TIL_PICTURE_OPTION_BASE = 0x03000000;

		public static final int TIL_TV_OPTION_BASE = 0x04000000;
	}
	
	/**
	 * Parameter type codes built from bits. TPP_INT is 1, TPP_MIN_BOUND_INT 2 and
	 * TPP_MAX_BOUND_INT 4, and the array, string, bool and custom kinds take 8 to 128. TPP_VOID is
	 * 0 and carries no bits.
	 */
	public class ParamType {

		public static final int TPP_VOID = 0;
		public static final int TPP_INT = 1;
		public static final int TPP_MIN_BOUND_INT = 2;
		public static final int TPP_MAX_BOUND_INT = 4;
		/**
		 * TPP_RANGED_INT is 1 + 2 + 4 = 7, holding the int, min-bound and max-bound bits, so (type
		 * & TPP_MIN_BOUND_INT) != 0 finds its lower bound.
		 */
		public static final int TPP_RANGED_INT = 1 + 2 + 4;
		public static final int TPP_ARRAY_INT = 8;
		public static final int TPP_ARRAY_BYTE = 16;
		public static final int TPP_STRING = 32;
		public static final int TPP_BOOL = 64;
		public static final int TPP_CUSTOM_DATA = 128;
		/**
		 * TPP_RANGED_ARRAY_INT is 2 + 4 + 8 = 14: both bound bits and TPP_ARRAY_INT, but not the
		 * TPP_INT bit. A test of (type & TPP_INT) != 0 is true for 7 and false for 14, while the
		 * bound tests are true for both.
		 */
		public static final int TPP_RANGED_ARRAY_INT = 2 + 4 + 8;

	}

	/**
	 * EEPROM data layouts: scalar kinds take 0 to 4 and array kinds 5 to 7, so a value of 5 or
	 * more marks an array among the shown codes.
	 */
	public class EepromDataType {
		public final static int TIL_EEPROM_DATA_UNSIGNED_CHAR = 0;
		public final static int TIL_EEPROM_DATA_SIGNED_CHAR = 1;
		public final static int TIL_EEPROM_DATA_UNSIGNED_SHORT = 2;
		public final static int TIL_EEPROM_DATA_SIGNED_SHORT = 3;
		public final static int TIL_EEPROM_DATA_SIGNED_INT = 4;
		public final static int TIL_EEPROM_DATA_UNSIGNED_CHAR_ARRAY = 5;
		public final static int TIL_EEPROM_DATA_SIGNED_CHAR_ARRAY = 6;
		public final static int TIL_EEPROM_DATA_SIGNED_INT_ARRAY = 7;
		
	}
	/**
	 * Window ids: 0 for the main output, 1 for the sub output.
	 */
	public class OutputId {
		public static final int TIL_WIN_ID_MAIN = 0;
		public static final int TIL_WIN_ID_SUB = 1;
	}

	/**
	 * Reset kinds 0 to 3, plain values rather than flags.
	 */
	public class ResetType{
		public static final int TIL_RESET_TYPE_FACTORY_OK = 0;
		public static final int TIL_RESET_TYPE_UNPROTECTED_CLEAN = 1;
		public static final int TIL_RESET_TYPE_PROTECTED_CLEAN = 2;
		public static final int TIL_RESET_TYPE_USER_RESET = 3;
	}
	
	/**
	 * Audio DRC-related selectors numbered 0 to 9. The three main-output selectors at 0 to 2 are
	 * repeated for the woofer at 3 to 5 in the same order, so woofer = main + 3: TIL_AUDIO_DRC 0
	 * pairs with TIL_AUDIO_DRC_WOOFER 3, TIL_AUDIO_PAGAIN 1 with 4, and TIL_AUDIO_OUTPORT 2 with
	 * 5.
	 */
	public class DrcType {

		/**
		 * Dynamic Range Compression level
		 */
		public final static int TIL_AUDIO_DRC = 0;

		/**
		 * Pre gain
		 */
		public final static int TIL_AUDIO_PAGAIN = 1;

		/**
		 * Audio out port
		 */
		public final static int TIL_AUDIO_OUTPORT = 2;
		
		/**
		 * Woofer drc 
		 */
		public final static int TIL_AUDIO_DRC_WOOFER = 3;
		
		/**
		 * Woofer pagain
		 */
		public final static int TIL_AUDIO_PAGAIN_WOOFER = 4;

		public final static int TIL_AUDIO_OUTPORT_WOOFER = 5;

		/**
		 * The four suffixed DRC selectors continue the sequence at 6 to 9; the suffixes L, H, S
		 * and P are used as they stand.
		 */
		public final static int TIL_AUDIO_DRC_L = 6;
		public final static int TIL_AUDIO_DRC_H = 7;

		public final static int TIL_AUDIO_DRC_S = 8;
		public final static int TIL_AUDIO_DRC_P = 9;
		
		
	}

	/**
	 * LVDS control selectors: 0 switch, 1 frequency, 2 range. DdrControlType repeats the same
	 * three numbers in the same order, so a bare value of 1 does not show which of the two sets it
	 * came from.
	 */
	public class LvdsControlType {
		public final static int TIL_LVDS_SWITCH = 0;
		public final static int TIL_LVDS_FREQUENCY = 1; 
		public final static int TIL_LVDS_RANGE = 2;

	}

	public class DdrControlType {
		public final static int TIL_DDR_SWITCH = 0;
		//DDR frequency
		public final static int TIL_DDR_FREQUECY = 1;
		//DDR range
		public final static int TIL_DDR_RANGE = 2;
		
	}
	
	/**
	 * AVC control selectors: 0 threshold, 1 attack time, 2 release time.
	 */
	public class AvcControlType {
		public final static int TIL_AVC_THRESHOLD = 0;
		public final static int TIL_AVC_ATTACK_TIME = 1;
		public final static int TIL_AVC_RELEASE_TIME = 2;
		
	}
	/**
	 * Option identifiers for picture settings, built like AudioOptions with base 0x03000000; for
	 * example TIL_HUE is 0x03000005. Index 0 is the group flag. Indices 0xe and 0x22 are not
	 * taken, so TIL_ZOOM_MODE at 0xf follows TIL_V_SIZE at 0xd, and TIL_FAC_PANEL_TYPE at 0x23
	 * follows TIL_3D_SUPPORTED_MODES at 0x21. The last index is 0x3b, TIL_VID_LUMA_MODE, whose
	 * values are in VideoLumaMode.
	 */
	public class PictureOptions {

		/**
		 * Not commit. This is a flag for commit multiple picture options...
		 */
		public static final int TIL_PICTURE_GROUP = 0x03000000 | 0x0;

		/**
		 * Brightness
		 */
		public static final int TIL_BRIGHTNESS = 0x03000000 | 0x1;

		/**
		 * Contrast
		 */
		public static final int TIL_CONTRAST = 0x03000000 | 0x2;

		/**
		 * Saturation
		 */
		public static final int TIL_SATURATION = 0x03000000 | 0x3;

		/**
		 * sharpness
		 */
		public static final int TIL_SHARPNESS = 0x03000000 | 0x4;

		/**
		 * Hue
		 */
		public static final int TIL_HUE = 0x03000000 | 0x5;

		/**
		 * Picture mode
		 */
		public static final int TIL_PICTURE_MODE = 0x03000000 | 0x6;

		/**
		 * Color temperature
		 */
		public static final int TIL_COLOR_TEMPERATURE = 0x03000000 | 0x7;

		/**
		 * Noise Reduction
		 */
		public static final int TIL_NOISE_REDUCTION = 0x03000000 | 0x8;

		/**
		 * Skin Tone
		 */
		public static final int TIL_SKIN_TONE = 0x03000000 | 0x9;

		/**
		 * H position
		 */
		public static final int TIL_H_POSITION = 0x03000000 | 0xa;

		/**
		 * V position
		 */
		public static final int TIL_V_POSITION = 0x03000000 | 0xb;

		/**
		 * H size
		 */
		public static final int TIL_H_SIZE = 0x03000000 | 0xc;

		/**
		 * V size
		 */
		public static final int TIL_V_SIZE = 0x03000000 | 0xd;

		/**
		 * Zoom mode
		 */
		public static final int TIL_ZOOM_MODE = 0x03000000 | 0xf;

		/**
		 * Phase
		 */
		public static final int TIL_PHASE = 0x03000000 | 0x10;

		/**
		 * Clock
		 */
		public static final int TIL_CLOCK = 0x03000000 | 0x11;

		/**
		 * Freeze
		 */
		public static final int TIL_FREEZE = 0x03000000 | 0x12;

		/**
		 * H DMI Range
		 */
		public static final int TIL_HDMI_RANGE = 0x03000000 | 0x13;

		/**
		 * HDMI mode
		 */
		public static final int TIL_HDMI_MODE = 0x03000000 | 0x14;

		/**
		 * MWE (Multi Window Enhance) Mode
		 */
		public static final int TIL_MWE_MODE = 0x03000000 | 0x15;

		/**
		 * Backlight mode
		 */
		public static final int TIL_BACK_LIGHT_MODE = 0x03000000 | 0x16;

		/**
		 * Backlight custom value
		 */
		public static final int TIL_BACK_LIGHT_CUSTOM = 0x03000000 | 0x17;

		/**
		 * VGA (PC) H position
		 */
		public static final int TIL_VGA_H_POSITION = 0x03000000 | 0x18;

		/**
		 * VGA (PC) V position
		 */
		public static final int TIL_VGA_V_POSITION = 0x03000000 | 0x19;

		/**
		 * 3D tag
		 */
		public static final int TIL_3D_TAG = 0x03000000 | 0x1a;

		/**
		 * 3D auto/manual selcet
		 */
		public static final int TIL_3D_MANUAL_SWITCH = 0x03000000 | 0x1b;

		/**
		 * 3D mode
		 */
		public static final int TIL_3D_MODE = 0x03000000 | 0x1c;

		/**
		 * 3D depth
		 */
		public static final int TIL_3D_DEPTH = 0x03000000 | 0x1d;

		/**
		 * 3D viewpoint
		 */
		public static final int TIL_3D_VIEWPOINT = 0x03000000 | 0x1e;

		/**
		 * Swap 3D left and right frame
		 */
		public static final int TIL_3D_LEFT_RIGHT_SWAP = 0x03000000 | 0x1f;

		/**
		 * 2D display on left or right
		 */
		public static final int TIL_3D_DISPLAY_2D = 0x03000000 | 0x20;

		/**
		 * Supported 3D modes
		 */
		public static final int TIL_3D_SUPPORTED_MODES = 0x03000000 | 0x21;

		/**
		 * Panel Type
		 */
		public static final int TIL_FAC_PANEL_TYPE = 0x03000000 | 0x23;

		/**
		 * Gain for color temperatures
		 */
		public static final int TIL_FAC_WB_GAIN = 0x03000000 | 0x24;

		/**
		 * Offset for color temperatures
		 */
		public static final int TIL_FAC_WB_OFFSET = 0x03000000 | 0x25;

		/**
		 * Video gain for color temperatures
		 */
		public static final int TIL_FAC_TEMP_GAIN = 0x03000000 | 0x26;

		/**
		 * Video offset for color temperatures
		 */
		public static final int TIL_FAC_TEMP_OFFSET = 0x03000000 | 0x27;

		/**
		 * Curve of brightness
		 */
		public static final int TIL_FAC_CURVE_BRIGHTNESS = 0x03000000 | 0x28;

		/**
		 * Curve of contrast
		 */
		public static final int TIL_FAC_CURVE_CONTRAST = 0x03000000 | 0x29;

		/**
		 * Curve of sharpness
		 */
		public static final int TIL_FAC_CURVE_SHARPNESS = 0x03000000 | 0x2a;

		/**
		 * Curve of saturation
		 */
		public static final int TIL_FAC_CURVE_SATURATION = 0x03000000 | 0x2b;

		/**
		 * Curve of Hue
		 */
		public static final int TIL_FAC_CURVE_HUE = 0x03000000 | 0x2c;

		/**
		 * Curve of backlight
		 */
		public static final int TIL_FAC_CURVE_BACKLIGHT = 0x03000000 | 0x2d;

		/**
		 * Curve of picture mode for every input source
		 */
		public static final int TIL_FAC_PICTURE_MODE = 0x03000000 | 0x2e;

		/**
		 * The cropping percentage applied to input source
		 */
		public static final int TIL_FAC_OVERSCAN = 0x03000000 | 0x2f;

		/**
		 * Gain of color temperatures for 3D
		 */
		public static final int TIL_FAC_WB_GAIN_3D = 0x03000000 | 0x30;

		/**
		 * Offset of color temperatures for 3D
		 */
		public static final int TIL_FAC_WB_OFFSET_3D = 0x03000000 | 0x31;

		/**
		 * Curve of brightness for 3D
		 */
		public static final int TIL_FAC_CURVE_BRIGHTNESS_3D = 0x03000000 | 0x32;

		/**
		 * Curve of contrast for 3D
		 */
		public static final int TIL_FAC_CURVE_CONTRAST_3D = 0x03000000 | 0x33;

		/**
		 * Curve of sharpness for 3D
		 */
		public static final int TIL_FAC_CURVE_SHARPNESS_3D = 0x03000000 | 0x34;

		/**
		 * Curve of saturation for 3D
		 */
		public static final int TIL_FAC_CURVE_SATURATION_3D = 0x03000000 | 0x35;

		/**
		 * Curve of Hue for 3D
		 */
		public static final int TIL_FAC_CURVE_HUE_3D = 0x03000000 | 0x36;

		/**
		 * 3D tag auto detect
		 */
		public static final int TIL_3D_TAG_AUTO_DETECT = 0x03000000 | 0x37;
		
		/**
		 * Video Height
		 */
		public static final int TIL_VIDEO_HEIGHT = 0x03000000 | 0x38;
		
		/**
		 * video enhance options in case of 4k3k
		 */
		public static final int TIL_UHD_IMAGE_VIEW_MODE = 0x03000000 | 0x39;

		/**
		 * video enhance options in case of 4k3k
		 */
		public static final int TIL_UHD_MODE = 0x03000000 | 0x3a;
		
		/**
		 * video luma range management method
		 */
		public static final int TIL_VID_LUMA_MODE = 0x03000000 | 0x3b;
	}

	/**
	 * Picture mode values: standard at 0, then six single bits from stadium 0x01 to user 0x20, so
	 * a set of modes fits in one int, for example game | cinema = 0x02 | 0x04 = 0x06. Standard
	 * cannot be marked in such a mask.
	 */
	public class PictureMode {

		/**
		 * Standard
		 */
		public static final int TIL_PICTURE_MODE_STANDARD = 0;

		/** Stadium */
		public static final int TIL_PICTURE_MODE_STADIUM = 0x01;

		/** Game */
		public static final int TIL_PICTURE_MODE_GAME = 0x02;

		/** Cinema */
		public static final int TIL_PICTURE_MODE_CINEMA = 0x04;

		/** Concert */
		public static final int TIL_PICTURE_MODE_CONCERT = 0x08;

		/** Studio */
		public static final int TIL_PICTURE_MODE_STUDIO = 0x10;

		/** User */
		public static final int TIL_PICTURE_MODE_USER = 0x20;
	}

	/**
	 * Color temperatures: user at 0, then cold, cool, standard, warm and hot as bits 0x01 to 0x10
	 * in that order, so among the bit values a larger number names a warmer setting.
	 */
	public class ColorTemp {

		public static final int TIL_COLOR_TEMP_USER = 0;
		public static final int TIL_COLOR_TEMP_COLD = 0x01;
		public static final int TIL_COLOR_TEMP_COOL = 0x02;
		public static final int TIL_COLOR_TEMP_STANDARD = 0x04;
		public static final int TIL_COLOR_TEMP_WARM = 0x08;
		public static final int TIL_COLOR_TEMP_HOT = 0x10;
	}

	/**
	 * Noise reduction levels, each on its own bit, so high (0x04) is not the same as low | med
	 * (0x03), and auto at 0x08 is separate from all three.
	 */
	public class NoiseReduction {

		public static final int TIL_NOISE_REDUCTION_OFF = 0;
		public static final int TIL_NOISE_REDUCTION_LOW = 0x01;
		public static final int TIL_NOISE_REDUCTION_MED = 0x02;
		public static final int TIL_NOISE_REDUCTION_HIGH = 0x04;
		public static final int TIL_NOISE_REDUCTION_AUTO = 0x08;
	}

	/**
	 * Flesh tone strengths: off 0, then 0x01, 0x02 and 0x04 for low, medium and strong.
	 */
	public class FleshTone {

		public static final int TIL_FLESH_TONE_OFF = 0;
		public static final int TIL_FLESH_TONE_LOW = 0x01;
		public static final int TIL_FLESH_TONE_MEDIUM = 0x02;
		public static final int TIL_FLESH_TONE_STRONG = 0x04;
	}

	/**
	 * Zoom modes: 16:9 takes 0 and so has no bit, while the other six are bits 0x01 to 0x20. A
	 * mask can list 4:3 and cinema as 0x01 | 0x04 = 0x05, but cannot mark 16:9.
	 */
	public class ZoomMode {

		/** 16:9 */
		public static final int TIL_ZOOM_MODE_16_9 = 0;

		/** 4:3 */
		public static final int TIL_ZOOM_MODE_4_3 = 0x01;

		/** 14:9 */
		public static final int TIL_ZOOM_MODE_14_9 = 0x02;

		/** Cinema */
		public static final int TIL_ZOOM_MODE_CINEMA = 0x04;

		/** Panorama */
		public static final int TIL_ZOOM_MODE_PANORAMA = 0x08;

		/** Dot by dot */
		public static final int TIL_ZOOM_MODE_DOT_BY_DOT = 0x10;

		/** Original proportion */
		public static final int TIL_ZOOM_MODE_ORIGINAL_PROPORTION = 0x20;
	}

	/**
	 * HDMI range values 0 and 1; the numbers 100 and 97 in the names are not the stored values.
	 */
	public class HdmiRange {

		public static final int TIL_HDMI_RANGE_100 = 0;
		public static final int TIL_HDMI_RANGE_97 = 0x01;
	}

	/**
	 * HDMI modes: unknown 0, then auto, graphic and video as bits 0x01, 0x02 and 0x04.
	 */
	public class HdmiMode {

		/**
		 * Unknown
		 */
		public static final int TIL_HDMI_MODE_UNKNOWN = 0;

		/**
		 * Auto
		 */
		public static final int TIL_HDMI_MODE_AUTO = 0x01;

		/**
		 * Graphic
		 */
		public static final int TIL_HDMI_MODE_GRAPHIC = 0x02;

		/**
		 * Video
		 */
		public static final int TIL_HDMI_MODE_VIDEO = 0x04;
	}

	/**
	 * MWE modes: off 0, then single bits from 0x01 to 0x80. TIL_MWE_MODE_NUM holds 0x10 like its
	 * neighbours; unlike TIL_3D_MODE_NUM, it is not a count of the entries.
	 */
	public class MweMode {

		public static final int TIL_MWE_MODE_OFF              		= 0;
		public static final int TIL_MWE_MODE_CENTER_BASED_SCALE 	= 0x01;
		public static final int TIL_MWE_MODE_DEFAULT			   	= 0x02;
		public static final int TIL_MWE_MODE_DYNAMIC_COMPARE 	  	= 0x04;
		public static final int TIL_MWE_MODE_ENHANCE			   	= 0x08;
		public static final int TIL_MWE_MODE_NUM			   		= 0x10;
		public static final int TIL_MWE_MODE_OPTIMIZE			   	= 0x20;
		public static final int TIL_MWE_MODE_SIDE_BY_SIDE 	   		= 0x40;
		public static final int TIL_MWE_MODE_SQUARE_MOVE           	= 0x80;
	}

	/**
	 * Backlight modes: user 0, then six bits from 0x01 to 0x20. The custom level itself is held by
	 * the separate PictureOptions entry TIL_BACK_LIGHT_CUSTOM.
	 */
	public class BacklightMode {

		/** User */
		public static final int TIL_BACK_LIGHT_MODE_USER = 0;

		/** Brightness */
		public static final int TIL_BACK_LIGHT_MODE_BRI = 0x01;

		/** Soft */
		public static final int TIL_BACK_LIGHT_MODE_SOFT = 0x02;

		/** Auto1 */
		public static final int TIL_BACK_LIGHT_MODE_AUTO1 = 0x04;

		/** Auto2 */
		public static final int TIL_BACK_LIGHT_MODE_AUTO2 = 0x08;

		/**
		 * Dynamic
		 */
		public static final int TIL_BACK_LIGHT_MODE_DYNAMIC = 0x10;

		/**
		 * Custom
		 */
		public static final int TIL_BACK_LIGHT_MODE_CUSTOM = 0x20;

	}

	/**
	 * 3D format tags: 2D at 0 and twelve single bits from 0x01 to 0x800, the last one marking an
	 * unsupported format. As bits they can be ORed: TIL_3D_TAG_3D_FP | TIL_3D_TAG_3D_SBS is 0x02 |
	 * 0x10 = 0x12.
	 */
	public class ThreedTag {

		public static final int TIL_3D_TAG_3D_2D = 0;
		public static final int TIL_3D_TAG_3D_MVC = 0x01;
		public static final int TIL_3D_TAG_3D_FP = 0x02;
		public static final int TIL_3D_TAG_3D_FS = 0x04;
		public static final int TIL_3D_TAG_3D_TB = 0x08;
		public static final int TIL_3D_TAG_3D_SBS = 0x10;
		public static final int TIL_3D_TAG_3D_REALD = 0x20;
		public static final int TIL_3D_TAG_3D_SENSIO = 0x40;
		public static final int TIL_3D_TAG_3D_LA = 0x80;
		public static final int TIL_3D_TAG_3D_CB = 0x100;
		public static final int TIL_3D_TAG_3D_DA = 0x200;
		public static final int TIL_3D_TAG_3D_TTDO = 0x400;
		public static final int TIL_3D_TAG_3D_NOT_SUPPORT = 0x800;
	}

	/**
	 * 3D modes: off 0 and ten single bits from 0x01 to 0x200.
	 */
	public class ThreedMode {

		public static final int TIL_3D_MODE_OFF = 0;
		public static final int TIL_3D_MODE_AUTO = 0x01;
		public static final int TIL_3D_MODE_2D_TO_3D = 0x02;

		public static final int TIL_3D_MODE_FRAME_SEQUENTIAL = 0x04;
		public static final int TIL_3D_MODE_SIDE_BY_SIDE = 0x08;
		public static final int TIL_3D_MODE_TOP_AND_BOTTOM = 0x10;

		public static final int TIL_3D_MODE_REALD = 0x20;
		public static final int TIL_3D_MODE_SENSIO = 0x40;
		public static final int TIL_3D_MODE_LINE_BY_LINE = 0x80;
		public static final int TIL_3D_MODE_VERTICAL_STRIPE = 0x100;
		public static final int TIL_3D_MODE_CHECKERBOARD = 0x200;
		/**
		 * TIL_3D_MODE_NUM is 11, the count of entries including off, and not a bit. As 0x0B it
		 * overlaps auto | 2D-to-3D | side by side (0x01 | 0x02 | 0x08), so it must never be used
		 * in a mask test.
		 */
		public static final int TIL_3D_MODE_NUM = 11;
	}

	/**
	 * Which frame to show when 3D content is displayed as 2D: off 0, left 0x01, right 0x02.
	 */
	public class ThreedDisplay2d {

		public static final int TIL_3D_DISPLAY_2D_OFF = 0;
		public static final int TIL_3D_DISPLAY_2D_LEFT = 0x01;
		public static final int TIL_3D_DISPLAY_2D_RIGHT = 0x02;
	}

	/**
	 * Panel module choices 0 to 5; the value plus 1 gives the digit in the name, so
	 * TIL_MODULE_PANEL_B4 is 3.
	 */
	public class ModulePanel {

		public static final int TIL_MODULE_PANEL_B1 = 0;
		public static final int TIL_MODULE_PANEL_B2 = 1;
		public static final int TIL_MODULE_PANEL_B3 = 2;
		public static final int TIL_MODULE_PANEL_B4 = 3;
		public static final int TIL_MODULE_PANEL_B5 = 4;
		public static final int TIL_MODULE_PANEL_B6 = 5;
	}
	
	/**
	 * Video codec identifiers numbered from 0 (unknown) to 21 with no gaps. AudioCodec uses the
	 * same range, so 12 names one codec here and a different one there; the field that holds the
	 * value decides which table applies.
	 */
	public class VideoCodec {
		
		public static final int TIL_VIDEO_ENC_UNKNOWN  = 0;
		public static final int TIL_VIDEO_ENC_MPEG_1 = 1;
		public static final int TIL_VIDEO_ENC_MPEG_2 = 2;
		public static final int TIL_VIDEO_ENC_MPEG_4 = 3;
		public static final int TIL_VIDEO_ENC_DIVX_311 = 4;
		public static final int TIL_VIDEO_ENC_DIVX_4 = 5;
		public static final int TIL_VIDEO_ENC_DIVX_5 = 6;
		public static final int TIL_VIDEO_ENC_XVID = 7;
		public static final int TIL_VIDEO_ENC_WMV1 = 8;
		public static final int TIL_VIDEO_ENC_WMV2 = 9;
		public static final int TIL_VIDEO_ENC_WMV3 = 10;
		public static final int TIL_VIDEO_ENC_WVC1 = 11;
		public static final int TIL_VIDEO_ENC_H264 = 12;
		public static final int TIL_VIDEO_ENC_H263 = 13;
		public static final int TIL_VIDEO_ENC_MJPEG = 14;
		public static final int TIL_VIDEO_ENC_RV8 = 15;
		public static final int TIL_VIDEO_ENC_RV9 = 16;
		public static final int TIL_VIDEO_ENC_SORENSON = 17;
		public static final int TIL_VIDEO_ENC_AVS = 18;
		public static final int TIL_VIDEO_ENC_NV12 = 19;
		public static final int TIL_VIDEO_ENC_VP8 = 20;
		public static final int TIL_VIDEO_ENC_VP6 = 21;
		
	}
	/**
	 * Values for the TIL_VID_LUMA_MODE picture option: 0 off, 1 on.
	 */
	public class VideoLumaMode {
		
		public static final int TIL_VIDEO_LUMA_MODE_OFF       = 0;
		public static final int TIL_VIDEO_LUMA_MODE_ON        = 1;
	}
	
	/**
	 * Among 0 to 5, the values come in pairs by stage: value / 2 gives 0 open, 1 capture, 2 save,
	 * and value % 2 is 1 for that stage's error. Values 6 and 7 are in-progress states outside
	 * that pattern.
	 */
	public class CaptureScreeninfoStatus {
        //0 - open done            , 1 - open error          ,  2 - cap done, 3 - cap error, 4 - save done, 5 - save error,  6 - doing capture, 7 - doing save
		public static final int TIL_CAP_EVENT_TYPE_OPEN_DONE  	    = 0;
		public static final int TIL_CAP_EVENT_TYPE_OPEN_ERROR 	    = 1;
		public static final int TIL_CAP_EVENT_TYPE_CAP_DONE  		= 2;
		public static final int TIL_CAP_EVENT_TYPE_CAP_ERR   		= 3;
		public static final int TIL_CAP_EVENT_TYPE_SAVE_DONE  		= 4;
		public static final int TIL_CAP_EVENT_TYPE_SAVE_ERROR  		= 5;
		public static final int TIL_CAP_EVENT_TYPE_DO_CAPTURING  	= 6;
		public static final int TIL_CAP_EVENT_TYPE_DO_SAVING	  	= 7;
	}
	/**
	 * Video heights are stored as the line count itself, so a nonzero value can be used directly
	 * as a number of lines.
	 */
	public class VideoHeight {
	
         
		public static final int TIL_VIDEO_HEIGHT_0     = 0;       /// unknow or no video
   		public static final int TIL_VIDEO_HEIGHT_480   = 480;
     	public static final int TIL_VIDEO_HEIGHT_576   = 576;  
     	public static final int TIL_VIDEO_HEIGHT_720   = 720;
     	public static final int TIL_VIDEO_HEIGHT_1080  = 1080;
     	public static final int TIL_VIDEO_HEIGHT_1088  = 1088;  
  }
	
	/**
	 * Demo modes: none 0 and ten single bits from 0x01 to 0x200, which can be ORed together.
	 */
	public class DemoMode {
		
		public static final int TIL_DEMO_MODE_NONE = 0;
		public static final int TIL_DEMO_MODE_SUPER_COLOR_GAMUT = 0x01;
		public static final int TIL_DEMO_MODE_SUPER_RESPONDENCE = 0x02;
		public static final int TIL_DEMO_MODE_ULTRA_DIMMING_1   = 0x04;
		public static final int TIL_DEMO_MODE_ULTRA_DIMMING_2   = 0x08;
		public static final int TIL_DEMO_MODE_ULTRA_DIMMING_3   = 0x10;
		public static final int TIL_DEMO_MODE_ULTRA_DIMMING_4   = 0x20;
		public static final int TIL_DEMO_MODE_MEMC              = 0x40;
		public static final int TIL_DEMO_MODE_FHD_TO_UHD        = 0x80;
		public static final int TIL_DEMO_MODE_PICTURE_QUALITY_EX= 0x100;
		public static final int TIL_DEMO_MODE_CONTRAST_EX       = 0x200;
		
		/**
		 * SR_ON and SR_OFF are decimal 20 and 21, not bits. 20 is 0x14, the same as
		 * ULTRA_DIMMING_3 | ULTRA_DIMMING_1 (0x10 | 0x04), so these two must be compared with ==
		 * and never bit-tested alongside the others.
		 */
		public static final int TIL_DEMO_MODE_SR_ON = 20;
		public static final int TIL_DEMO_MODE_SR_OFF = 21;
	}
	
	/**
	 * Input source status events, sequential from 0 (unknown) to 7.
	 */
	public class InputSourceStatus {
		
		public static final int TIL_INPUT_SOURCE_STATUS_UNKNOWN                = 0;
		public static final int TIL_INPUT_SOURCE_STATUS_CONNECTED              = 1;
		public static final int TIL_INPUT_SOURCE_STATUS_DISCONNECTED           = 2;
		public static final int TIL_INPUT_SOURCE_STATUS_VIDEO_UPDATE           = 3;
		public static final int TIL_INPUT_SOURCE_STATUS_SIGNAL_HDMI            = 4;
		public static final int TIL_INPUT_SOURCE_STATUS_SIGNAL_DVI             = 5;
		public static final int TIL_INPUT_SOURCE_STATUS_NO_SIGNAL              = 6;
		public static final int TIL_INPUT_SOURCE_STATUS_MUTE_ALL_FINISHED      = 7;
	}
	
	/**
	 * Input source ids pack a type into bits 8 and up and an index into the low byte. For 0x502,
	 * id & TIL_INPUT_SOURCE_TYPE_MASK is 0x500 (HDMI) and id & TIL_INPUT_SOURCE_INDEX_MASK is 2.
	 * Types run from 0x100 to 0xB00 in steps of 0x100.
	 */
	public class InputSource {

		/**
		 * Zero has both type 0 and index 0, so it matches none of the type constants.
		 */
		public static final int TIL_INPUT_SOURCE_NONE                                       =   0;

		// XY: input source index = 0xXY- YY(for example 0x300, the index is 0x0)
		public static final int TIL_INPUT_SOURCE_INDEX_MASK                                 =   0xFF;
		
		// 0xXY--, XX means input source type
		public static final int TIL_INPUT_SOURCE_TYPE_MASK                                  =   0xFFFFFF00;
		// tv
		public static final int TIL_INPUT_SOURCE_TYPE_ATV                                   =   0x100;
		public static final int TIL_INPUT_SOURCE_TYPE_DTV                                   =   0x200;
		// av
		public static final int TIL_INPUT_SOURCE_TYPE_COMPONENT                             =   0x300;
		public static final int TIL_INPUT_SOURCE_TYPE_COMPOSITE                             =   0x400;
		// hdmi
		public static final int TIL_INPUT_SOURCE_TYPE_HDMI                                  =   0x500;
		// scart
		public static final int TIL_INPUT_SOURCE_TYPE_SCART                                 =   0x600;
		// svideo
		public static final int TIL_INPUT_SOURCE_TYPE_SVIDEO                                =   0x700;
		
		// pc
		public static final int TIL_INPUT_SOURCE_TYPE_VGA                                   =   0x800;
		
		// custom source
		public static final int TIL_INPUT_SOURCE_TYPE_CUSTOM								=   0x900;
		
		// android source
		public static final int TIL_INPUT_SOURCE_TYPE_ANDROID								=   0xA00;
		
		// unknown source
		public static final int TIL_INPUT_SOURCE_TYPE_UNKNOWN                               =   0xB00;
	}
	
	/**
	 * Aspect ratios: unknown 0, then 2 to 10 grouped by source kind; no ratio takes 1.
	 */
	public class InputSourceAspectRatio {
		
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_UNKNOWN                       =   0;

		// normal video
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_4_3                           =   0x02;
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_16_9                          =   0x03;
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_2_21_1                        =   0x04;

		// HDMI graphics
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_10_11                         =   0x05;
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_40_33                         =   0x06;

		// HDMI audio source
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_16_11                         =   0x07;
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_12_11                         =   0x08;

		// PC
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_3_2                           =   0x09;
		public static final int TIL_INPUT_SOURCE_ASPECT_RATIO_1_1                           =   0x0A;
	}

	/**
	 * Callback slots 0 to 2. TIL_INPUT_SOURCE_CALLBACK_NUM is 3, the count, so an array sized with
	 * it has one entry per slot.
	 */
	public class InputSourceCallbackIndex {
		public static final int TIL_INPUT_SOURCE_CALLBACK_SOURCE_DETECTED                   =   0;
		public static final int TIL_INPUT_SOURCE_CALLBACK_SOURCE_STATUS                     =   1;
		public static final int TIL_INPUT_SOURCE_CALLBACK_SOURCE_PIP_STATUS                     =   2;
		public static final int TIL_INPUT_SOURCE_CALLBACK_NUM                               =   3;
	}
	
	/**
	 * Special size values -1 and -2 for filling the width or the height; being negative, they
	 * cannot clash with a real size of zero or more.
	 */
	public class ScreenOutputArea {

		public static final int TIL_SCREEN_OUTPUT_AREA_FILL_WIDTH                           =   -1;
		public static final int TIL_SCREEN_OUTPUT_AREA_FILL_HEIGHT                          =   -2;
	}
	
	/**
	 * Option identifiers for TV settings, with the same layout as the other option classes and
	 * base 0x04000000; TIL_CHANNEL is 0x04000009. Indices run from 0 to 0xa with no gaps, and
	 * index 0 is the group flag.
	 */
	public class TvOptions {

		/**
		 * Not commit. This is a flag for commit multiple tv options...
		 */
		public static final int TIL_TV_GROUP								= 0x04000000 | 0x0;

		/**
		 * TV system: TX system
		 */
		public static final int TIL_TX_SYSTEM								= 0x04000000 | 0x1;

		/**
		 * color system
		 */
		public static final int TIL_COLOR_SYSTEM							= 0x04000000 | 0x2;

		/**
		 * audio system
		 */
		public static final int TIL_AUDIO_SYSTEM							= 0x04000000 | 0x3;

		/**
		 * broadcasting type
		 */
		public static final int TIL_BROADCAST_TYPE						= 0x04000000 | 0x4;

		/**
		 * broadcasting medium type
		 */
		public static final int TIL_BROADCAST_MEDIUM						= 0x04000000 | 0x5;

		/**
		 * tuner bandwidth
		 */
		public static final int TIL_TUNER_BANDWIDTH						= 0x04000000 | 0x6;

		/**
		 * tuner mode
		 */
		public static final int TIL_TUNER_MODULATION						= 0x04000000 | 0x7;

		/**
		 * curent input source (refer to TIL_INPUT_SOURCE_xxx)
		 */
		public static final int TIL_INPUT_SOURCE 	= 0x04000000 | 0x8;

		/**
		 * Current Channel number
		 */
		public static final int TIL_CHANNEL			= 0x04000000 | 0x9;


		/**
		 * last used tuner input source (tuner1, tuner2,...)
		 */
		public static final int TIL_LAST_TUNER_INPUT_SOURCE 	= 0x04000000 | 0xa;

	}

	/**
	 * Analog transmission system flags, one bit each from A at 0x01 to N at 0x20000, with 0 for
	 * unknown, so several systems can be ORed into one mask.
	 */
	public class TxSystem {

		public static final int TIL_TX_SYS_UNKNOWN                   	=   0;
		public static final int TIL_TX_SYS_A                   			=   0x01;
		public static final int TIL_TX_SYS_B                   			=   0x02;
		public static final int TIL_TX_SYS_B_PRIME                   	=   0x04;
		public static final int TIL_TX_SYS_C                   			=   0x08;
		public static final int TIL_TX_SYS_D                   			=   0x10;
		public static final int TIL_TX_SYS_D_PRIME                 		=   0x20;
		public static final int TIL_TX_SYS_E                   			=   0x40;

		public static final int TIL_TX_SYS_F                   			=   0x80;
		public static final int TIL_TX_SYS_G                   			=   0x100;
		public static final int TIL_TX_SYS_H                   			=   0x200;
		public static final int TIL_TX_SYS_I                   			=   0x400;
		public static final int TIL_TX_SYS_I_PRIME           			=   0x800;
		public static final int TIL_TX_SYS_K                   			=   0x1000;
		public static final int TIL_TX_SYS_K_PRIME                   	=   0x2000;
		public static final int TIL_TX_SYS_L                   			=   0x4000;

		public static final int TIL_TX_SYS_L_PRIME                   	=   0x8000;
		public static final int TIL_TX_SYS_M                   			=   0x10000;
		public static final int TIL_TX_SYS_N                   			=   0x20000;

		/**
		 * 1 << 31 is 0x80000000, which as a Java int is Integer.MIN_VALUE and negative. A mask
		 * that includes it compares below zero, so test it with (mask & TIL_TX_SYS_AUTO) != 0
		 * rather than mask > 0. Example: B | G | AUTO = 0x02 | 0x100 | 0x80000000 = 0x80000102.
		 */
		public static final int TIL_TX_SYS_AUTO							= 1 << 31;
	}

	/**
	 * Color system flags from NTSC 0x01 to PAL 60 0x40, with 0 for unknown.
	 */
	public class ColorSystem {

		public static final int TIL_COLOR_SYS_UNKNOWN                   =   0;
		public static final int TIL_COLOR_SYS_NTSC                   	=   0x01;
		public static final int TIL_COLOR_SYS_PAL                   	=   0x02;
		public static final int TIL_COLOR_SYS_SECAM                   	=   0x04;
		public static final int TIL_COLOR_SYS_NTSC_443                 	=   0x08;
		public static final int TIL_COLOR_SYS_PAL_M                   	=   0x10;
		public static final int TIL_COLOR_SYS_PAL_N                   	=   0x20;
		public static final int TIL_COLOR_SYS_PAL_60                   	=   0x40;

		/**
		 * Same sign-bit AUTO as TxSystem, so a mask holding it is negative.
		 */
		public static final int TIL_COLOR_SYS_AUTO						= 1 << 31;
	}

	/**
	 * Timing type is a plain value, not a flag set: 0x03 (not supported) equals 0x01 | 0x02, so a
	 * bit test would read it as both video and graphic.
	 */
	public class TimingType {

		public static final int TIL_TIMING_UNKNOWN                   	=   0;
		public static final int TIL_TIMING_VIDEO                   		=   0x01;
		public static final int TIL_TIMING_GRAPHIC                   	=   0x02;
		public static final int TIL_TIMING_NOT_SUPPORTED               	=   0x03;
	}

	/**
	 * Audio system flags from AM 0x01 to BTSC 0x100, with 0 for unknown and AUTO on bit 31.
	 */
	public class AudioSystem {

		public static final int TIL_AUDIO_SYS_UNKNOWN                   =   0;
		public static final int TIL_AUDIO_SYS_AM                   		=   0x01;
		public static final int TIL_AUDIO_SYS_FM_MONO                   =   0x02;
		public static final int TIL_AUDIO_SYS_FM_EIA_J                  =   0x04;
		public static final int TIL_AUDIO_SYS_FM_A2                   	=   0x08;
		public static final int TIL_AUDIO_SYS_FM_A2_DK1                 =   0x10;
		public static final int TIL_AUDIO_SYS_FM_A2_DK2                 =   0x20;
		public static final int TIL_AUDIO_SYS_FM_RADIO                 =   0x40;
		public static final int TIL_AUDIO_SYS_NICAM                 	=   0x80;
		public static final int TIL_AUDIO_SYS_BTSC                 		=   0x100;

		public static final int TIL_AUDIO_SYS_AUTO						= 1 << 31;
	}

	/**
	 * Broadcast types: analog at 0x01 and the entries listed under digital as bits 0x02 to 0x80,
	 * so among these codes (value & 0xFE) != 0 holds exactly for the digital ones.
	 */
	public class BroadcastType {

		public static final int TIL_BCAST_TYPE_UNKNOWN                   		=   0;

		//analog broadcasting
		public static final int TIL_BCAST_TYPE_ANALOG                   	=   0x01;

		//digital broadcasting
		public static final int TIL_BCAST_TYPE_DVB                   	=   0x02;
		public static final int TIL_BCAST_TYPE_ATSC                   	=   0x04;
		public static final int TIL_BCAST_TYPE_SCTE                   	=   0x08;
		public static final int TIL_BCAST_TYPE_ISDB                   	=   0x10;
		public static final int TIL_BCAST_TYPE_FMRDO					=	0x20;
		public static final int TIL_BCAST_TYPE_DTMB					 =   0x40;
		public static final int TIL_BCAST_TYPE_MHP                   	=   0x80;

	}

	/**
	 * Broadcast media: digital terrestrial, cable and satellite at 0x01, 0x02 and 0x04, and their
	 * analog counterparts at 0x08, 0x10 and 0x20. Each analog bit is its digital bit shifted left
	 * by three: cable 0x02 << 3 = 0x10. The 1394 medium takes 0x40.
	 */
	public class BroadcastMedium {

		public static final int TIL_BCAST_MEDIUM_UNKNOWN                		=   0;
		public static final int TIL_BCAST_MEDIUM_DIGITAL_TERRESTRIAL            =   0x01;
		public static final int TIL_BCAST_MEDIUM_DIGITAL_CABLE                  =   0x02;
		public static final int TIL_BCAST_MEDIUM_DIGITAL_SATELLITE              =   0x04;

		public static final int TIL_BCAST_MEDIUM_ANALOG_TERRESTRIAL				=   0x08;
		public static final int TIL_BCAST_MEDIUM_ANALOG_CABLE                  	=   0x10;
		public static final int TIL_BCAST_MEDIUM_ANALOG_SATELLITE              	=   0x20;

		public static final int TIL_BCAST_MEDIUM_1394                   		=   0x40;
	}

	/**
	 * Tuner bandwidths as bits 0x01, 0x02 and 0x04 for 6, 7 and 8 MHz; the MHz number is not the
	 * stored value.
	 */
	public class TunerBandwidth {

		public static final int TIL_TUNER_BWIDTH_UNKNOWN            =   0x00;
		public static final int TIL_TUNER_BWIDTH_6_MHz              =   0x01;
		public static final int TIL_TUNER_BWIDTH_7_MHz              =   0x02;
		public static final int TIL_TUNER_BWIDTH_8_MHz              =   0x04;

		/**
		 * AUTO again uses bit 31, so a mask containing it is negative.
		 */
		public static final int TIL_TUNER_BWIDTH_AUTO				= 1 << 31;

	}

	/**
	 * Modulation flags, each on its own bit from 0x01 (PSK 8) to 0x8000000 (FM radio, bit 27). The
	 * QAM orders from 16 to 1024 take bits 3 to 21 in rising order.
	 */
	public class TunerModulation {

		public static final int TIL_TUNER_MOD_UNKNOWN           =   0x00;
		public static final int TIL_TUNER_MOD_PSK_8            	=   0x01;
		public static final int TIL_TUNER_MOD_VSB_8            	=   0x02;
		public static final int TIL_TUNER_MOD_VSB_16       		=   0x04;
		public static final int TIL_TUNER_MOD_QAM_16      		=   0x08;
		public static final int TIL_TUNER_MOD_QAM_32        	=   0x10;
		public static final int TIL_TUNER_MOD_QAM_64        	=   0x20;
		public static final int TIL_TUNER_MOD_QAM_80        	=   0x40;
		public static final int TIL_TUNER_MOD_QAM_96        	=   0x80;
		public static final int TIL_TUNER_MOD_QAM_112       	=   0x100;
		public static final int TIL_TUNER_MOD_QAM_128       	=   0x200;
		public static final int TIL_TUNER_MOD_QAM_160       	=   0x400;
		public static final int TIL_TUNER_MOD_QAM_192       	=   0x800;
		public static final int TIL_TUNER_MOD_QAM_224       	=   0x1000;
		public static final int TIL_TUNER_MOD_QAM_256       	=   0x2000;
		public static final int TIL_TUNER_MOD_QAM_320       	=   0x4000;
		public static final int TIL_TUNER_MOD_QAM_384       	=   0x8000;
		public static final int TIL_TUNER_MOD_QAM_448       	=   0x10000;
		public static final int TIL_TUNER_MOD_QAM_512       	=   0x20000;
		public static final int TIL_TUNER_MOD_QAM_640       	=   0x40000;
		public static final int TIL_TUNER_MOD_QAM_768       	=   0x80000;
		public static final int TIL_TUNER_MOD_QAM_896       	=   0x100000;
		public static final int TIL_TUNER_MOD_QAM_1024       	=   0x200000;
		public static final int TIL_TUNER_MOD_QPSK       		=   0x400000;
		public static final int TIL_TUNER_MOD_OQPSK       		=   0x800000;
		public static final int TIL_TUNER_MOD_BPSK       		=   0x1000000;
		public static final int TIL_TUNER_MOD_VSB_AM       		=   0x2000000;
		public static final int TIL_TUNER_MOD_QAM_4_NR      	=   0x4000000;
		public static final int TIL_TUNER_MOD_FM_RADIO      	=   0x8000000;

		/**
		 * Bits 28 to 30 carry no modulation, and AUTO sits on bit 31, making any mask that holds
		 * it negative.
		 */
		public static final int TIL_TUNER_MOD_AUTO				= 1 << 31;
	}

	/**
	 * Validity bits for cable scan parameters; a field counts only when its bit is set in the
	 * mask. The NW_ID and SYM bits together give 0x01 | 0x08 = 0x09.
	 */
	public class ScanValidMask {

		public static final int TIL_DVBC_SCAN_INFO_NW_ID_VALID 			=   0x01;
		public static final int TIL_DVBC_SCAN_INFO_BW_VALID           	=   0x02;
		public static final int TIL_DVBC_SCAN_INFO_MOD_VALID            =   0x04;
		public static final int TIL_DVBC_SCAN_INFO_SYM_VALID            =   0x08;
		public static final int TIL_DVBC_SCAN_INFO_START_FREQ_VALID     =   0x10;
		public static final int TIL_DVBC_SCAN_INFO_END_FREQ_VALID     	=   0x20;
	}
	
	/**
	 * Option identifiers for system settings, with base 0x01000000 and indices from 0 to 0x26 with
	 * no gaps; TIL_HILINK_STATUS is 0x01000026. Index 0 is the group flag, as in the other option
	 * classes.
	 */
	public class SystemOptions {

		/**
		 * Not commit. This is a flag for commit multiple system options...
		 */
		public static final int TIL_SYSTEM_GROUP								= 0x01000000 | 0x0;

		/**
		 * Blue mute
		 */
		public static final int TIL_BLUE_MUTE							= 0x01000000 | 0x1;
		
		/**
		 * Startup music
		 */
		public static final int TIL_STARTUP_MUSIC						= 0x01000000 | 0x2;

		/**
		 * Startup mode
		 */
		public static final int TIL_STARTUP_MODE						= 0x01000000 | 0x3;
		
		/**
		 * Startup logo
		 */
		public static final int TIL_STARTUP_LOGO						= 0x01000000 | 0x4;

		/**
		 * Market mode
		 */
		public static final int TIL_MARKET_MODE							= 0x01000000 | 0x5;

		/**
		 * Sleep timer time out value
		 */
		public static final int TIL_SLEEP_TIMER_TIMEOUT_VALUE			= 0x01000000 | 0x6;

		/**
		 * Product name
		 */
		public static final int TIL_PRODUCT_NAME								= 0x01000000 | 0x7;
		
		/**
		 * Software version
		 */
		public static final int TIL_SW_VERSION								= 0x01000000 | 0x8;

		/**
		 * PLM number
		 */
		public static final int TIL_PLM_NUMBER								= 0x01000000 | 0x9;

		/**
		 * Factory Mode
		 */
		public static final int TIL_FACTORY_MODE								= 0x01000000 | 0xa;

		/**
		 * Aging mode
		 */
		public static final int TIL_AGING_MODE								= 0x01000000 | 0xb;

		/**
		 * Tofac mode
		 */
		public static final int TIL_TOFAC_MODE								= 0x01000000 | 0xc;

		/**
		 * Power Manager
		 */
		public static final int TIL_POWER_MANAGER								= 0x01000000 | 0xd;

		/**
		 * MAC Address
		 */
		public static final int TIL_MAC_ADDRESS								= 0x01000000 | 0xe;

		/**
		 * Serial number
		 */
		public static final int TIL_SERIAL									= 0x01000000 | 0xf;

		/**
		 * ADC adjust - TIL_ADC_ADJUST
		 */
		public static final int TIL_ADC_ADJUST								= 0x01000000 | 0x10;

		/**
		 * Descramble Box
		 */
		public static final int TIL_DESCRAMBLE_BOX							= 0x01000000 | 0x11;

		/**
		 * Descramble box plus
		 */
		public static final int TIL_DESCRAMBLE_BOX_PLUS						= 0x01000000 | 0x12;

		/**
		 * 3D supported
		 */
		public static final int TIL_3D_SUPPORTED								= 0x01000000 | 0x13;

		/**
		 * MEMC
		 */
		public static final int TIL_MEMC								= 0x01000000 | 0x14;

		/**
		 * Memc versiion number
		 */
		public static final int TIL_MEMC_VERSION								= 0x01000000 | 0x15;

		/**
		 * Check boot config to ensure not corrupt
		 */
		public static final int TIL_CFG_DATA_CHECK_PASS						= 0x01000000 | 0x16;

		/**
		 * Run first time experience
		 */
		public static final int TIL_RUN_FIRST_TIME_EXPERIENCE				= 0x01000000 | 0x17;

		/**
		 * Save the status of memc which is in user menu
		 */
		public static final int TIL_SAVED_MEMC								= 0x01000000 | 0x18;

		/**
		 * Front panel LED active mode: determine which state LED works on
		 */
		public static final int TIL_FRONT_PANEL_LED_ACTIVE_MODE				= 0x01000000 | 0x19;

		/**
		 * Front panel LED standby mode: determine which state LED works on
		 */
		public static final int TIL_FRONT_PANEL_LED_STANDBY_MODE				= 0x01000000 | 0x1a;
		
		/**
		 * Bluetooth 3D delay
		 */
		public static final int TIL_BLUETOOTH_3D_DELAY						= 0x01000000 | 0x1b;
		
		
		/**
		 * Force upgrade TV
		 */
		public static final int TIL_FORCE_UPGRADE_TV							= 0x01000000 | 0x1c;

		
		/**
		 * The memc mode
		 */
		public static final int TIL_MEMC_MODE								= 0x01000000 | 0x1d;

		/**
		 * The frc version 
		 */
		public static final int TIL_FRC_VERSION								= 0x01000000 | 0x1e;
		
		/**
		 * The backlight driver version
		 */
		public static final int TIL_BACKLIGHT_DRIVER_VERSION					= 0x01000000 | 0x1f;

		/*
		 * The lcm running status
		 */
		public static final int TIL_LCM_RUNNING_STATUS						= 0x01000000 | 0x20;

		/*
		 * Switch the wifi in standby mode
		 */
		public static final int TIL_WIFI_WAKEUP_MODE						= 0x01000000 | 0x21;

		/*
		 * when standby, switch to str mode or not
		 */
		public static final int TIL_STR_MODE									= 0x01000000 | 0x22;
		/*
		 * uart switch
		 */
		public static final int TIL_UART_SWITCH									= 0x01000000 | 0x23;

		/*
		 * set No signal to standby time,0 is not set standby,unit is minutes
		 */
		public static final int TIL_NOSIGNAL_STANDBY_TIME						= 0x01000000 | 0x24;
		/*
		 * The mhl input source status
		 */
		public static final int TIL_MHL_INPUT_SOURCE_STATUS					= 0x01000000 | 0x25;

		/*
		 * hilink status
		 */
		public static final int TIL_HILINK_STATUS 							= 0x01000000 | 0x26;

	}

	/**
	 * Tofac mode values: 0 for U, 1 for M.
	 */
	public class TofacMode {
		public final static int TIL_TOFAC_U = 0;
		public final static int TIL_TOFAC_M = 1;
	}
	
	/**
	 * Startup target: 0 starts in TV, 1 in the launcher.
	 */
	public class StartupMode {
		public final static int TIL_START_TV = 0;
		public final static int TIL_START_LAUNCHER = 1;
	}
	
	/**
	 * Power-on behaviour: 0 on, 1 last state, 2 standby. PowerStatus uses 2 for on and 1 for
	 * standby, so a value from one set must not be read with the other.
	 */
	public class PowerManager { 
		public static final int TIL_POWER_ON = 0;
		public static final int TIL_POWER_LAST = 1;
		public static final int TIL_POWER_STANDBY = 2;
	}
	
	/**
	 * Front LED modes: 0 off, 1 on, 2 breathe.
	 */
	public class FrontPanelLedMode {
		public static final int TIL_FRONT_LED_OFF = 0;
		public static final int TIL_FRONT_LED_ON = 1;
		public static final int TIL_FRONT_LED_BREATHE = 2;
	}
	/**
	 * MEMC levels from 0 (closed) to 4 (high) in rising order of strength.
	 */
	public class MemcMode {
		public static final int TIL_MEMC_MODE_CLOSE = 0;
		public static final int TIL_MEMC_MODE_VERY_LOW = 1;
		public static final int TIL_MEMC_MODE_LOW = 2;
		public static final int TIL_MEMC_MODE_MIDDLE = 3;
		public static final int TIL_MEMC_MODE_HIGH = 4;
	}
	/**
	 * Power status 0 off, 1 standby, 2 on.
	 */
	public class PowerStatus {
		public static final int TIL_POWER_STATUS_OFF = 0;
		public static final int TIL_POWER_STATUS_STANDBY = 1;
		public static final int TIL_POWER_STATUS_ON = 2;
	}

	/**
	 * Device kinds: 0 for FRC, 1 for MHL.
	 */
	public class DeviceType {

		/**
		 * FRC
		 */
		public static final int TIL_FRC = 0;

		/**
		 * MHL
		 */
		public static final int TIL_MHL = 1;
	}

	/**
	 * Global serial command words. The base 0xa0000000 is a negative int. Each command adds
	 * 0x1000000 plus a code in bits 16 to 23, so TIL_GLOBAL_TV_OFF is 0xa1010000 and
	 * TIL_GLOBAL_TV_KEY is 0xa1180000. A negative base plus a positive offset cannot overflow, so
	 * the sums stay in int range. The code is recovered with (word >> 16) & 0xFF: 0xa1180000 gives
	 * 0x18.
	 */
	public class SerialGlobalAction {
		public static final int TIL_GLOBAL_SERIAL_CONTROL = 0xa0000000;
		public static final int TIL_GLOBAL_TV_ON = (TIL_GLOBAL_SERIAL_CONTROL+0x1000000);
		public static final int TIL_GLOBAL_TV_OFF = (TIL_GLOBAL_SERIAL_CONTROL+0x1010000);
		public static final int TIL_GLOBAL_TV_FAC = (TIL_GLOBAL_SERIAL_CONTROL+0x1020000);
		public static final int TIL_GLOBAL_TV_CHANNEL = (TIL_GLOBAL_SERIAL_CONTROL+0x1030000);
		public static final int TIL_GLOBAL_TV_AV = (TIL_GLOBAL_SERIAL_CONTROL+0x1040000);
		public static final int TIL_GLOBAL_TV_COMPONENT = (TIL_GLOBAL_SERIAL_CONTROL+0x1050000);
		public static final int TIL_GLOBAL_TV_HDMI = (TIL_GLOBAL_SERIAL_CONTROL+0x1060000);
		public static final int TIL_GLOBAL_TV_VGA = (TIL_GLOBAL_SERIAL_CONTROL+0x1070000);
		public static final int TIL_GLOBAL_TV_DTV = (TIL_GLOBAL_SERIAL_CONTROL+0x1080000);
		public static final int TIL_GLOBAL_TV_VOL = (TIL_GLOBAL_SERIAL_CONTROL+0x1090000);
		public static final int TIL_GLOBAL_TV_BRIGHT = (TIL_GLOBAL_SERIAL_CONTROL+0x10a0000);
		public static final int TIL_GLOBAL_TV_CONTRAST = (TIL_GLOBAL_SERIAL_CONTROL+0x10b0000);
		public static final int TIL_GLOBAL_TV_IMAGEMODE = (TIL_GLOBAL_SERIAL_CONTROL+0x10c0000);
		public static final int TIL_GLOBAL_TV_COLOR = (TIL_GLOBAL_SERIAL_CONTROL+0x10d0000);
		public static final int TIL_GLOBAL_TV_CARD = (TIL_GLOBAL_SERIAL_CONTROL+0x10e0000);
		public static final int TIL_GLOBAL_TV_SCREEN = (TIL_GLOBAL_SERIAL_CONTROL+0x10f0000);
		/**
		 * Code 0x11 is not assigned, so LOGO at 0x10 is followed directly by OSD at 0x12.
		 */
		public static final int TIL_GLOBAL_TV_LOGO = (TIL_GLOBAL_SERIAL_CONTROL+0x1100000);
		public static final int TIL_GLOBAL_TV_OSD = (TIL_GLOBAL_SERIAL_CONTROL+0x1120000);
		public static final int TIL_GLOBAL_TV_CHROMA = (TIL_GLOBAL_SERIAL_CONTROL+0x1130000);
		public static final int TIL_GLOBAL_TV_TONE = (TIL_GLOBAL_SERIAL_CONTROL+0x1140000);
		public static final int TIL_GLOBAL_TV_CLARITY = (TIL_GLOBAL_SERIAL_CONTROL+0x1150000);
		public static final int TIL_GLOBAL_TV_ENERGY = (TIL_GLOBAL_SERIAL_CONTROL+0x1160000);
		public static final int TIL_GLOBAL_TV_ASPECT_RATIO = (TIL_GLOBAL_SERIAL_CONTROL+0x1170000);
		public static final int TIL_GLOBAL_TV_KEY = (TIL_GLOBAL_SERIAL_CONTROL+0x1180000);
	}

	/**
	 * Multimedia serial words in two groups that differ in the top byte. Words on base 0xa2000000
	 * add a code in bits 16 to 23, from 0x01 for DMP_PLAY to 0x05 for MACHINE_ID. The READ_ words
	 * use base 0xb2000000, with READ_USB_NUM itself at code 0 and the others at 0x01 to 0x06. The
	 * same (word >> 16) & 0xFF as in SerialGlobalAction extracts the code.
	 */
	public class SerialMultimediaAction {
		public static final int TIL_MULTIMEDIA_DMP = 0xa2000000;
		public static final int TIL_MULTIMEDIA_DMP_PLAY = (TIL_MULTIMEDIA_DMP+0x10000);
		public static final int TIL_MULTIMEDIA_WRITE_MAC = (TIL_MULTIMEDIA_DMP+0x20000);
		public static final int TIL_MULTIMEDIA_SET_WIREDIP = (TIL_MULTIMEDIA_DMP+0x30000);
		public static final int TIL_MULTIMEDIA_SET_WIRLESSIP = (TIL_MULTIMEDIA_DMP+0x40000);
		public static final int TIL_MULTIMEDIA_MACHINE_ID = (TIL_MULTIMEDIA_DMP+0x50000);
		/**
		 * Written as a literal rather than as an offset from the base; its code in bits 16 to 23
		 * is 0x1b.
		 */
		public static final int TIL_MULTIMEDIA_DMP_EXIT = 0xa21b0000;
		public static final int TIL_MULTIMEDIA_READ_USB_NUM = 0xb2000000;
		public static final int TIL_MULTIMEDIA_READ_MAC_ADDR = (TIL_MULTIMEDIA_READ_USB_NUM+0x10000);
		public static final int TIL_MULTIMEDIA_READ_WIRED_IP = (TIL_MULTIMEDIA_READ_USB_NUM+0x20000);
		public static final int TIL_MULTIMEDIA_READ_WIRELESS_IP = (TIL_MULTIMEDIA_READ_USB_NUM+0x30000);
		public static final int TIL_MULTIMEDIA_READ_WIRELESS_SSID = (TIL_MULTIMEDIA_READ_USB_NUM+0x40000);
		public static final int TIL_MULTIMEDIA_READ_MACHINE_ID = (TIL_MULTIMEDIA_READ_USB_NUM+0x50000);
		public static final int TIL_MULTIMEDIA_READ_CI_INFO = (TIL_MULTIMEDIA_READ_USB_NUM+0x60000);
		/**
		 * Also a literal, with code 0x18 under the 0xa2 top byte.
		 */
		public static final int TIL_MULTIMEDIA_MODEL = 0xa2180000;
	}

	/**
	 * White balance serial words. The adjust words start at 0xa3000000: bits 16 to 23 pick the
	 * channel in the order red, green and blue high, then red, green and blue low (0 to 5), and
	 * bits 8 to 15 pick the action, 0x00 for add and 0x01 for subtract. So
	 * TIL_WHITEBAL_GREEN_LOW_SUB is 0xa3000000 + 0x40100 = 0xa3040100.
	 */
	public class SerialWhitebalanceAction {
		public static final int TIL_WHITEBAL_RED_HIGHT_ADD = 0xa3000000;
		public static final int TIL_WHITEBAL_RED_HIGHT_SUB = (TIL_WHITEBAL_RED_HIGHT_ADD+0x100);
		public static final int TIL_WHITEBAL_GREEN_HIGHT_ADD = (TIL_WHITEBAL_RED_HIGHT_ADD+0x10000);
		public static final int TIL_WHITEBAL_GREEN_HIGHT_SUB = (TIL_WHITEBAL_RED_HIGHT_ADD+0x10100);
		public static final int TIL_WHITEBAL_BLUE_HIGHT_ADD = (TIL_WHITEBAL_RED_HIGHT_ADD+0x20000);
		public static final int TIL_WHITEBAL_BLUE_HIGHT_SUB = (TIL_WHITEBAL_RED_HIGHT_ADD+0x20100);
		public static final int TIL_WHITEBAL_RED_LOW_ADD = (TIL_WHITEBAL_RED_HIGHT_ADD+0x30000);
		public static final int TIL_WHITEBAL_RED_LOW_SUB = (TIL_WHITEBAL_RED_HIGHT_ADD+0x30100);
		public static final int TIL_WHITEBAL_GREEN_LOW_ADD = (TIL_WHITEBAL_RED_HIGHT_ADD+0x40000);
		public static final int TIL_WHITEBAL_GREEN_LOW_SUB = (TIL_WHITEBAL_RED_HIGHT_ADD+0x40100);
		public static final int TIL_WHITEBAL_BLUE_LOW_ADD = (TIL_WHITEBAL_RED_HIGHT_ADD+0x50000);
		public static final int TIL_WHITEBAL_BLUE_LOW_SUB = (TIL_WHITEBAL_RED_HIGHT_ADD+0x50100);
		/**
		 * Read words use base 0xb3000000 with the same channel numbers 0 to 5 in bits 16 to 23 and
		 * a zero action byte, for example READ_BCut is 0xb3050000.
		 */
		public static final int TIL_WHITEBAL_READ_RDrv = 0xb3000000;
		public static final int TIL_WHITEBAL_READ_GDrv = (TIL_WHITEBAL_READ_RDrv+0x10000);
		public static final int TIL_WHITEBAL_READ_BDrv = (TIL_WHITEBAL_READ_RDrv+0x20000);
		public static final int TIL_WHITEBAL_READ_RCut = (TIL_WHITEBAL_READ_RDrv+0x30000);
		public static final int TIL_WHITEBAL_READ_GCut = (TIL_WHITEBAL_READ_RDrv+0x40000);
		public static final int TIL_WHITEBAL_READ_BCut = (TIL_WHITEBAL_READ_RDrv+0x50000);

		/**
		 * Write words reuse the adjust layout with action byte 0x02. WRITE_RDrv, 0xa3000200,
		 * shares channel 0 with RED_HIGHT, and WRITE_RCut, 0xa3030200, shares channel 3 with
		 * RED_LOW, so the Drv words line up with the high channels and the Cut words with the low
		 * ones.
		 */
		public static final int TIL_WHITEBAL_WRITE_RDrv = 0xa3000200;
		public static final int TIL_WHITEBAL_WRITE_GDrv = (TIL_WHITEBAL_WRITE_RDrv+0x10000);
		public static final int TIL_WHITEBAL_WRITE_BDrv = (TIL_WHITEBAL_WRITE_RDrv+0x20000);
		public static final int TIL_WHITEBAL_WRITE_RCut = (TIL_WHITEBAL_WRITE_RDrv+0x30000);
		public static final int TIL_WHITEBAL_WRITE_GCut = (TIL_WHITEBAL_WRITE_RDrv+0x40000);
		public static final int TIL_WHITEBAL_WRITE_BCut = (TIL_WHITEBAL_WRITE_RDrv+0x50000);

	}

	/**
	 * Key event values: 0 for down, 1 for up.
	 */
	public class KeyEventType{
		public static final int TIL_KEY_DOWN=0;
		public static final int TIL_KEY_UP=1;
	}



	
}
