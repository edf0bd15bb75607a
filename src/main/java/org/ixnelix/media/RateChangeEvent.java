/*
 * Adds the playback rate to a player event; TYPE_RATE_CHANGE is 70, apart from the base and other
 * subclass type values.
 */
package org.ixnelix.media;

public class RateChangeEvent extends PlayerEvent {
	public static final int TYPE_RATE_CHANGE =  70;
	
	private float rate;
	protected RateChangeEvent(float rate, int type, int reason, Object source) {
		super(type, reason, source);
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}
}
