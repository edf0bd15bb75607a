package org.ixnelix.toolkit.search;

/**
 *  The GlobalSearchSession is the interface used to control a global search initiation and holding of results. Each query stream to backend application will typically get a separate search session instance.
 * After getting access to the <code>GlobalSearchFilter</code> singleton, a search session instance can be received from the SearchManager.
 *
 * @see SearchManager
 * @see GlobalSearchFilter
 */
public interface GlobalSearchSession {
	/**
	 * Page size in entries for one retrievePage call. setPageSize accepts values from 1 up to the
	 * bound set on the filter. With the default of 6 and 50 results, FIRST_PAGE returns entries 1
	 * to 6. Each NEXT_PAGE advances by 6, so the ninth page holds only entries 49 and 50.
	 */
	public static final int DEFAULT_PAGE_SIZE = 6;
	/**
	 * <p>Initiates a user query and will return result data to the GlobalSearchListener as it becomes available.
	 * The application is notified via 'onGlobalSearchStart' when the search has actually started
	 * </p>
	 * @param query the current starting state of the user's query
	 * @exception SearchException if the search start failed
	 * @exception IllegalArgumentException if <code>query</code> is <code>null</code>.
	 */
	void startSearch(String query) throws SearchException,
			IllegalArgumentException;

	/**
	 * Stops a query which is currently in progress.
	 *
	 * @exception SearchException if the search stop failed.
	 */
	void stopSearch() throws SearchException;

	/**
	 * Releases all resources associated with this object. GlobalSearchListener will not receive additional events on the search after releasing the search instance.
	 * The listener that was added to notify state change is also removed from the internal list of listeners registered to be notified.
	 *
	 * @exception SearchException if the search dispose failed.
	 */
	void dispose() throws SearchException;

	/**
	 * Sets the number of entries to return in one page of a results set.
	 *
	 * @param number the number of entries to return. This number shall not exceed the threshold set on the search filter.
	 *
	 * @exception IllegalArgumentException if <code> number </code> is less than 1, or larger than the value per page returned by the search filter threshold set.
	 */
	void setPageSize(int number) throws IllegalArgumentException;

	/**
	 * Returns the configured page size.
	 *
	 * @return the currently configured page size
	 */
	int getPageSize();

	/**
	 * Initiates a retrieval of the next or previous results entries in a results set, or the first page.
	 *
	 * @param direction the direction to move from the current page, if there is one, one of FIRST_PAGE, NEXT_PAGE or PREVIOUS_PAGE.
	 * @exception SearchException if the initiation failed.
	 * @exception IllegalArgumentException if <code> direction </code> does not have one of the prescribed values.
	 */
	void retrievePage(int direction) throws SearchException,
			IllegalArgumentException;

	/**
	 * Returns the number of results for this global search.
	 *
	 * @return the number of results for this global search.
	 */
	int getResultCount() throws SearchException;

	/**
	 * Returns a list of result items from the backend provider.
	 *
	 * @return a <code>GlobalSearchResultList</code> that would provide the result items matching this global search session
	 * @exception SearchException if the search list retrieval failed.
	 */
	GlobalSearchResultList getSearchResultList() throws SearchException;

	/**
	 * Saves the current  query to the recent search history and add the search to the list of recent searches.
	 * <p>
	 * In case the query is already listed in the list of recent search queries, the relevant entry should be moved to the top of the list.
	 *
	 * @exception SearchException if query has not yet completed nor been interrupted
	 */
	void saveRecentSearchQuery()  throws SearchException;


}
