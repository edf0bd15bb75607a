/*
 * Holds one received MPEG section as a byte array and decodes its header fields on demand. Each
 * method locks one private mutex, so a concurrent setData or setEmpty cannot swap the array in the
 * middle of a read. Arrays are copied on the way in and on the way out, so callers never share the
 * stored bytes. While no data is held, every getter except getFullStatus throws
 * NoDataAvailableException.
 */
package org.davic.mpeg.sections;

public class Section implements Cloneable {
	/**
	 * Null means empty; getFullStatus reports whether an array is set.
	 */
	protected byte data[] = null;
	/**
	 * A private lock object, so outside code that locks the Section itself cannot block these
	 * methods.
	 */
	private Object mutex = new Object();
	
	protected Section() {
		data = null;
	}
	
	/**
	 * A null source gives an empty section rather than an exception.
	 */
	protected Section(byte src[]) {
		if (src == null) {
			data = null;
		}
		else {
			data = new byte[src.length];
			System.arraycopy(src, 0, data, 0, src.length);
		}
	}
	
	/**
	 * Builds a new Section from the current bytes under the lock; that constructor copies them, so
	 * the clone and the original never share an array.
	 */
	public Object clone() {
		Section sec;
		synchronized (mutex) {
			sec = new Section(data);
		}
		return sec;
	}
	
	/**
	 * Stores a copy of buffer, so later changes to the caller's buffer do not reach this section.
	 */
	protected void setData(byte buffer[]) {
		synchronized (mutex) {
			data = new byte[buffer.length];
			System.arraycopy(buffer, 0, data, 0, buffer.length);
		}
	}
	
	public boolean current_next_indicator() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			boolean result = false;
			// Bit 0 of data[5]; for example 0xC3 gives true and 0xC2 gives false.
			if ((data[5] & 0x01) == 0x01) result = true;
			return result;
		}
	}
	
	/**
	 * Indices are 1-based: getByteAt(1) returns data[0] and getByteAt(length) the last byte, while
	 * 0 or length+1 throw IndexOutOfBoundsException.
	 */
	public byte getByteAt(int byteIndex) throws NoDataAvailableException, IndexOutOfBoundsException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			if (byteIndex < 1 || byteIndex > data.length) throw new IndexOutOfBoundsException();
			return data[byteIndex - 1];
		}
	}
	
	public byte[] getData() throws NoDataAvailableException {
		byte[] result = null;
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			result = new byte[data.length];
			System.arraycopy(data, 0, result, 0, data.length);
		}
		return result;
	}
	
	public byte[] getData(int startingByteIndex, int length) throws NoDataAvailableException,
			IndexOutOfBoundsException {
		byte[] result = null;
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			// startingByteIndex is 1-based: (4, 2) on a 10-byte section passes because 4-1+2 = 5 ≤
			// 10, and it copies data[3] and data[4]. A length of 0 returns an empty array.
			if (startingByteIndex < 1 || length < 0 || (startingByteIndex - 1 + length) > data.length)
				throw new IndexOutOfBoundsException();
			result = new byte[length];

			System.arraycopy(data, startingByteIndex - 1, result, 0, length);
		}
		return result;
	}
	
	public boolean getFullStatus() {
		synchronized (mutex) {
			if (data != null) return true;
			return false;
		}
	}
	
	/**
	 * The header getters read fixed offsets up to data[7], so the stored array needs at least
	 * eight bytes for all of them to succeed.
	 */
	public int last_section_number() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			return data[7] & 0xFF;
		}
	}
	
	public boolean private_indicator() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			boolean result = false;
			// Bit 6 of data[1].
			if ((data[1] & 0x40) == 0x40) result = true;
			return result;
		}
	}

	public int section_length() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			// Twelve-bit value: the low four bits of data[1] form the high part and data[2] the
			// low part, so 0xB0 followed by 0x1D gives 0x01D = 29.
			int result = data[1] & 0x0F;
			result = (result << 8) + (data[2] & 0xFF);
			return result;
		}
	}
	
	public int section_number() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			return data[6] & 0xFF;
		}
	}
	
	public boolean section_syntax_indicator() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			boolean result = false;
			// Top bit of data[1].
			if ((data[1] & 0x80) == 0x80) result = true;
			return result;
		}
	}
	
	/**
	 * Afterwards getFullStatus is false and each getter throws NoDataAvailableException until
	 * setData runs again.
	 */
	public void setEmpty() {
		synchronized (mutex) {
			data = null;
		}
	}
	
	public int table_id_extension() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			// Big-endian 16-bit value from data[3] and data[4]; 0x12 followed by 0x34 gives 0x1234
			// = 4660.
			int result = data[3] & 0xFF;
			result = (result << 8) + (data[4] & 0xFF);
			return result;
		}
	}
	
	public int table_id() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			// The & 0xFF keeps the result in 0..255; without it a byte of 0x80 would read as -128.
			return data[0] & 0xFF;
		}
	}
	
	public short version_number() throws NoDataAvailableException {
		synchronized (mutex) {
			if (data == null) throw new NoDataAvailableException();
			// Bits 1 to 5 of data[5]: 0xC3 & 0x3E = 0x02, and shifting right once gives version 1.
			return (short) ((data[5] & 0x3E) >>> 1);
		}
	}
}
