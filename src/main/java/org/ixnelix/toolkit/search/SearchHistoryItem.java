package org.ixnelix.toolkit.search;

/**<p>
 * The SearchHistoryItem interface represents an item in the search history.
 * <code>SearchHistoryItem</code>  contains information about the configuration and query from a previous search initiated on the GlobalSearchSession interface.
 */
public interface SearchHistoryItem{

    /**
     * <p>Returns the criteria flags previously configured for this search.</p>
     * @return  the previously configured criteria flags.
     */
    long getCriteriaFlags();

    /**
     * <p>Returns the sourceType previously configured for this search.</p>
     * @return  the previously configured source type
     */
    int getSources();

    /**
     * <p>Returns the searchField previously configured for this search.</p>
     * @return the previously configured search field.
     */
    int getSearchField();

    /**
     * <p>Returns the text which originated this search.</p>
     * @return  the item text
     */
    String getSearchString();

    /**
     * <p>Returns the content type configured for this search.</p>
     * @return  the configured content type.
     */
    int getContentType();

    /**
     * <p>Returns the sort criteria configured for this search.</p>
     * @return the configured sort criteria.
     */
    SortCriteria getSortCriteria();

}
