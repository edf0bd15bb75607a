/*
 * Wraps an integer failure code for EPG requests and exposes it both raw and as a readable label.
 */
package org.ixnelix.toolkit.epg;

public class EPGRequestFailureType {
    public static final int UNKNOWN = 0;
    public static final int CANCELED = 1;
    public static final int DATA_UNAVAILABLE = 2;
    public static final int INSUFFICIENT_RESOURCES = 3;

    private int code = 0;

    /**
     * Being protected, it can only be called from subclasses or from code in this package.
     */
    protected EPGRequestFailureType(int code)
    {
        this.code = code;
    }

    public String toString()
    {
        String str = null;
        switch (this.code)
        {
            case UNKNOWN:
                str = "Unknown";
                break;
            case CANCELED:
                str = "Canceled";
                break;
            case DATA_UNAVAILABLE:
                str = "Data Unavailable";
                break;
            case INSUFFICIENT_RESOURCES:
                str = "Insufficient Resources";
                break;
            // Any code outside 0 to 3 reads as "Error"; for example, code 7 gives "Error" while 0
            // gives "Unknown".
            default:
                str = "Error";
        }

        return str;
    }

    public int getCode()
    {
        return this.code;
    }
}
