/*
 * Holds one descriptor (its tag, length and raw bytes) and offers a bounds-checked single-byte
 * read.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Arrays;

import org.ixnelix.broadcast.dvb.si.SIDescriptor;

public class SIIDescriptor implements SIDescriptor {
	protected short tag;
	
	protected short contentLength;
	
	protected byte[] content;

	@Override
	public byte getByteAt(int position) throws IndexOutOfBoundsException {
		// Bounds come from contentLength, not content.length, so the two must agree. If the array
		// is shorter, the read still throws, as ArrayIndexOutOfBoundsException.
		if (position < 0 || position >= contentLength) {
			throw new IndexOutOfBoundsException();
		}
		return content[position];
	}

	@Override
	public byte[] getContent() {
		return content;
	}

	@Override
	public short getContentLength() {
		return contentLength;
	}

	@Override
	public short getTag() {
		return tag;
	}


	@Override
	public String toString() {
		return "SIIDescriptor [tag=" + tag + ", contentLength="
				+ contentLength + ", content=" + Arrays.toString(content) + "]";
	}
}
