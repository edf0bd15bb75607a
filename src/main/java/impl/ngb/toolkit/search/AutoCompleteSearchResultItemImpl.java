/*
 * Holds one auto-complete match: the matched string, its source bits and a similarity score. The
 * natural order sorts by that score, ascending.
 */
package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.AutoCompleteSearchResultItem;

/**
 *
 * AutoCompleteSearchResultItem implementation
 *
 */
@SuppressWarnings("rawtypes")
public class AutoCompleteSearchResultItemImpl implements AutoCompleteSearchResultItem,Comparable<AutoCompleteSearchResultItemImpl>{

	private int sourceType; // source type
	private String result; // string result
	private int similar;

	/**
	 * Constructor
	 * @param result
	 * @param sourceType
	 * @param similar
	 */
	public AutoCompleteSearchResultItemImpl(String result, int sourceType, int similar) {
		super();
		this.result = result;
		this.sourceType = sourceType;
		this.similar = similar;
	}


	@Override
	public String getString() {
		return result;
	}

	@Override
	public int getSource() {
		return sourceType;
	}

	protected int getSimilar(){
		return similar;
	}


	@Override
	public int compareTo(AutoCompleteSearchResultItemImpl o) {
		// Ascending by score. The session stores the Levenshtein distance here, so an item at
		// distance 1 sorts before one at distance 3.
		return this.similar - o.similar;
	}
}
