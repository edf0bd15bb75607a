package org.ixnelix.toolkit.search;

import java.util.ListIterator;

/**<p>
 * The SearchHistoryList is the interface of an object that will hold <b>list</b> of previous queries in any application that is using the global search.
 * <p>
 * The queries returned will be ordered in such a way that the most recent search will be provided first, with less recent searches to be returned after.
 * <p>
 * A SearchHistoryList contains zero or more SearchHistoryItem elements.</p>
 * @see ListIterator
 */
public interface SearchHistoryList extends ListIterator{
}
