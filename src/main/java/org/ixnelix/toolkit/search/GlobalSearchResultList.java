package org.ixnelix.toolkit.search;

import java.util.ListIterator;

/**
 *  The GlobalSearchResultList is the interface of an object that will hold a set of result items from the backend application matching or closely matching the query that has been provided.
 * <p>
 *  Result list contains zero or more GlobalSearchResultItem elements.</p>
 * @see ListIterator
 */
public interface GlobalSearchResultList extends ListIterator {
}
