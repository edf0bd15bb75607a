// Stand-in for the ngbj_jni natives of org.ixnelix.dcas.services.impl.DescramblerContextImpl: the
// same descrambler as ShadowDescramblerContextService, whose contexts it opens and closes.
package box;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.ixnelix.dcas.services.impl.DescramblerContextImpl", isInAndroidSdk = false)
public class ShadowDescramblerContextImpl {
	@Implementation
	protected static int nInitDescrambler() {
		return ShadowDescramblerContextService.nInitDescrambler();
	}

	@Implementation
	protected static void nDeInitDescrambler() {
		ShadowDescramblerContextService.nDeInitDescrambler();
	}
}
