package org.ixnelix.broadcast.dvb.si;

/**
 * Values from 7 to 0x0B, and above 0x10, have no constant here, so getServiceType may return
 * numbers outside this list.
 */
public interface SIServiceType {
	
	/**
	 * Zero is reserved and does not mark a real service.
	 */
	public static final int SERVICE_TYPE_RESERVED=0;
	public static final int SERVICE_TYPE_DIGITAL_TELEVISION=1;
	public static final int SERVICE_TYPE_DIGITAL_RADIO_SOUND=2;
	public static final int SERVICE_TYPE_TELETEXT=3;
	public static final int SERVICE_TYPE_NVOD_REFERENCE=4;//series of services delivering the same content on different staggered time schedules
	public static final int SERVICE_TYPE_NVOD_TIME_SHIFTED=5;
	public static final int SERVICE_TYPE_MOSAIC=6;
	/**Data Broadcast service*/
	public static final int SERVICE_TYPE_DATA_BROADCAST=0x0c;
	/**NGB application */
	public static final int SERVICE_TYPE_NGB_APPLICATION=0x10; 
}
