package org.ixnelix.event;

import org.ixnelix.interact.UserInput;

/**
 * A MouseEvent is a subclass of NgbEvent.
 * It extends the NgbEvent class to handle mouse press, release, and movement events.
 */
public class MouseEvent extends NgbEvent {

    /** mouse location X  position */
    protected int x = 0;
    /** mouse location Y  position **/
    protected int y = 0;

    /**
     * Constructs a MouseEvent
     * @param subtype int
     * @param x int
     * @param y int
     */
    protected MouseEvent (int subtype, int x, int y) {
		// Without a button the code is ANY_CODE (0), which toString prints as
		// MOUSE_INVALID_BUTTON.
		super(NgbEvent.MOUSE_EVENT, subtype, NgbEvent.ANY_CODE);
		this.x = x;
		this.y = y;
    }

    /**
     * Constructs a MouseEvent
     * @param subtype int
     * @param x int
     * @param y int
     * @param button int
     */
    protected MouseEvent (int subtype, int x, int y, int button) {
		// The button is stored as the event code, so getCode() returns it too and grabs by code
		// range select by button.
		super(NgbEvent.MOUSE_EVENT, subtype, button);
		this.x = x;
		this.y = y;
    }

    /**
     * Returns the event button for this MouseEvent.
     * 
     * @return the mouse event button (0 if none exists)
     */
    public int getButton() {
        int rtcode = 0;
        // Only subtypes 501 and 502 (pressed and released, as toString names them) report a
        // button; a move (503) returns 0 even when a code was stored.
        if ((getSubtype() == UserInput.MOUSE_PRESSED) ||
            (getSubtype() == UserInput.MOUSE_RELEASED)) {
            rtcode = getCode();
        }
        return rtcode;
    }

    /**
     * Returns the horizontal x position of the event relative to 
     * the origin of the screen.
     * 
     * @return an integer indicating the horizontal x position of the 
     *          event relative to the origin of the screen.
     */
    public int getX() {
        return x;
    }

    /**
     * Returns the vertical y position of the event relative to the 
     * origin of the screen.
     * 
     * @return an integer indicating the vertical y position of the 
     *          event relative to the origin of the screen.
     */
    public int getY() {
        return y;
    }

    /**
     * Returns a String object representing this object's value.
     * 
     * @return a string representation of the value of this object.
     * 
     */
    public String toString() {
        String str = "MOUSE_EVENT:";

        // Reads the protected fields directly; an unknown subtype adds nothing after the colon.
        if (subtype == UserInput.MOUSE_PRESSED) {
            str += "MOUSE_PRESSED";
        } else if (subtype == UserInput.MOUSE_RELEASED) {
            str += "MOUSE_RELEASED";
        } else if (subtype == UserInput.MOUSE_MOVED) {
            str += "MOUSE_MOVED";
        }

        // Codes 1, 2 and 3 are left, middle and right: 3 is the right button, not 2.
        if (code == UserInput.MOUSE_LBUTTON) {
            str += " MOUSE_LBUTTON";
        }
        else if (code == UserInput.MOUSE_RBUTTON) {
            str += " MOUSE_RBUTTON";
        }
        else if (code == UserInput.MOUSE_MBUTTON) {
            str += " MOUSE_MBUTTON";
        }
        else {
            str += " MOUSE_INVALID_BUTTON code = " + code;
        }

        str += " (x, y)=(" + getX() + "," + getY() + ")";

        return str;
    }
}
