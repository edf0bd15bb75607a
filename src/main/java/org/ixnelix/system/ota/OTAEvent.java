package org.ixnelix.system.ota;

import java.util.EventObject;

/**
 * OTA notification event; its type is {@link #OTA_FORCE} or {@link #OTA_NORMAL}.
 * 
 */
public class OTAEvent extends EventObject {
	
	/**
	 * Only needed because EventObject is Serializable.
	 */
	private static final long serialVersionUID = -3888354718961473640L;
	private int ota_notify_type = 0;
	
	public static final int OTA_FORCE = 0;
	public static final int OTA_NORMAL = 1;

	/**
	 * Constructor.
	 * 
	 * @param ota_notify_type
	 *            OTA notification type.
	 */
	protected OTAEvent(int ota_notify_type) {
		// EventObject rejects a null source, so a fresh placeholder is passed; getSource() carries
		// nothing, and only the type matters.
		super(new Object());
		this.ota_notify_type = ota_notify_type;
	}
	
	/**
	 * Either OTA_FORCE or OTA_NORMAL, as given to the constructor; the value is not checked.
	 */
	public int getType() {
		return ota_notify_type;
	}
}
