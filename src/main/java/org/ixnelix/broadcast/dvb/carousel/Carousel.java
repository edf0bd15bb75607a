/*
 * Declares connect, disconnect and lookup operations for a carousel addressed by a DVB
 * network-bound locator. As written, connect and disconnect do nothing, and every getter returns
 * null or false.
 */
package org.ixnelix.broadcast.dvb.carousel;

import java.io.IOException;
import java.net.URL;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

public class Carousel {
	public void connect(DvbNetworkBoundLocator locator) throws IOException {
		
	}
	
	public void disconnect() {
		
	}
	
	public CarouselObject getRootObject() {
		return null;
	}
	
	public DvbNetworkBoundLocator getLocator() {
		return null;
	}
	
	public URL getURL(DvbLocator locator) {
		return null;
	}

	public boolean isConnected() {
		return false;
	}
	public byte [] getNSAPAddress() {
		return null;
	}

}
