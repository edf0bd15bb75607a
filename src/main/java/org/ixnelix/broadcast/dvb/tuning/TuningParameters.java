package org.ixnelix.broadcast.dvb.tuning;

/**
 * Implemented by every set of tuning values passed to DvbNetworkInterfaceController.tune.
 */
public interface TuningParameters {
	/**
	 * Returns a int indicating delivery system type of the parameters.
	 *
	 * @return delivery system type of the tuning parameters value.
	 */
	public int getDeliverySystemType();
}
