/*
 * Cursor-style list of global search result items. add appends, and next/previous move the
 * nextIndex cursor over the backing ArrayList. removeAll empties it and resets the cursor, and
 * size reports how many items it holds.
 */
package impl.ngb.toolkit.search;

import java.util.ArrayList;

import org.ixnelix.toolkit.search.GlobalSearchResultList;

public class GlobalSearchResultListImpl implements GlobalSearchResultList {

    private ArrayList<GlobalSearchResultItemImpl> list; // result list
    private int nextIndex; // current index

    /**
     * Constructor
     */
    public GlobalSearchResultListImpl() {
        list = new ArrayList<GlobalSearchResultItemImpl>();
        nextIndex = 0;
    }

    @Override
    public void add(Object e) {
        // Items of any other type are silently ignored.
        if (e instanceof GlobalSearchResultItemImpl)
            list.add((GlobalSearchResultItemImpl) e);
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
        // Throws IndexOutOfBoundsException from ArrayList.get once the cursor reaches the end.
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
        // Removes the element at the cursor without moving it, so the next element takes that
        // slot.
        if (nextIndex >= 0 && nextIndex < list.size())
            list.remove(nextIndex);
    }

    @Override
    public void set(Object e) {
        if (e instanceof GlobalSearchResultItemImpl) {
            // Overwrites the element at the cursor position.
            list.set(nextIndex, (GlobalSearchResultItemImpl) e);
        }
    }

    /**
     * clear list
     */
    public void removeAll() {
        list.clear();
        nextIndex = 0;
    }

    /**
     * Counts all items, regardless of where the cursor stands.
     */
    public int size() {
        return list.size();
    }

}
