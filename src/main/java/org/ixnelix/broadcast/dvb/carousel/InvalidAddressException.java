/*
 * CarouselException subtype with no members, so it can also be caught as an IOException.
 */
package org.ixnelix.broadcast.dvb.carousel;

public class InvalidAddressException extends CarouselException{
}
