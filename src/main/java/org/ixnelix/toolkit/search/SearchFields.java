package org.ixnelix.toolkit.search;

/**
 * Search can be limited to specified fields of EIT. List of available fields are defined
 * in SearchFields interface.
 */
public interface SearchFields{

    /**
     * Restrict search to event title data.
     */

    public static final int TITLE = 0x00000002;
    /** Restrict search to event synopsys data.
     */
    public static final int SYNOPSIS = 0x00000001;
    /** Search can be carried out checking all fields listed in SearchFields.
     * <p>
     * This can include string matching on title, short and long text, subtitle and genre fields from the DVB-SI EIT metadata for broadcast content.
     *  For recording, this includes title, description, series info, rating string and genre from the MHEG-5 and DVB-SI  information blocks. </p>
     */
    public static final int ALL_STRING_FIELDS  = 0x00000000;

}
