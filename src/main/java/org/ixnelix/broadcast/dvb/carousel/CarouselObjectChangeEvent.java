/*
 * An event whose source object is also kept in a field of its own, which getSource returns.
 */
package org.ixnelix.broadcast.dvb.carousel;

import java.util.EventObject;

public class CarouselObjectChangeEvent extends EventObject {
	private Object source;
	
	public CarouselObjectChangeEvent(Object source) {
		super(source);
		this.source = source;
	}
	
	public Object getSource() {
		return source;
	}
}
