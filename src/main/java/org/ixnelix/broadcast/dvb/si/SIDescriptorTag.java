/*
 * Collects descriptor tag values as short constants. Being short, they fit straight into the
 * short[] tags arrays that the SI retrieve methods take as filter data. Every field of an
 * interface is implicitly public, static and final, so each value is a compile-time constant that
 * can also serve as a switch case label.
 */
package org.ixnelix.broadcast.dvb.si;

public interface SIDescriptorTag {

	 /**
	  * The values run one by one from 0x40 up to 0x6B. Each stays below 0x80, so a tag byte read
	  * as a signed Java byte compares equal to these constants without masking.
	  */
	 public static final short TAG_NETWORK_NAME = 0x40;
	 public static final short TAG_SERVICE_LIST = 0x41;
	 public static final short TAG_STUFFING = 0x42;
	 public static final short TAG_SATELLITE_DELIVERY_SYSTEM = 0x43;
	 public static final short TAG_CABLE_DELIVERY_SYSTEM = 0x44;
	 public static final short TAG_VBI_DATA = 0x45;
	 public static final short TAG_VBI_TELETEXT = 0x46;
	 public static final short TAG_BOUQUET_NAME = 0x47;
	 public static final short TAG_SERVICE = 0x48;
	 public static final short TAG_COUNTRY_AVAILABILITY = 0x49;
	 public static final short TAG_LINKAGE = 0x4A;
	 public static final short TAG_NVOD_REFERENCE = 0x4B;
	 public static final short TAG_TIME_SHIFTED_SERVICE = 0x4C;
	 public static final short TAG_SHORT_EVENT = 0x4D;
	 public static final short TAG_EXTENDED_EVENT = 0x4E;
	 public static final short TAG_TIME_SHIFTED_EVENT = 0x4F;
	 public static final short TAG_COMPONENT = 0x50;
	 public static final short TAG_MOSAIC = 0x51;
	 public static final short TAG_STREAM_IDENTIFIER = 0x52;
	 public static final short TAG_CA_IDENTIFIER = 0x53;
	 public static final short TAG_CONTENT = 0x54;
	 public static final short TAG_PARENTAL_RATING = 0x55;
	 public static final short TAG_TELETEXT = 0x56;
	 public static final short TAG_TELEPHONE = 0x57;
	 public static final short TAG_LOCAL_TIME_OFFSET = 0x58;
	 public static final short TAG_SUBTITLING = 0x59;
	 public static final short TAG_TERRESTRIAL_DELIVERY_SYSTEM = 0x5A;
	 public static final short TAG_MULTILINGUAL_NETWORK_NAME = 0x5B;
	 public static final short TAG_MULTILINGUAL_BOUQUET_NAME = 0x5C;
	 public static final short TAG_MULTILINGUAL_SERVICE_NAME = 0x5D;
	 public static final short TAG_MULTILINGUAL_COMPONENT = 0x5E;
	 public static final short TAG_PRIVATE_DATA_SPECIFIER = 0x5F;
	 public static final short TAG_SERVICE_MOVE = 0x60;
	 public static final short TAG_SHORT_SMOOTHING_BUFFER = 0x61;
	 public static final short TAG_FREQUENCY_LIST = 0x62;
	 public static final short TAG_PARTIAL_TRANSPORT_STREAM = 0x63;
	 public static final short TAG_DATA_BROADCAST = 0x64;
	 public static final short TAG_CA_SYSTEM = 0x65;
	 public static final short TAG_DATA_BROADCAST_ID = 0x66;
	 public static final short TAG_TRANSPORT_STREAM = 0x67;
	 public static final short TAG_DSNG = 0x68;
	 public static final short TAG_PDC = 0x69;
	 public static final short TAG_AC_3 = 0x6A;
	 public static final short TAG_ANCILLARY_DATA = 0x6B;

	 /**
	  * The sequence jumps from 0x6B to 0x6E, and no constant here holds 0x6C or 0x6D. A check that
	  * tests membership by range, rather than against the listed values, would therefore accept
	  * those two.
	  */
	 public static final short TAG_ANNOUNCEMENT_SUPPORT = 0x6E;
	
}
