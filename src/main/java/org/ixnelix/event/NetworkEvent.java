package org.ixnelix.event;

/**
 * A NetworkEvent is a subclass of NgbEvent.
 * It extends the NgbEvent class to handle (dis)connect network events.
 */
public class NetworkEvent extends NgbEvent {
	
	/**
	 * NetworkEvent source: construct from wireless LAN.
	 */
	public final static int NETWORK_WIFI		= 1;
	/**
	 * NetworkEvent source: construct from Ethernet.
	 */
	public final static int NETWORK_ETHERNET	= 2;

	/**
	 * NetworkEvent subtype.
	 */
	public final static int NETWORK_CONNECT		= 1;
	/**
	 * NetworkEvent subtype.
	 */
	public final static int NETWORK_DISCONNECT	= 2;

	/** device source  : wireless LAN, Ethernet... */
	protected int source = 0;

	/**
	 * Constructs a NetworkEvent.
	 * 
	 * @param source int
	 * @param subtype int
	 */
	protected NetworkEvent (int source, int subtype) {
		// Network events carry no code, so it is always ANY_CODE (0); the link kind is held in
		// source instead.
		super(NgbEvent.NETWORK_EVENT, subtype, NgbEvent.ANY_CODE);
		this.source = source;
	}
	
	/**
	 * Returns source as given to the constructor; it is not checked against NETWORK_WIFI or
	 * NETWORK_ETHERNET.
	 */
	public int getSource() {
		return this.source;
	}
}
