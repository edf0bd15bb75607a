package org.ixnelix.toolkit.search;

/**<p>
 * The AutoCompleteSearchSession is the interface used to control an auto completion search initiation and status. Each query stream <b>to</b> backend application will typically get a separate search session instance.
 * After getting access to the <code>AutoCompleteSearchFilter</code> singleton, a search session instance can be received from the SearchManager.
 * </p>
 * @see SearchManager
 * @see AutoCompleteSearchFilter
 */
public interface AutoCompleteSearchSession {

    /**<p>
     * Initiates a user query and will return result data to the AutoCompleteSearchListener as it becomes available.</p>
     * <p>
     * This method will throw a SecurityException if the calling application does not have the appropriate permissions to perform the request operation.</p>
     *
     * @param query the current starting state of the user's query.
     *
     * @exception SearchException if the search start failed.
     * @exception IllegalArgumentException if no query is provided
     */
    void startSearch(String query) throws SearchException,
        IllegalArgumentException;


    /**<p>
     * Stops a query which is currently in progress.
     * This method will throw a
     * SecurityException if the calling application does not have the appropriate permissions to perform the request operation.</p>
     *
     *
     * @exception SearchException if the search stop failed.
     */
    void stopSearch() throws SearchException;

    /**<p>
     * Releases all resources associated with this object. AutoCompleteSearchListener will not receive additional events on
     * the search after releasing the search instance.
     * This method will throw a
     * SecurityException if the calling application does not have the appropriate permissions to perform the request operation.</p>
     *
     * @exception SearchException if the search dispose failed.
     */
    void dispose() throws SearchException;

    /**<p>
     * Gets a list of result items from the backend provider.</p>
     * @return an <code>AutoCompleteSearchResultList</code> that would provide the result
     *  items that helps in completing the user's query
     * @exception SearchException if the search list retrieval failed.
     */
    AutoCompleteSearchResultList getSearchResultList() throws SearchException;
}
