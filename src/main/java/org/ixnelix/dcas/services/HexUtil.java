package org.ixnelix.dcas.services;

public class HexUtil {
	/**
	 * Two upper-case hex digits per byte, for example {0x0A, (byte)0xFF} gives "0AFF"; null gives "".
	 */
	public static String encodeHexStr(byte[] b) {
		if (b == null)
			return "";
		StringBuilder hs = new StringBuilder();
		for (int n = 0; n < b.length; n++) {
			hs.append(String.format("%02X", b[n] & 0xFF));
		}
		return hs.toString();
	}
}
