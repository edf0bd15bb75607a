package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;

/**
 * AutoComplete search filter implementation
 *
 */
public class AutoCompleteSearchFilterImpl extends AutoCompleteSearchFilter {

    /**
     * Zero matches every source. Otherwise the session accepts an item when any bit overlaps the
     * item's source bits.
     */
    private int sourceType = 0; // source type mask bits, 0 means any source
    private int maxResults; // max results to return
    private int timeLimit; // time limit in milliseconds, 0 means no limit
    private String language;
    /**
     * The session also treats 3 like 0. Values other than 0 to 3 produce no program matches.
     */
    private int searchField = 0;// 搜索范围，目标，0标题和简介，1简介，2标题

    /**
     * Constructor
     */
    protected AutoCompleteSearchFilterImpl() {
        // A limit of 0 means the session schedules no timeout. maxResults caps how many sorted
        // matches are copied into the result list.
        timeLimit = 0;
        language = "chi";
        maxResults = DEFAULT_MAX_AUTO_COMPLETE_SEARCH_RESULTS;
    }

    /**
     * Get an instance of this class
     *
     * @return instance
     */
    public static AutoCompleteSearchFilterImpl getAutoCompleteSearchFilter() {
        return new AutoCompleteSearchFilterImpl();
    }

    /**
     * Set the source type
     *
     * @param sourceType
     *            source type, see mask bits
     * @throws IllegalArgumentException
     */
    @Override
    public void setSource(int sourceType) throws IllegalArgumentException {
        // Any int is stored without a range check, so 0 keeps the match-any behaviour.
        this.sourceType = sourceType;

    }

    /**
     * Get the source type currently defined
     *
     * @return source type, see mask bits
     */
    @Override
    public int getSource() {
        return sourceType;
    }

    /**
     * Set the maximum number of matches that will be displayed
     *
     * @param maxResults
     *            number of maximum results
     * @throws IllegalArgumentException
     */
    @Override
    public void setMaxResults(int maxResults)
            throws IllegalArgumentException {
        this.maxResults = maxResults;

    }

    /**
     * Get the maximum number of matches that will be displayed
     *
     * @return number of maximum results
     */
    @Override
    public int getMaxResults() {
        return maxResults;
    }

    /**
     * Set the time limit to limit the total time spent on the search.
     *
     * @param timeInMSec
     *            in milliseconds
     * @throws IllegalArgumentException
     */
    @Override
    public void setTimeLimit(int timeInMSec)
            throws IllegalArgumentException {
        // Zero or a negative value leaves searches without a timer.
        timeLimit = timeInMSec;
    }

    /**
     * Get the time limit
     *
     * @return time in milliseconds
     */
    @Override
    public int getTimeLimit() {
        return timeLimit;
    }

    /**
     * Specify the language to search. Null or empty selects "zho".
     *
     * @param iso639code
     *            a language code, see ISO639-2 for reference
     * @throws IllegalArgumentException
     */
    @Override
    public void setSearchLanguage(String iso639code)
            throws IllegalArgumentException {
        // After this call the language is never null or empty. Programs match only when their
        // language equals it exactly.
        if (null == iso639code || 0 == iso639code.length())
            language = "zho";
        else
            language = iso639code;

    }

    /**
     * Get searching language.
     *
     * @return a language code, see ISO639-2
     */
    @Override
    public String getSearchLanguage() {
        return language;
    }

    /**
     * Set the field to search, see spec
     *
     * @param searchField
     * @throws IllegalArgumentException
     */
    @Override
    public void setSearchField(int searchField) throws IllegalArgumentException {
        // The session rewrites this field to 2, then 1, then 0 while a search runs, so a value of
        // 3 reads back as 0 afterwards.
        this.searchField = searchField;

    }

    /**
     * Get the field set.
     *
     * @return mask bits
     */
    @Override
    public int getSearchField() {
        return searchField;
    }

}
