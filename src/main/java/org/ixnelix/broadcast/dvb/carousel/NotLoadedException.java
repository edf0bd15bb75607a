/*
 * Declared by CarouselObject.unLoad; it extends Exception directly rather than CarouselException.
 */
package org.ixnelix.broadcast.dvb.carousel;

public class NotLoadedException extends Exception{
}
