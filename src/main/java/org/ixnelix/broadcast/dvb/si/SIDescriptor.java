package org.ixnelix.broadcast.dvb.si;

/**
 * getContentLength() counts the two header bytes, tag and length, so a descriptor_length of 3
 * gives 5. getContent() may hold fewer bytes than that, and getByteAt() throws beyond what it
 * holds.
 */
public interface SIDescriptor {
	/**
	 * Gets a byte at the particular index that has been found in the descriptor content
	 * @param index the index into the descriptor content array, from which to retrieve the next octet.
	 * @return the byte at a particular index of the content's array.
	 * @throws IndexOutOfBoundsException if there is no data that has been found at the index specified in argument 
	 * (either because the descriptor doesn't contain enough octets or the content got truncated).
	 */
	public byte getByteAt (int index) throws IndexOutOfBoundsException;
	
	/**
	 * 	
	 * @return an array of bytes that represents the content of the descriptor. The array returned may be truncated, and therefore doesn't contain all the information contained in the descriptor as it is found in the T/S.
	 */
	public byte[] getContent ();
	
	/**
	 * 
	 * @return the length of the descriptor. This value represents the total size of the descriptor, including the header (tag and length). It is based on the descriptor_length field in the descriptor's header. The returned value may represent a length that is bigger than the size of the content array returned in getContent (if the content returned got truncated).
	 */
	public short getContentLength ();
	
	/**
	 * 	
	 * @return the tag of this descriptor as described in EN 300 468 specification.
	 */
	public short getTag ();
}
