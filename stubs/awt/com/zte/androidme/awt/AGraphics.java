// Stand-in, compile-time shape only, for the box's own AWT runtime: the Graphics that it hands to
// a plane's paint. The box renders through it; no renderer is rebuilt here.
package com.zte.androidme.awt;

import android.graphics.Paint;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public abstract class AGraphics extends Graphics {
	/** Draws the image scaled into the rectangle, with the paint's transfer mode and alpha. */
	public abstract boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, Paint paint,
			ImageObserver observer);
}
