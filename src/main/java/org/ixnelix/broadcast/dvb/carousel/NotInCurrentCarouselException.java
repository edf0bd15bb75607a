/*
 * Declared by CarouselObject.isLoaded; its getCarouselRef method returns null.
 */
package org.ixnelix.broadcast.dvb.carousel;

public class NotInCurrentCarouselException extends CarouselException {
	
	public CarouselRef getCarouselRef(){
		return null;
	}
}
