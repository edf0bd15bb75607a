package org.ixnelix.interact;

import java.util.Date;

/**
 * This class is used to control the general front panel of STB
 */
public class FrontPanel {
    static {
        // Runs once, when the class is first initialized. Every native_* method below is bound in
        // this library, so a missing library makes those calls throw UnsatisfiedLinkError.
        System.loadLibrary("ngbj_jni");
    }
    
    /**
     * Passed unchanged to native_displayText. A platform without an alignment ignores it.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT   = 1;
    public static final int ALIGN_RIGHT  = 2;
    
    /**
     * Returned by getStatus and accepted by setStatus.
     */
    public static final int STATUS_OFF   = 0;
    public static final int STATUS_ON    = 1;
    public static final int STATUS_UNKNOWN = 2;
    
    /**
     * Indicator selectors for getStatus and setStatus.
     */
    public static final int TYPE_MAIL    = 0;
    public static final int TYPE_SIGNAL  = 1;
    public static final int TYPE_POWER   = 2;
    public static final int TYPE_RADIO   = 3;
    
    /** The #FrontPanel instance */
    private static FrontPanel THE_INSTANCE = null;

    /**
     * Protected, so only subclasses and this package can construct one. Other callers go through
     * getInstance.
     */
    protected FrontPanel()
    {
    }
    
    /**
     * Gets the #FrontPanel instance
     * 
     * @return The #FrontPanel instance
     */
    public static FrontPanel getInstance()
    {
        // Created on the first call. Every later call returns the same object.
        if (THE_INSTANCE == null) THE_INSTANCE = new FrontPanel();
        return THE_INSTANCE;
    }
    
    /**
     * Clear the display of the text with at most the number of chars(see #getMaxChars()).
     * 
     * @return True on success, or false on failure.
     */
    public boolean clear()
    {
        return native_clear();
    }
    
    /**
     * Display the date and time on the display.
     * 
     * @param date The date
     * @return True on success, or false on failure.
     */
    public boolean displayDate(Date date)
    {
        // Fields follow java.util.Date, which matches C struct tm: years since 1900, month 0 to
        // 11, weekday 0 for Sunday. A null date throws NullPointerException before any native
        // call.
        return native_displayDate(date.getYear(), date.getMonth(), date.getDate(),
                                  date.getHours(), date.getMinutes(), date.getSeconds(),
                                  date.getDay());
    }
    
    /**
     * Display the text on the display. In default, the text will be showed in the center of
     * display, or if the string was too long, the head part,
     * (with the length not greater than #getMaxChars() return), will be showed.
     * 
     * @param text The text to show
     * @return True on success, or false on failure.
     */
    public boolean displayText(String text)
    {
        // ALIGN_CENTER is the default alignment.
        return displayText(text, ALIGN_CENTER);
    }
    
    /**
     * Display the text on the display. In default, the text will be showed in the specified
     * align(ie. the type), or if the string was too long, the head part, (with the length not
     * greater than #getMaxChars() return), will be showed.
     * 
     * @param text The text to show
     * @param align The align type(one of ALIGN_*).
     * @return True on success, or false on failure.
     * 
     * @remarks the system will ignore the param if not supported.
     */
    public boolean displayText(String text, int align)
    {
        return native_displayText(text, align);
    }
    
    /**
     * Gets the front panel status of the specified type.
     * 
     * @param type The status type, can be one of the TYPE_* constants.
     * @return One of the STATUS_* constants.
     */
    public int getStatus(int type)
    {
        return native_getStatus(type);
    }
    
    /**
     * Sets the front panel status of the specified type, If failed return false.
     * 
     * @param type The status type, can be one of the TYPE_* constants.
     * @param status The status(One of the STATUS_* constants).
     * @return True on success, or false on failure.
     * @remarks the system will ignore the param if not supported.
     */
    public boolean setStatus(int type, int status)
    {
        return native_setStatus(type, status);
    }
    
    /**
     * Gets the max displayable chars of the front panel.
     * <p>If a string is longer than the max-chars, the system just shows the head part with the
     * length of max-chars of the string.</p>
     * 
     * @return The max chars
     */
    public int getMaxChars()
    {
        return native_getMaxChars();
    }
    
    /**
     * Each wrapper above passes its arguments to these unchanged and returns the native result as
     * is.
     */
    private native boolean native_clear();
    private native boolean native_displayDate(int tm_year, int tm_mon, int tm_mday, int tm_hour,
                                              int tm_min, int tm_sec, int tm_wday);
    private native boolean native_displayText(String text, int align);
    private native int native_getStatus(int type);
    private native boolean native_setStatus(int type, int status);
    private native int native_getMaxChars();
}
