package org.ixnelix.broadcast.dvb.si;

/**
 * Stream type codes to compare with SIElementaryStream.getStreamType.
 */
public interface SIStreamType {
	
	/**
	 * Every value is below 0x80, so comparing with the signed byte needs no masking. 0x009 has no
	 * constant here.
	 */
	public static final byte ES_RESERVED 		=0x000; // Reserved

	public static final byte ES_MPEG1_VIDEO 	=0x001;

	public static final byte ES_MPEG2_VIDEO 	=0x002; // Recommendation ITU-T
	// Rec. H.262 | ISO/IEC 13818-2 Video or ISO/IEC 11172-2 constrained parameter video stream

	public static final byte ES_MPEG1_AUDIO 	=0x003; // ISO/IEC 11172-3 Audio

	public static final byte ES_MPEG2_AUDIO 	=0x004; // ISO/IEC 13818-3 Audio

	public static final byte ES_PRIVATE_SECTION 	=0x005; // ISO/IEC 13818-1 private_sections

	public static final byte ES_PRIVATE_DATA 	=0x006; // ISO/IEC 13818-1 PES packets containing private data

	public static final byte ES_MHEG 	=0x007; // ISO/IEC 13522 MHEG

	public static final byte ES_DSMCC 	=0x008; // ISO/IEC 13818-1 Annex A DSM-CC
	public static final byte ES_DSMCC_A 	=0x00A; // ISO/IEC 13818-6 type A
	public static final byte ES_DSMCC_B 	=0x00B; // ISO/IEC 13818-6 type B
	public static final byte ES_DSMCC_C 	=0x00C; // ISO/IEC 13818-6 type C
	public static final byte ES_DSMCC_D 	=0x00D; // ISO/IEC 13818-6 type D
}
