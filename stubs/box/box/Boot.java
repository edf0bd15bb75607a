// Stand-in for the box's system start: registers the project's own system services and the
// platform's stand-ins under the names that their callers look up, as the box's system does at
// boot, and nothing more.
package box;

import android.content.Context;

public final class Boot {
	private Boot() {
	}

	/** Brings the box up in the given context; the broadcast starts empty. */
	public static void start(Context context) {
		Broadcast.clear();
		Tuners.reset();
		ShadowSIDataProxy.boot();
	}
}
