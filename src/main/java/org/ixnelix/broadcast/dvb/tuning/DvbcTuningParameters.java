package org.ixnelix.broadcast.dvb.tuning;

/**
 * Mutable DVB-C tuning values. DvbNetworkInterfaceController.tune reads them when it is called, so
 * changes made before that call take effect.
 */
public class DvbcTuningParameters implements TuningParameters {

	/** Value representing the modulation scheme is undefined. */
	public final static int DVB_C_MOD_UNDEFINED = 0;

	/** Value representing the modulation scheme is 16QAM. */
	public final static int DVB_C_MOD_QAM16 = 1;

	/** Value representing the modulation scheme is 32QAM. */
	public final static int DVB_C_MOD_QAM32 = 2;

	/** Value representing the modulation scheme is 64QAM. */
	public final static int DVB_C_MOD_QAM64 = 3;

	/** Value representing the modulation scheme is 128QAM. */
	public final static int DVB_C_MOD_QAM128 = 4;

	/** Value representing the modulation scheme is 256QAM. */
	public final static int DVB_C_MOD_QAM256 = 5;

	private int frequency;

	private int modulation;

	private int symbolRate;

	public DvbcTuningParameters() {
		super();
		// -1 marks each value as unset. It is distinct from DVB_C_MOD_UNDEFINED, which is 0.
		this.frequency = -1;
		this.modulation = -1;
		this.symbolRate = -1;
	}

	/**
	 * No range checks are made. The modulation is expected to be one of the DVB_C_MOD constants,
	 * but any int is stored.
	 */
	public DvbcTuningParameters(int frequency, int modulation, int symbolRate) {
		super();
		this.frequency = frequency;
		this.modulation = modulation;
		this.symbolRate = symbolRate;
	}

	@Override
	public int getDeliverySystemType() {
		// A fixed value for every instance; no setter changes it.
		return 1;
	}

	/**
	 * Sets the frequency of the tuning parameters value.
	 * 
	 * @param frequency
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * Gets the frequency of the tuning parameters value.
	 * 
	 * @return the frequency of the tuning parameters value
	 */
	public int getFrequency() {
		return this.frequency;
	}

	/**
	 * Sets the modulation of the tuning parameters value. Set the value
	 * specified on the DVB-C Modulation static values,
	 * 
	 * @param modulation
	 */
	public void setModulation(int modulation) {
		// Stored unchecked, so values outside 0 to 5 reach the tuner as given.
		this.modulation = modulation;
	}

	/**
	 * Gets the modulation of the tuning parameters value.
	 * 
	 * @return the modulation of the tuning parameters value.
	 */
	public int getModulation() {
		return this.modulation;
	}

	/**
	 * Sets the symbolRate of the tuning parameters value.
	 * 
	 * @param symbolRate
	 */
	public void setSymbolRate(int symbolRate) {
		this.symbolRate = symbolRate;
	}

	/**
	 * Gets the symbolRate of the tuning parameters value.
	 * 
	 * @return the symbolRate of the tuning parameters value.
	 */
	public int getSymbolRate() {
		return this.symbolRate;
	}

}
