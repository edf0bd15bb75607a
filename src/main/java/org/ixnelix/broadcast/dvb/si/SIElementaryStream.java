package org.ixnelix.broadcast.dvb.si;

/**
 * getStreamType should be compared with SIStreamType constants. getComponentTag returns a signed
 * byte, so a tag from 0x80 upward reads as negative unless masked with 0xFF. PIDs are 13-bit
 * values, so getElementaryPID always fits a short without going negative.
 */
public interface SIElementaryStream extends SICommonInformation {

	/**
	 * Gets the ElementaryPID of the Elementary Stream.
	 * 
	 * @return the ElementaryPID of the Elementary Stream
	 */
	public short getElementaryPID();

	/**
	 * Gets the NetworkID of the Elementary Stream.
	 * 
	 * @return the NetworkID of the Elementary Stream
	 */
	public int getNetworkID();

	/**
	 * Gets the OriginalNetworkID of the Elementary Stream.
	 * 
	 * @return the OriginalNetworkID of the Elementary Stream
	 */
	public int getOriginalNetworkID();

	/**
	 * Gets the TransportStreamID of the Elementary Stream.
	 * 
	 * @return the TransportStreamID of the Elementary Stream
	 */
	public int getTransportStreamID();

	/**
	 * Gets the ServiceID of the Elementary Stream.
	 * 
	 * @return the ServiceID of the Elementary Stream
	 */
	public int getServiceID();

	/**
	 * Gets the StreamType of the Elementary Stream.
	 * 
	 * @return the StreamType of the Elementary Stream
	 */
	public byte getStreamType();

	/**
	 * Gets the ComponentTag of the Elementary Stream.
	 * 
	 * @return the ComponentTag of the Elementary Stream
	 */
	public byte getComponentTag();

	/**
	 * Gets the Service of the Elementary Stream.
	 * 
	 * @return the Service of the Elementary Stream
	 */
	public SIService getService();

}
