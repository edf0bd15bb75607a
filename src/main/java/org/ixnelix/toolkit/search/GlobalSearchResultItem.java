package org.ixnelix.toolkit.search;

/**
 * The GlobalSearchResultItem holds information related to an specific item inside the global search result list.
 */
public interface GlobalSearchResultItem {


	/**
	 * Returns an <code>Object</code> holding the program information of this result item.
	 * @return the program information.
	 */
	
	Object getContent();
}
