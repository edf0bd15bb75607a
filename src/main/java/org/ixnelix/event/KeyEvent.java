package org.ixnelix.event;

import org.ixnelix.interact.UserInput;

/**
 * A KeyEvent is a subclass of NgbEvent.
 * It extends the NgbEvent class to handle key press and release events.
 */
public class KeyEvent extends NgbEvent {

    /** device source  */
    protected int source = 0;


    /**
     * Constructs a KeyEvent
     * @param source int
     * @param subtype int
     * @param code int
     */
    protected KeyEvent (int source, int subtype, int code) {
        super(NgbEvent.KEY_EVENT, subtype, code);
        // source is kept apart from type, subtype and code, so listeners selecting by code cannot
        // filter on it.
        this.source = source;
    }

    /**
     * get the source of the KeyEvent
     *
     * @return the source of the KeyEvent.
     */
    public int getInputSource() {
        return source;
    }

    /**
     * Returns a String object representing this object's value.
     * 
     * @return a string representation of the value of this object.
     * 
     */
	public String toString() {
        int subtype = getSubtype();
        int code    = getCode();
        String str = "KEY_EVENT:";
        // Subtypes 401 and 402 print as KEY_PRESSED and KEY_RELEASED; any other subtype adds
        // nothing after the colon.
        if (subtype == UserInput.KEY_PRESSED) {
            str +="KEY_PRESSED";
        }
        else if (subtype == UserInput.KEY_RELEASED) {
            str += "KEY_RELEASED";
        }
        str += " Code="+code;
        
        // Sources 4, 2, 5 and 1 are named; any other source value leaves the "From" part out.
        if(source==4) {
        	str += " From: remote_control";
        }else if(source==2) {
        	str += " From: keyboard";
        }
        else if(source==5) {
        	str += " From: user";
        }
        else if(source==1) {
        	str += " From: front_panel";
        }
        return str;
    }
}
