/*
 * Tunes a DVB-C front end through the DAVIC controller base class. tune passes the frequency,
 * modulation and symbol rate to TuningUtils for the inherited tunerId, and the signal getters
 * query that same tuner.
 */
package org.ixnelix.broadcast.dvb.tuning;

import impl.davic.net.tuning.TuningUtils;

import org.davic.net.tuning.NetworkInterfaceController;
import org.davic.net.tuning.NetworkInterfaceException;
import org.davic.net.tuning.NotOwnerException;
import org.davic.resources.ResourceClient;

public class DvbNetworkInterfaceController extends NetworkInterfaceController {


	public DvbNetworkInterfaceController(ResourceClient rc) {
		super(rc);
	}

	class NotOwnerExceptionEx extends NotOwnerException{

		protected NotOwnerExceptionEx() {
			super();
		}
		
		protected NotOwnerExceptionEx(String reason){
			super(reason);
		}
		
	}

	public void tune(TuningParameters tuningParameters)
			throws IllegalArgumentException, NetworkInterfaceException {

		// A network interface must be held before tuning; otherwise NotOwnerExceptionEx is thrown
		// and TuningUtils is never called.
		if (this.getNetworkInterface()==null) {
			throw new NotOwnerExceptionEx("Has no NetworkInterface!");
		}

		// Any other TuningParameters type is rejected with IllegalArgumentException, and so is
		// null, because instanceof is false for null.
		if (tuningParameters instanceof DvbcTuningParameters) {
			DvbcTuningParameters param = (DvbcTuningParameters) tuningParameters;
			TuningUtils.tune(tunerId, param.getFrequency(), param.getModulation(), param.getSymbolRate());
		}else {
			throw new IllegalArgumentException("The type of TuningParameters is invalid!");
		}
	}

	public int getSignalIntensity() {
		return TuningUtils.getSignalIntensity(tunerId);
	}

	public int getSignalQuality() {
		return TuningUtils.getSignalQuality(tunerId);
	}
}
