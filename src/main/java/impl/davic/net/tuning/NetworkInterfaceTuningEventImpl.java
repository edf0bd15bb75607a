/*
 * Makes NetworkInterfaceTuningEvent constructible here; NetworkInterfaceImpl.tuneStarted sends it
 * to listeners when a tune begins.
 */
package impl.davic.net.tuning;

import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceTuningEvent;

public class NetworkInterfaceTuningEventImpl extends NetworkInterfaceTuningEvent {
	protected NetworkInterfaceTuningEventImpl(NetworkInterface ni) {
		super(ni);
	}
}
