package org.ixnelix.toolkit.search;

/**<p>
 * The AutoCompleteSearchResultItem holds information related to an specific item inside the auto-complete result list.
 * It is important to note that all objects implementing this interface shall properly implement the hashCode() function
 */
public interface AutoCompleteSearchResultItem {

    /**<p>
     * Returns a String representing one complete (or sensible partial) hint for completing the user's query since the
     * first character was entered and when the query was started.
     * @return a <code> String </code> containing the suggested completion text
     */
    String getString();

    /**<p>
     * <p>Returns the sourceType of this search result item </p>
     * @return the source type
     */
    int getSource();
}
