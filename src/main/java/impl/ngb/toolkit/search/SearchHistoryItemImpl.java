/*
 * Holds one saved query, set once in the constructor and only read back through getters.
 * GlobalSearchSessionImpl.saveRecentSearchQuery builds it from the filter, the search string and a
 * copy of the sort criteria.
 */
package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.SearchHistoryItem;
import org.ixnelix.toolkit.search.SortCriteria;

public class SearchHistoryItemImpl implements SearchHistoryItem {
    private int contentType;
    private long criteriaFlags;
    private int searchField;
    private String searchString;
    private SortCriteria sortCriteria;
    private int sourceType;
    /**
     * sourceType comes last, after sortCriteria, unlike the order of the getters.
     */
    public SearchHistoryItemImpl(int contentType,long criteriaFlags,int searchField,String searchString,SortCriteria sortCriteria,int sourceType){
        this.contentType = contentType;
        this.criteriaFlags = criteriaFlags;
        this.searchField = searchField;
        this.searchString = searchString;
        this.sortCriteria = sortCriteria;
        this.sourceType = sourceType;
    }
    
    public int getContentType() {
        return contentType;
    }

    public long getCriteriaFlags() {
        return criteriaFlags;
    }

    public int getSearchField() {
        return searchField;
    }

    public String getSearchString() {
        return searchString;
    }

    public SortCriteria getSortCriteria() {
        return sortCriteria;
    }

    /**
     * Returns the filter's source bit mask stored as sourceType.
     */
    public int getSources() {
        return sourceType;
    }

}
