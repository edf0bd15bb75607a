// Stand-in for the box's descrambler, the ngbj_jni natives of
// org.ixnelix.dcas.services.DescramblerContextService: how many descrambler contexts are open (init
// and deinit) and the control word loaded for each parity, with its CA system id, scheme and level
// keys. A control word loads only while a context is open; the last context closed drops them.
// DCASModuleManagerServer loads into it too, as the box's server does.
package box;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.dcas.services.DescramblerContextService", isInAndroidSdk = false)
public class ShadowDescramblerContextService {
	/** A control word as the descrambler holds it; levelKeys are in level order (key 0 first). */
	public static final class ControlWord {
		public final int casId;
		public final int schemeId;
		public final byte[][] levelKeys;
		public final byte[] cw;

		ControlWord(int casId, int schemeId, byte[][] levelKeys, byte[] cw) {
			this.casId = casId;
			this.schemeId = schemeId;
			this.levelKeys = levelKeys;
			this.cw = cw;
		}
	}

	private static int open;
	private static final Map<Integer, ControlWord> loaded = new HashMap<>();

	/** The control word loaded for the parity (CWKey.PARITY_EVEN or PARITY_ODD), or null. */
	public static synchronized ControlWord loaded(int parity) {
		return loaded.get(parity);
	}

	/** Loads a control word; 0 when done, -1 when no context is open. */
	static synchronized int load(int casId, int schemeId, byte[][] levelKeys, byte[] cw, int parity) {
		if (open == 0) return -1;
		loaded.put(parity, new ControlWord(casId, schemeId, levelKeys, cw));
		return 0;
	}

	@Implementation
	protected static synchronized int nInitDescrambler() {
		open++;
		return 0;
	}

	@Implementation
	protected static synchronized void nDeInitDescrambler() {
		if (open > 0 && --open == 0) loaded.clear();
	}

	@Implementation
	protected static void nLoadCW(int chipCASystemId, int schemeId, byte[] levelKey1, int levelKey1Length,
			byte[] levelKey0, int levelKey0Length, byte[] cw, int cwLength, int parity) {
		load(chipCASystemId, schemeId,
				new byte[][] { Arrays.copyOf(levelKey0, levelKey0Length), Arrays.copyOf(levelKey1, levelKey1Length) },
				Arrays.copyOf(cw, cwLength), parity);
	}
}
