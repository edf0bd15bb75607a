package org.ixnelix.broadcast.dvb.carousel;

import java.util.EventListener;

/**
 * Callback interface for CarouselObjectLoadedEvent; CarouselObject.asyncLoad takes one as its
 * argument.
 */
public interface CarouselObjectLoadedEventListener extends EventListener {
	public void receiveObjectLoadedEvent(CarouselObjectLoadedEvent event);
}
