package org.ixnelix.toolkit.search;

import impl.ngb.toolkit.search.SearchManagerImpl;

/**
 * The SearchManager singleton instance.
 */
public class SearchManager {

     /**
      * Filled on the first getInstance call and returned as is afterwards.
      */
     private static SearchManager THE_INSTANCE = null;

    /**
     * Constructor, access to SearchManager instance is thru
     * <code>getInstance()</code> method.
     */
    protected SearchManager() {
    }

    /**
     * Returns singleton instance of SearchManager.
     * @return SearchManager object
     */
    public static SearchManager getInstance() {
        // Only a null field triggers the lookup. If SearchManagerImpl.getInstance returns null,
        // the next call asks it again rather than keeping the null.
        if (THE_INSTANCE == null) {
            THE_INSTANCE = SearchManagerImpl.getInstance();
        }
        return THE_INSTANCE;
    }

    /**
     * Returns AutoCompleteSearchSession object for using auto complete search.
     *
     * @param filter the auto complete search filter attributes object.
     * @param listener the listener object.
     * @exception IllegalArgumentException if  the <code>filter</code> or <code>listener</code> is <code>null</code>
     * @return AutoCompleteSearchSession object
     */
    public AutoCompleteSearchSession getAutoCompleteSearchSession(final AutoCompleteSearchFilter filter, AutoCompleteSearchListener listener) throws IllegalArgumentException {

        return null;
    }

    /**
     * This method returns a GlobalSearchSession object for using global search.
     *
     * @param filter the global search filter attributes object.
     * @param criteria the sort criteria.
     * @param listener the listener that will be notified of changes in state.
     *
     * @exception IllegalArgumentException if  the <code>filter</code> or <code>listener</code> is <code>null</code> 
     * @return GlobalSearchSession object
     */
    public GlobalSearchSession getGlobalSearchSession(final GlobalSearchFilter filter, SortCriteria criteria, GlobalSearchListener listener) throws IllegalArgumentException {

        return null;
    }

    /**
     * Returns a SearchHistoryList object to be associated to the global search.
     *
     * @exception SearchException if the search history request operation failed
     * @return a SearchHistoryList object
     */
    public SearchHistoryList getSearchHistory() throws SearchException {

        return null;
    }

    /**
     * Clears the search history of all previous  global search queries and all related results.
     *
     * @exception SearchException if the search history could not be cleared
     */
    public void clearHistory() throws SearchException {

    }
}
