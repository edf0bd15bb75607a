package org.ixnelix.dcas.services;

public class HexUtil {
	/**
	 * The hex text CATListenerServer.byte2HexStr already gives: two upper-case digits per byte,
	 * "" for null.
	 */
	public static String encodeHexStr(byte[] b) {
		return CATListenerServer.byte2HexStr(b);
	}
}
