package org.ixnelix.broadcast.dvb.si;

public class SIFailureRetrieveEvent extends SIRetrieveEvent {

	/**
	 * Changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 655529900126452552L;

	/** Type of the request failure. */
	private SIRequestFailureType reason;

	/**
	 * Constructs a SIFailureRetrieveEvent object with the appData and request
	 * of the SI settings.
	 * 
	 * @param appData
	 *            the application data of the SI settings
	 * @param request
	 *            the SIRequest object
	 * @param reason
	 *            the value of the reason
	 */
	public SIFailureRetrieveEvent(Object appData, SIRequest request, int reason) {
		super(appData, request);
		// Any int is wrapped here without a range check, and getReason().getCode() returns it
		// unchanged.
		this.reason = new SIRequestFailureType(reason);
	}

	/**
	 * Gets the SIRequestFailureType value indicating the reason of the
	 * SIRequest failure.
	 * 
	 * @return the value indicating the reason of the SIRequest failure
	 */
	public SIRequestFailureType getReason() {
		return reason;
	}
}
