package org.ixnelix.toolkit.search;

import java.util.ListIterator;

/**<p>
 * The AutoCompleteSearchResultList is the interface of an object that will hold up to
 * the configured number of result items from the backend application providing assistance to the user in completing their query.
 * </p>
 * <p>
 *  An AutoCompleteSearchResultList contains zero or more AutoCompleteSearchResultItem elements.</p>
 * @see ListIterator
 */
public interface AutoCompleteSearchResultList extends ListIterator{
}
