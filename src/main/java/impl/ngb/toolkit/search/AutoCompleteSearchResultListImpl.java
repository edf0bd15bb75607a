/*
 * Cursor-style list of auto-complete result items. add appends, and next/previous move the
 * nextIndex cursor over the backing ArrayList. The session clears the list with removeAll before
 * each search and then fills it.
 */
package impl.ngb.toolkit.search;

import java.util.ArrayList;

import org.ixnelix.toolkit.search.AutoCompleteSearchResultList;

/**
 *
 * AutoCompleteSearchResultList implementation
 *
 */
@SuppressWarnings("rawtypes")
public class AutoCompleteSearchResultListImpl implements
		AutoCompleteSearchResultList {

	private ArrayList<AutoCompleteSearchResultItemImpl> list; // result list
	private int nextIndex; // current index

	/**
	 * Constructor
	 */
	public AutoCompleteSearchResultListImpl() {
		list = new ArrayList<AutoCompleteSearchResultItemImpl>();
		nextIndex = 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void add(Object e) {
		// Objects of any other type are dropped without error.
		if (e instanceof AutoCompleteSearchResultItemImpl)
			list.add((AutoCompleteSearchResultItemImpl) e);
	}

	@Override
	public boolean hasNext() {
		return nextIndex < list.size();
	}

	@Override
	public boolean hasPrevious() {
		return nextIndex > 0;
	}

	@Override
	public Object next() {
		// There is no bounds check, so calling this past the end throws IndexOutOfBoundsException
		// from ArrayList.get.
		return list.get(nextIndex++);
	}

	@Override
	public int nextIndex() {
		return nextIndex;
	}

	@Override
	public Object previous() {
		if (hasPrevious()) {
			return list.get(--nextIndex);
		}
		return null;
	}

	@Override
	public int previousIndex() {
		return nextIndex - 1;
	}

	@Override
	public void remove() {
		// Removes the element the next call to next() would return. The cursor stays put, so the
		// following element shifts into that slot.
		if (nextIndex >= 0 && nextIndex < list.size())
			list.remove(nextIndex);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void set(Object e) {
		if (e instanceof AutoCompleteSearchResultItemImpl) {
			// Replaces the element at the cursor, which is the one next() would return.
			list.set(nextIndex, (AutoCompleteSearchResultItemImpl) e);
		}
	}

	/**
	 * clear list
	 */
	public void removeAll() {
		list.clear();
		// Resets the cursor so reading starts again from the first item.
		nextIndex = 0;
	}

}
