/*
 * Mutable holder for global search criteria. Each setter stores its value as given with no range
 * checks, despite the declared exceptions. The constructor sets the defaults: 50 results,
 * threshold 0, language "chi", field 0, no criteria flags and content type 0. timeLimit and
 * contentNibble start at 0 from their field defaults.
 */
package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.GlobalSearchFilter;

public class GlobalSearchFilterImpl extends GlobalSearchFilter {

    /**
     * The default result cap the constructor assigns.
     */
    public static final int DEFAULT_MAX_GLOBAL_SEARCH_RESULTS = 50;
    private int sourceType = 0; // source type mask bits
    private int maxResults; // max results to return
    private int thresholdLimit;
    /**
     * In milliseconds, going by the setter's parameter name.
     */
    private int timeLimit = 0;
    private String language;
    private int searchField;
    /**
     * Stored as a long; the setter takes it under the name adultFlags.
     */
    private long criteriaFlags;
    private int contentNibble;
    private int contentType;

    /**
     * Constructor
     */
    protected GlobalSearchFilterImpl() {
        maxResults = DEFAULT_MAX_GLOBAL_SEARCH_RESULTS;
        thresholdLimit = 0;
        language = "chi";
        searchField = 0;
        criteriaFlags = 0;
        contentType = 0;
    }

    /**
     * Get an instance of this class
     *
     * @return instance
     */
    public static GlobalSearchFilterImpl getGlobalSearchFilter() {
        // Each call builds a new filter with the defaults, so callers never share one.
        return new GlobalSearchFilterImpl();
    }

    @Override
    public void setSource(int sourceType) throws IllegalArgumentException {
        this.sourceType = sourceType;
    }

    @Override
    public int getSource() {
        return sourceType;
    }

    @Override
    public void setMaxResults(int maxResults) throws IllegalArgumentException {
        this.maxResults = maxResults;
    }

    @Override
    public int getMaxResults() {
        return maxResults;
    }

    @Override
    public void setThreshold(int thresholdLimit) throws IllegalArgumentException {
        this.thresholdLimit = thresholdLimit;
    }

    @Override
    public int getThreshold() {
        return thresholdLimit;
    }

    @Override
    public void setTimeLimit(int timeInMSec) throws IllegalArgumentException {
        timeLimit = timeInMSec;
    }

    @Override
    public int getTimeLimit() {
        return timeLimit;
    }

    @Override
    public void setSearchLanguage(String iso639code) throws IllegalArgumentException {
            // Null or empty codes are stored as given; they are not replaced by a default.
            language = iso639code;

    }

    @Override
    public String getSearchLanguage() {
        return language;
    }

    @Override
    public void setSearchField(int searchField) throws IllegalArgumentException {
        this.searchField = searchField;
    }

    @Override
    public int getSearchField() {
        return searchField;
    }

    @Override
    public void setCriteriaFlags(long adultFlags) throws IllegalArgumentException {
        criteriaFlags = adultFlags;
    }

    @Override
    public long getCriteriaFlags() {
        return criteriaFlags;
    }

    @Override
    public void setContentNibble(int contentNibble) throws IllegalArgumentException {
        this.contentNibble = contentNibble;
    }

    @Override
    public int getContentNibble() {
        return contentNibble;
    }

    @Override
    public void setContentType(int contentType) throws IllegalArgumentException {
        this.contentType = contentType;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

}
