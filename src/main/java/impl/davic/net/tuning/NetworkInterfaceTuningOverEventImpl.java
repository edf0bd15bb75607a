/*
 * Makes the tuning-over event constructible here, carrying the interface and the status value that
 * tuneFinished receives.
 */
package impl.davic.net.tuning;

import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceTuningOverEvent;

public class  NetworkInterfaceTuningOverEventImpl extends  NetworkInterfaceTuningOverEvent{
	protected  NetworkInterfaceTuningOverEventImpl(NetworkInterface ni,
			int aTuningStatus) {
		super(ni, aTuningStatus);
	}

}
