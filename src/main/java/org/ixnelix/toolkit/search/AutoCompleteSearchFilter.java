package org.ixnelix.toolkit.search;

import impl.ngb.toolkit.search.AutoCompleteSearchFilterImpl;

/**<p>
 *  The AutoCompleteSearchFilter class represents the factors that control the
 *  auto-completion search which would be initiated from a single auto-completion session. To start a session it is necessary to get access to the
 * AutoCompleteSearchFilter singleton and AutoCompleteSearchSession object.
 * 
 */
public abstract class AutoCompleteSearchFilter {

    /**
     * Default cap on results for one auto-complete search. A global search defaults to 50
     * (GlobalSearchFilter.DEFAULT_MAX_GLOBAL_SEARCH_RESULTS), so auto-complete lists are a fifth
     * of that size unless setMaxResults changes them.
     */
    public static final int DEFAULT_MAX_AUTO_COMPLETE_SEARCH_RESULTS = 10;

    /**
     * <p>Constructor is protected, access to AutoCompleteSearchFilter is thru  <code>getAutoCompleteSearchFilter</code> method.</p>
     */
    protected AutoCompleteSearchFilter() {

    }

    /**
     * Returns an AutoCompleteSearchFilter object for using as a filter
     *
     * @return an AutoCompleteSearchFilter
     */
    public static AutoCompleteSearchFilter getAutoCompleteSearchFilter() {
        // Every call is passed on to AutoCompleteSearchFilterImpl. This class keeps no reference
        // of its own, so whether callers share one filter, and so share its settings, is decided
        // by the implementation. The returned object must be a subclass of this abstract class,
        // which the protected constructor permits. A plain new AutoCompleteSearchFilter() is
        // impossible because the class is abstract.
        return AutoCompleteSearchFilterImpl.getAutoCompleteSearchFilter();
    }

    /**
     * <p>Specifies the source type that will be used to carryout auto complete search.</p>
     * @param sourceType the source type to be set.
     *
     * @exception IllegalArgumentException if the <code>sourceType</code> is invalid
     */
    public abstract void setSource(int sourceType) throws IllegalArgumentException;

    /**
     * <p>Returns the configured source type</p>
     * @return  the configured source type
     *
     */
    public abstract int getSource();

    /**
     * <p>Specifies the maximum number of results that an auto complete search shall return.</p>
     * @param maxResults  the maximum number of results to return.
     *
     * @exception IllegalArgumentException if maxResults is outside the specified range.
     */
    public abstract void setMaxResults(int maxResults) throws IllegalArgumentException;

    /**
     * <p>Returns the maximum number of results that an auto complete search will  returns.</p>
     * @return the currently configured maximum number of results
     */
    public abstract int getMaxResults();

    /**
     * <p>Sets a limit on the time (from the last key stroke) available for an auto-completion search to complete and return a results set.</p>
     *
     * <p>
     * The time limit shall expressed in milliseconds and that must be a value equal to and greater than zero.</p>
     *
     * <p>
     * A value of zero indicates that the auto-completion search will wait as long as it takes for any search results from the backend application.</p>
     *
     * @param timeLimit the maximum search time
     *
     * @exception IllegalArgumentException if the timeLimit is invalid
     */
    public abstract void setTimeLimit(int timeLimit) throws
            IllegalArgumentException;

    /**
     * Returns the maximum search time currently configured.
     *
     * @return the time limit (from the last key stroke) available for an auto-completion search to complete and return results.
     */
    public abstract int getTimeLimit();

    /**
     * <p>Sets the language filter to be applied for an auto-completion search.</p>
     *
     * <p>
     * The language must be an ISO 639-2/T three letter code identifying a language or the '*' character indicating all languages,
     * or the empty string indicatinging that a language filter should not be applied.</p>
     *
     * <p>
     * If a language code is specified only a results with the corresponding language (or alternative language) should be returned.</p>
     *
     * <p>
     * If no language filter is provided then the search engine shall choose a sensible default to apply.
     * In the case of PVR results it is required that only local language entries are returned.
     * In the case of broadcast results it is up to the search engine set to set a sensible default behavior.</p>
     *
     * @param language the language filter used for filtering search result
     * @exception IllegalArgumentException if the <code>language</code> is invalid.
     */
    public abstract void setSearchLanguage(String language) throws
            IllegalArgumentException;

    /**
     * <p>Retrieves the language  filter that would be  applied for an auto-completion search.</p>
     * @return the configured  language filter.
     */
    public abstract String getSearchLanguage();

    /**
     *
     * <p>The optional parameter searchField, which if specified, contains the field (title or synopsis) that should be examined
     * for the last search term being entered.</p>
     * <p>If no searchField is specified, then it is assumed that all string fields will be examined.</p>
     *
     * @param field the field which is to be search for last search term.
     * @exception IllegalArgumentException if the field is invalid .
     */
    public abstract void setSearchField(int field) throws
            IllegalArgumentException;

    /**
     * <p>Returns the configured field that   shall be  examined for the last search term being entered.</p>
     *
     * @return the configured field that   should be  examined for the last search term being entered.
     */
    public abstract int getSearchField();

}
