package org.ixnelix.toolkit.search;

import impl.ngb.toolkit.search.GlobalSearchFilterImpl;

/**
 * The GlobalSearchFilter class represents the factors that control the
 * global search which would be initiated from a single global search
 * session.
 */
public abstract class GlobalSearchFilter {

    /**
     * Default cap for a global search, five times the auto-complete default of 10. A session's
     * page size is bounded by the filter. With 50 results and
     * GlobalSearchSession.DEFAULT_PAGE_SIZE of 6, FIRST_PAGE plus eight NEXT_PAGE calls cover the
     * set: eight full pages hold 48 and the ninth holds the last 2.
     */
    public static final int DEFAULT_MAX_GLOBAL_SEARCH_RESULTS = 50;

    /**
     * Constructor is protected, access to GlobalSearchFilter is thru
     * <code>getGlobalSearchFilter</code> method.
     */
    protected GlobalSearchFilter() {
    }

    /**
     * Returns an GlobalSearchFilter object.
     * @return an GlobalSearchFilter
     */
    public static GlobalSearchFilter getGlobalSearchFilter() {
        // Every call goes to GlobalSearchFilterImpl and nothing is cached here. Whether repeated
        // calls return the same object, and so whether settings made through one caller are seen
        // by another, is decided by the implementation. setCriteriaFlags takes a long while the
        // SearchCriteriaFlags constants are int. They widen without loss and are combined by OR:
        // FLAG_HD_EVENT | FLAG_3D_CONTENT is 0x6, and adding FLAG_CLEAR gives 0x26.
        return GlobalSearchFilterImpl.getGlobalSearchFilter();
    }

    /**
     * Method specifies the source type that will be used to carry out global search.
     * @param sourceTypes global search source type with the following possible values:
     * <ul>
     * <li>SourceType.ALL will search all sources</li>
     * <li>SourceType.BROADCAST will return results from broadcast search only</li>
     * <li>SourceType.RECORDED will return results from recorded search only</li>
     * </ul>
     * @exception IllegalArgumentException if the sourceType is invalid.
     */
    public abstract void setSource(int sourceTypes) throws IllegalArgumentException;

    /**
     * Method returns the configured source type.
     * @return value of source type field
     */
    public abstract int getSource();

    /**
     * Method sets the maximum number of results that an global search shall return.
     * @param maxResults maximum number of results to return
     * @exception IllegalArgumentException if maxResults is outside the specified range
     */
    public abstract void setMaxResults(int maxResults) throws IllegalArgumentException;

    /**
     * Method returns the maximum number of results that an global search will return.
     * @return the currently configured maximum number of results.
     */
    public abstract int getMaxResults();

    /**
     * Sets the lower threshold of the metadata score for a result to be included.
     * A value of 0 indicates that all results should be included regardless.
     * @param threshold lower threshold of the metadata scores for search results
     * @exception IllegalArgumentException if the threshold is invalid
     */
    public abstract void setThreshold(int threshold) throws IllegalArgumentException;

    /**
     * Method returns the threshold of the metadata score for a result to be included.
     * @return the currently configured threshold of metadata score
     */
    public abstract int getThreshold();

    /**
     * Method sets a limit on the time (from the global search initiation) available for an global search to complete and return a results set.
     *
     * The time limit should be expressed in milliseconds and must be a value equal to and greater than zero.
     *
     * A value of zero indicates that the global search will wait as long as it takes for any search results from
     *  the backend application.
     *
     * @param timeLimit maximum search time
     *
     * @exception IllegalArgumentException if the timeLimit is invalid
     */
    public abstract void setTimeLimit(int timeLimit) throws IllegalArgumentException;

    /**
     * Method returns the maximum search time currently configured.
     * @return the time limit (from the global search initiation) available for a global search to complete and return results.
     */
    public abstract int getTimeLimit();

    /**
     * Method sets the language filter to be applied for a global search.
     *
     * The language must be an ISO 639-2/T three letter code identifying a language or the '*' character indicating all languages,
     * or the empty string indicating that a language filter should not be applied.
     * If a language code is specified only a results with the corresponding language (or alternative language) should be returned.
     *
     * If no language filter is provided then the search engine shall choose a sensible default to apply.
     *
     * In the case of PVR results it is required that only local language entries are returned.
     *
     * In the case of broadcast results it is up to the search engine set to set a sensible default behavior.
     *
     * @param language language filter used for filtering search results
     * @exception IllegalArgumentException if the language is invalid.
     */
    public abstract void setSearchLanguage(String language) throws IllegalArgumentException;

    /**
     * Method return the configured language filter.
     * @return language filter
     */
    public abstract String getSearchLanguage();

    /**
     * Method sets field which is to be searched for search criteria
     * @param field field which is to be search for search string
     * @exception IllegalArgumentException if the field is invalid
     */
    public abstract void setSearchField(int field) throws IllegalArgumentException;

    /**
     * Method returns the configured field.
     * @return field
     */
    public abstract int getSearchField();

    /**
     * Sets the required search criteria for this search request.
     * Available search criteria:
     * <ul>
     * <li>SearchCriteriaFlags.FLAG_NONE - no criteria needed will search for all content</li>
     * <li>SearchCriteriaFlags.FLAG_SD_EVENT - only standard definition event</li>
     * <li>SearchCriteriaFlags.FLAG_HD_EVENT - only high definition content or better</li>
     * <li>SearchCriteriaFlags.FLAG_3D_CONTENT - only 3D content</li>
     * <li>SearchCriteriaFlags.FLAG_CLEAR - Includes only Clear - i.e. non-protected - recorded entries in the PVR</li>
     * <li>SearchCriteriaFlags.FLAG_SCRAMBLED - Includes only Scrambled - i.e. protected - recorded entries in the PVR</li>
     * </ul>
     * @param criteriaFlags a combination of the constants defined in  <code>SearchCriteriaFlags</code> interface
     * @exception IllegalArgumentException if criteriaFlags value is invalid.
     */
    public abstract void setCriteriaFlags(long criteriaFlags) throws IllegalArgumentException;

    /**
     * Method returns currently configured criteria flags
     * @return  currently configured criteria flags
     */
    public abstract long getCriteriaFlags();

    /**
     * Restricts the search to a particular genre represented by the relevant 4-bit content nibble element (as defined in DVB-SI EN 300 468)
     * @param contentNibble  the 4-bit content nibble to filter out content. Value of -1 is used when no
     * explicit content nibble is to be set
     * @exception IllegalArgumentException  if the contentNibble value is invalid
     */
    public abstract void setContentNibble(int contentNibble) throws IllegalArgumentException;

    /**
     * Method retrieves the currently configured  4-bit content nibble to filter content
     * @return  the configured 4-bit content nibble
     */
    public abstract int getContentNibble();

    /**
     * Method sets content type audio/video filter for global search.
     *
     * Flags are either ALL, AUDIO_ONLY or VIDEO_ONLY as defined in the SearchContentType
     * interface.
     * @param contentType  content type audio/video filters
     * @exception IllegalArgumentException if the contentType is invalid
     */
    public abstract void setContentType(int contentType) throws IllegalArgumentException;

    /**
     * Method returns the configured audio/video filters for global search.
     * @return  configured content type
     */
    public abstract int getContentType();
}
