/*
 * Checked IOException subtype that InvalidAddressException and NotInCurrentCarouselException
 * extend.
 */
package org.ixnelix.broadcast.dvb.carousel;

import java.io.IOException;

public class CarouselException extends IOException {
}
