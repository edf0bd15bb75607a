// Stand-in for the box's power control, the ngbj_jni natives of org.ixnelix.system.SysTool: the box
// is either running or in standby, and standby, wake-up and the status query act on that state.
package box;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.system.SysTool", isInAndroidSdk = false)
public class ShadowSysTool {
	private static boolean standingBy = false;

	@Implementation
	protected boolean nativeGetStandByStatus() {
		synchronized (ShadowSysTool.class) {
			return standingBy;
		}
	}

	@Implementation
	protected void nativeStandBy() {
		synchronized (ShadowSysTool.class) {
			standingBy = true;
		}
	}

	@Implementation
	protected void nativeWakeUp() {
		synchronized (ShadowSysTool.class) {
			standingBy = false;
		}
	}
}
