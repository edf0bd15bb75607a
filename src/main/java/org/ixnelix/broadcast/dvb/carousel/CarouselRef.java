package org.ixnelix.broadcast.dvb.carousel;

import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * Holds no state, and each accessor returns a fixed value: zero for the carousel id, null for the
 * rest.
 */
public class CarouselRef {
	public int getCarouselId(){
		return 0;
	}
	
	public String getPathName(){
		return null;
	}
	
	public byte [] getNSAPAddress() {
		return null;
	}
	
	public DvbNetworkBoundLocator getLocator() {
		return null;
	}
}
