/*
 * Callback interface whose only method takes a CarouselObjectChangeEvent; CarouselObject keeps
 * implementations in a set.
 */
package org.ixnelix.broadcast.dvb.carousel;

import java.util.EventListener;

public interface CarouselObjectChangeEventListener extends EventListener {
	public void receiveObjectChangeEvent(CarouselObjectChangeEvent event);
}
