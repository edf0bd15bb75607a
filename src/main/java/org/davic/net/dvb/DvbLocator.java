/*
 * Checks DVB identifiers and builds the locator's text form from them. The text is stored in the
 * inherited url, so Locator's equality and hashing work on that text. The shorter constructors
 * pass -1 for an absent service or event id and null for no component tags, and all of them lead
 * to the five-argument constructor.
 */
package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/**
 * A DVB locator, in its text form dvb://onid.tsid[.sid[.tag&amp;tag...]][;eventid] with each number
 * in lower-case hexadecimal.
 */
public class DvbLocator extends Locator {
	private int onid = -1;
	private int tsid = -1;
	private int sid = -1;
	private int eventId = -1;
	private int[] componentTags = new int[0];

	public DvbLocator(int onid, int tsid) throws InvalidLocatorException {
		this(onid, tsid, -1, -1, null);
	}

	public DvbLocator(int onid, int tsid, int sid) throws InvalidLocatorException {
		this(onid, tsid, sid, -1, null);
	}

	public DvbLocator(int onid, int tsid, int sid, int eventId) throws InvalidLocatorException {
		this(onid, tsid, sid, eventId, null);
	}

	public DvbLocator(int onid, int tsid, int sid, int eventId, int[] componentTags)
			throws InvalidLocatorException {
		super(null);
		// onid and tsid must lie in 0..0xFFFF. sid and eventId may also be -1 for absent; any
		// other negative value, or any value above 0xFFFF, throws.
		if (!inRange(onid, 0xFFFF) || !inRange(tsid, 0xFFFF) || (sid != -1 && !inRange(sid, 0xFFFF))
				|| (eventId != -1 && !inRange(eventId, 0xFFFF))) {
			throw new InvalidLocatorException("invalid DVB locator values");
		}
		this.onid = onid;
		this.tsid = tsid;
		this.sid = sid;
		this.eventId = eventId;
		if (componentTags != null) {
			// Any non-null array without a service id throws, even an empty one.
			if (sid == -1) throw new InvalidLocatorException("component tags need a service id");
			for (int tag : componentTags) {
				if (!inRange(tag, 0xFF)) throw new InvalidLocatorException("invalid component tag");
			}
			// The caller's array is copied here, and getComponentTags returns a copy, so the
			// stored tags cannot be changed from outside.
			this.componentTags = componentTags.clone();
		}
		StringBuilder text = new StringBuilder("dvb://");
		text.append(Integer.toHexString(onid)).append('.').append(Integer.toHexString(tsid));
		if (sid != -1) {
			text.append('.').append(Integer.toHexString(sid));
			for (int i = 0; i < this.componentTags.length; i++) {
				text.append(i == 0 ? '.' : '&').append(Integer.toHexString(this.componentTags[i]));
			}
		}
		if (eventId != -1) text.append(';').append(Integer.toHexString(eventId));
		this.url = text.toString();
	}

	private static boolean inRange(int value, int max) {
		return value >= 0 && value <= max;
	}

	public int getOriginalNetworkId() {
		return onid;
	}

	public int getTransportStreamId() {
		return tsid;
	}

	public int getServiceId() {
		return sid;
	}

	public int getEventId() {
		return eventId;
	}

	public int[] getComponentTags() {
		return componentTags.clone();
	}
}
