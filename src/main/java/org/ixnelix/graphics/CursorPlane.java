package org.ixnelix.graphics;

/**
 * 
 * Cursor interface, used for cursor operations
 * 
 */
public interface CursorPlane extends Plane {

	/** 
	 * The cursor shapes. */
	public final static int CURSOR_IBEAM = 0;
	/**
	 * Shapes are numbered 0 (CURSOR_IBEAM) to 12 without gaps; getCursor and setCursor use these
	 * values.
	 */
	public final static int CURSOR_WAIT = 1;
	public final static int CURSOR_CROSS = 2;
	public final static int CURSOR_HAND = 3;
	/**
	 * The four diagonal resize shapes (4 to 7) come before the four edge ones (8 to 11).
	 */
	public final static int CURSOR_SW_RESIZE = 4;
	public final static int CURSOR_SE_RESIZE = 5;
	public final static int CURSOR_NW_RESIZE = 6;
	public final static int CURSOR_NE_RESIZE = 7;
	public final static int CURSOR_N_RESIZE = 8;
	public final static int CURSOR_S_RESIZE = 9;
	public final static int CURSOR_W_RESIZE = 10;
	public final static int CURSOR_E_RESIZE = 11;
	public final static int CURSOR_MOVE = 12;



    /**
	 * Get the current cursor of the mouse. 
	 */
	public int getCursor();

	/**
     * Set new mouse cursor shape.
 	 *
   	 * @param cursor New cursor shape will be set to.
	 */
	public void setCursor(int cursor);

    /**
 	 * Move mouse to new location
 	 *
   	 * @param x, y - the position to move the mouse to.
	 */
	public void setAt(int x, int y);

    /**
 	 * Move mouse relative to its current location
 	 *
   	 * @param dx, dy - the relative position to move the mouse to.
	 */
	public void moveBy(int dx, int dy);
}
