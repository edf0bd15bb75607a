// Stand-in for the box's CA chip, the ngbj_jni natives of org.ixnelix.dcas.services.ChipControllerService:
// its public id, and authentication, which encrypts the challenge under the second level key with
// the scheme's cipher (SCHEME_3DES: DESede, SCHEME_AES: AES; ECB, no padding).
package box;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.dcas.services.ChipControllerService", isInAndroidSdk = false)
public class ShadowChipControllerService {
	private static final int SCHEME_3DES = 0, SCHEME_AES = 1;
	/** The id the chip leaves the factory with. */
	private static final byte[] FACTORY_ID = { 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70, (byte) 0x80 };

	private static byte[] publicId = FACTORY_ID.clone();

	/** Gives the chip another public id. */
	public static synchronized void setPublicId(byte[] id) {
		publicId = id.clone();
	}

	@Implementation
	protected static synchronized byte[] nGetPublicId() {
		return publicId.clone();
	}

	@Implementation
	protected static byte[] nAuthenticate(int chipCASystemId, byte[] challenge, int challengeLength,
			byte[] secondKey, int secondKeyLength, int schemeId, int processingMode) {
		try {
			byte[] key = Arrays.copyOf(secondKey, secondKeyLength);
			Cipher cipher;
			if (schemeId == SCHEME_3DES) {
				// A 16-byte key is the two-key form K1 K2 K1.
				if (key.length == 16) {
					key = Arrays.copyOf(key, 24);
					System.arraycopy(key, 0, key, 16, 8);
				}
				cipher = Cipher.getInstance("DESede/ECB/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
			} else if (schemeId == SCHEME_AES) {
				cipher = Cipher.getInstance("AES/ECB/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			} else {
				return null;
			}
			return cipher.doFinal(challenge, 0, challengeLength);
		} catch (Exception e) {
			return null;
		}
	}
}
