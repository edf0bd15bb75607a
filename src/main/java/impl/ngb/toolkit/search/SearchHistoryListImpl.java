/*
 * Walks and edits the history list held by SearchManagerImpl with a cursor, nextIndex, that is
 * static. Every instance therefore shares one position, and each construction, including every
 * getSearchHistory and clearHistory call, puts it back to 0.
 */
package impl.ngb.toolkit.search;

import org.ixnelix.toolkit.search.SearchHistoryList;

public class SearchHistoryListImpl implements SearchHistoryList {
    /**
     * Shared by all instances; it is not adjusted when another instance adds or removes entries.
     */
    private static int nextIndex;
    
    protected SearchHistoryListImpl(){
        nextIndex = 0;
    }
    
    public void add(Object e) {
        if( e instanceof SearchHistoryItemImpl ){
            SearchManagerImpl.getInstance().getList().add((SearchHistoryItemImpl)e);
        }
        
    }

    public boolean hasNext() {
        return nextIndex < SearchManagerImpl.getInstance().getList().size();
    }

    public boolean hasPrevious() {
        return nextIndex > 0;
    }

    public Object next() {
        return SearchManagerImpl.getInstance().getList().get(nextIndex++);
    }

    public int nextIndex() {
        return nextIndex;
    }

    public Object previous() {
        if( hasPrevious() ){
            return SearchManagerImpl.getInstance().getList().get(--nextIndex);
        }
        return null;
    }

    public int previousIndex() {
        return nextIndex - 1;
    }

    /**
     * Removes the entry at nextIndex, the one next() would return, not the one last returned.
     */
    public void remove() {
        if( nextIndex >= 0 && nextIndex < SearchManagerImpl.getInstance().getList().size() ){
            SearchManagerImpl.getInstance().getList().remove(nextIndex);
        }
    }

    /**
     * Replaces the entry at nextIndex; at the end of the list the ArrayList throws.
     */
    public void set(Object e) {
        if( e instanceof SearchHistoryItemImpl ){
            SearchManagerImpl.getInstance().getList().set(nextIndex,(SearchHistoryItemImpl)e);
        }
    }
    public void removeAll(){
        SearchManagerImpl.getInstance().getList().clear();
        nextIndex = 0;
    }
    public int size(){
        return SearchManagerImpl.getInstance().getList().size();
    }
}
