// Stand-in, compile-time shape only, for the box's own AWT runtime: its concrete Graphics, which
// draws onto an Android canvas. No renderer is rebuilt here.
package com.zte.androidme.awt;

import android.graphics.Paint;

public abstract class AGraphicsReal extends AGraphics {
	/** Fills the rectangle with the paint's colour and transfer mode. */
	public abstract void fillRect(int x, int y, int width, int height, Paint paint);
}
