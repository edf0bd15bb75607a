/*
 * startSearch resets the paging state, marks the session started and launches a worker thread that
 * executes run. run walks the program cache from SearchManagerImpl, drops programs that fail the
 * language, source, nibble, criteria or content-type checks, and matches the rest against the
 * search string through getResultItem. It then sorts the matches and fills pages of pageSize items
 * in resultLists. The listener hears INITIATED, IN_PROGRESS once at the filter's threshold and
 * COMPLETED, unless stopSearch, dispose or the time-limit task clears started first. retrievePage
 * moves pageIndex, and getSearchResultList returns the page it points at.
 */
package impl.ngb.toolkit.search;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.ixnelix.toolkit.search.GlobalSearchFilter;
import org.ixnelix.toolkit.search.GlobalSearchListener;
import org.ixnelix.toolkit.search.GlobalSearchResultList;
import org.ixnelix.toolkit.search.GlobalSearchSession;
import org.ixnelix.toolkit.search.RetrieveDirection;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchStatus;
import org.ixnelix.toolkit.search.SortCriteria;

/**
 * Runs one search at a time on its own thread over the programs cached by SearchManagerImpl, then
 * splits the filtered and sorted matches into pages of pageSize items. The started flag is the
 * cancel signal: stopSearch and the timer task clear it, and the worker checks it, and that it is
 * still the session's current thread, between steps.
 */
public class GlobalSearchSessionImpl implements Runnable,GlobalSearchSession {
    public static final int DEFAULT_PAGE_SIZE = 6;
    private GlobalSearchFilter filter;
    private SortCriteria sortCriteria;
    private GlobalSearchListener listener;
    /**
     * One page per element, in the order run created them; pageIndex selects which one
     * getSearchResultList returns.
     */
    private Vector<GlobalSearchResultListImpl> resultLists;
    /**
     * The page run is filling now; once it holds pageSize items, the next item opens a new page
     * that replaces it here.
     */
    private GlobalSearchResultListImpl resultList;
    private String searchStr;
    
    /**
     * Index into resultLists, moved by retrievePage and reset to 0 by startSearch and dispose.
     */
    private int pageIndex = 0;
    /**
     * Kept equal to resultLists.size(), because every page added there is counted here as well.
     */
    private int pageCount = 0;
    private int pageSize;
    /**
     * Counts items placed on pages by the last run, not every match found, so it never exceeds the
     * filter's maximum.
     */
    private int resultCount = 0;
    /**
     * Blocks setPageSize while set; startSearch sets it, and stopSearch and dispose clear it.
     */
    private boolean hasStarted = false;
    /**
     * Cancel flag written from the caller's thread and the timer thread and read by the worker,
     * hence volatile.
     */
    private volatile boolean started;
    /**
     * The worker of the latest startSearch; an older worker still running sees a different thread
     * here and stops at its next check.
     */
    private volatile Thread thread;
    /**
     * Daemon timer, so a pending timeout never keeps the JVM alive; a cancelled Timer cannot
     * schedule again, which is why startSearch builds a new one after each cancel.
     */
    private Timer timer;
    public GlobalSearchSessionImpl(GlobalSearchFilter filter,SortCriteria sortCriteria,GlobalSearchListener listener){
        this.filter = filter;
        this.sortCriteria = sortCriteria;
        this.listener = listener;
        this.resultLists = new Vector<GlobalSearchResultListImpl>();
        this.started = false;
        this.timer = new Timer(true);
        this.pageSize = 10;
        pageCount = 0;
        pageIndex = 0;
        resultCount = 0;
    }
    
    /**
     * Worker body started by startSearch. It checks isCurrentSearch before each callback and
     * between programs and items, so a stop, a timeout or a newer search ends it early without
     * COMPLETED.
     */
    public void run() {
        Vector<GlobalSearchResultItemImpl> result = new Vector<GlobalSearchResultItemImpl>();
        if(isCurrentSearch()){
            listener.onGlobalSearchStart(this, SearchStatus.INITIATED);
            // The INITIATED callback may itself stop the search, so the flag is checked again
            // before any work.
            if( !isCurrentSearch() ) return;
            Vector programs = SearchManagerImpl.getInstance().getPrograms();
            // The first page is created before any match, so even a search with no results leaves
            // pageCount at 1 and an empty page to retrieve.
            resultList = new GlobalSearchResultListImpl();
            pageCount++;
            resultLists.add(resultList);
            // The loop condition rechecks isCurrentSearch, so cancellation takes effect between
            // programs.
            for (int i = 0; i < programs.size() && isCurrentSearch(); i++) {
                ProgramClass program = (ProgramClass)programs.get(i);
                System.out.println("[ngbj][search] ###index:"+i+"#"+program);
                // A program must pass all five checks below; the first check that fails skips it.
                if( !searchLanguage(program)){
                    continue;
                }
                
                if(!searchSourceType(program)){
                    continue;
                }
                
                if( !nibbleRequired(program)){
                    continue;
                }
                
                if( !searchCriteria(program)){
                    continue;
                }
                if(! searchContentType(program)){
                    continue;
                }
                System.out.println("[ngbj][search] ok 1-1");
                // Fields 0 and 3 both mean title first, then synopsis. The filter's field is
                // overwritten so that getResultItem takes its single-field path, and it is then
                // restored.
                if( filter.getSearchField() == 0 || filter.getSearchField() == 3 ){
                    //search title first;if not found ,search the synopsis;
                    int field = filter.getSearchField();
                    // Value 2 sends getResultItem down its title-only branch.
                    filter.setSearchField(2);
                    GlobalSearchResultItemImpl tmp = getResultItem( program,searchStr);
                    if( tmp != null ){
                        result.add(tmp);
                        // The equality test makes IN_PROGRESS fire once: with a threshold of 5 it
                        // is sent when the fifth match is added, not again at the sixth, and a
                        // threshold of 0 or less never triggers it.
                        if( result.size() == filter.getThreshold()){
                            System.out.println("[ngbj][search] fail 1-2");
                            listener.onGlobalSearchStart(this, SearchStatus.IN_PROGRESS);
                        }
                    }else{
                        //if not found ,search synopsis next;
                        filter.setSearchField(1);
                        // Field 1 selects the synopsis-only branch, tried only when the title did
                        // not match.
                        tmp = getResultItem( program,searchStr);
                        if( tmp != null ){
                            result.add(tmp);
                            if( result.size() == filter.getThreshold()){
                                System.out.println("[ngbj][search] fail 1-3");
                                listener.onGlobalSearchStart(this, SearchStatus.IN_PROGRESS);
                            }
                        }
                    }
                    
                    // Restoring the caller's value keeps getSearchField unchanged for the next
                    // program and for saveRecentSearchQuery.
                    filter.setSearchField(field);
                }else{
                    GlobalSearchResultItemImpl tmp = getResultItem( program,searchStr);
                    if( tmp != null ){
                        result.add(tmp);
                        if( result.size() == filter.getThreshold()){
                            System.out.println("[ngbj][search] fail 1-4");
                            listener.onGlobalSearchStart(this, SearchStatus.IN_PROGRESS);
                        }
                    }
                }
                
            }
            System.out.println("###All end!##################################");
            if(isCurrentSearch()){
                // Collections.sort orders the matches ascending by GlobalSearchResultItemImpl's
                // compareTo; each item was built with its Levenshtein score and sortCriteria's
                // type.
                Collections.sort(result);
                int count = 0;
                // Orders 0 and 1 read the sorted list front to back, and any other order reads it
                // back to front; both stop at the filter's maximum. Example: 25 matches, a maximum
                // of 20 and pageSize 10 put items 0–9 on the first page and 10–19 on a second,
                // giving pageCount 2 and resultCount 20.
                if( sortCriteria.getOrder() == 0 || sortCriteria.getOrder() == 1){
                    for (int i = 0; i < result.size() && isCurrentSearch() && i < filter.getMaxResults() ; i++) {
                        resultCount++;
                        GlobalSearchResultItemImpl item = result.get(i) ;
                        // A new page opens only when an item arrives and the current one is full,
                        // so there is never an empty trailing page. A pageSize of 0 or less puts
                        // every item on its own page after an empty first one.
                        if( resultList.size() < pageSize){
                            resultList.add(item);
                        }else{
                            resultList = new GlobalSearchResultListImpl();
                            pageCount++;
                            resultLists.add(resultList);
                            resultList.add(item);
                        }
                    }
                }else{
                    // Here count, not i, enforces the maximum, because i runs downward.
                    for (int i = result.size() - 1; i >= 0 && isCurrentSearch() && count < filter.getMaxResults(); i--) {
                        resultCount++;
                        count++;
                        GlobalSearchResultItemImpl item = result.get(i) ;
                        if( resultList.size() < pageSize){
                            resultList.add(item);
                        }else{
                            resultList = new GlobalSearchResultListImpl();
                            pageCount++;
                            resultLists.add(resultList);
                            resultList.add(item);
                        }
                    }
                }
                
                if( isCurrentSearch() ){
                    // started is cleared before COMPLETED, so a pending timeout stays silent and a
                    // startSearch made from inside the callback is accepted.
                    started = false;
                    System.out.println("########################before listener.onGlobalSearchStart(this,SearchStatus.COMPLETED);");
                    listener.onGlobalSearchStart(this, SearchStatus.COMPLETED);
                    System.out.println("########################after listener.onGlobalSearchStart(this,SearchStatus.COMPLETED);");
                }
            }
            
        }
    }
    
    /**
     * Starts a search only when none is running; otherwise status 6 is sent and the new string is
     * ignored. Earlier pages are dropped, and pageCount, pageIndex and resultCount start again.
     */
    public void startSearch(String searchStr) throws SearchException, IllegalArgumentException {
        if( !started ){
            // Drops a pending timeout of the previous search before its state is reset.
            timer.cancel();
            // thread and started are both set before start(); the worker's first isCurrentSearch
            // check needs both, and would otherwise make it return at once.
            thread = new Thread(this);
            this.searchStr = searchStr;
            resultLists.removeAllElements();
            resultList = null;
            pageCount = 0;
            pageIndex = 0;
            resultCount = 0;
            started = true;
            thread.start();
            hasStarted = true;
            timer = new Timer(true);
            System.out.println("####searchStr:"+searchStr+"#Language:"+filter.getSearchLanguage()+"#SearchField:"+filter.getSearchField()
                    +"#Source:"+filter.getSource()+"#ContentType:"+filter.getContentType()+"#CriteriaFlags:"+filter.getCriteriaFlags());
            // The limit is a delay in milliseconds for Timer.schedule; 0 or less sets no timeout.
            if( filter.getTimeLimit() > 0){
                timer.schedule(new MyTimerTask(), filter.getTimeLimit());
            }
        }else{
            // A second start while one runs is refused through the listener rather than by
            // throwing.
            listener.onGlobalSearchStart(this, SearchStatus.FAILED);
        }
        
    }

    /**
     * Only clears the flags: the worker exits at its next check without COMPLETED, and pages
     * already filled stay readable. STOP_SUCCESS is sent even when no search was running.
     */
    public void stopSearch() throws SearchException {
        started = false;
        hasStarted = false;
        listener.onGlobalSearchStop(this, SearchStatus.STOP_SUCCESS);
    }

    /**
     * Clears started, then waits for the worker to finish, so it no longer touches the fields
     * nulled below.
     */
    public void dispose() throws SearchException {
        started = false;
        timer.cancel();
        Thread worker = thread;
        // Joining from the worker itself, as when dispose is called inside a listener callback,
        // would wait forever, so that case is skipped.
        if( worker != null && worker != Thread.currentThread() ){
            try {
                worker.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that catching InterruptedException cleared, then
                // goes on disposing.
                Thread.currentThread().interrupt();
            }
        }
        // The session is not usable after this, because startSearch and getResultCount read these
        // fields.
        filter = null;
        resultLists = null;
        pageSize = 10;
        pageCount = 0;
        pageIndex = 0;
        hasStarted = false;
        listener.onGlobalSearchDestroy(this, SearchStatus.DISPOSE_SUCCESS);
    }

    public void setPageSize(int pageSize) throws IllegalArgumentException {
       // No range check is made here; the paging in run shows what 0 or a negative size does.
       if( hasStarted == false ){
           this.pageSize = pageSize;
       }else{
          throw new IllegalArgumentException("Search started!!Can't modify pagesize now!");
       }
    }

    public int getPageSize() {
       return pageSize;
    }

    private boolean isCurrentSearch(){
        return started && thread == Thread.currentThread();
    }

    /**
     * Clamps pageIndex to the existing pages and throws when asked to move past either end; other
     * direction values are ignored. With no pages, NEXT_PAGE leaves pageIndex at -1, after which
     * getSearchResultList returns null until pages exist and FIRST_PAGE is sent.
     */
    public void retrievePage(int retrievalDirection) throws SearchException, IllegalArgumentException {
        switch(retrievalDirection){
            case RetrieveDirection.FIRST_PAGE:
                pageIndex = 0;
                break;
            case RetrieveDirection.NEXT_PAGE:
                if( pageIndex < pageCount -1 ){
                    pageIndex++;
                }else{
                    pageIndex = pageCount - 1;
                    throw new SearchException(SearchException.SEARCH_RETRIEVAL_FAILED);
                }
                break;
            case RetrieveDirection.PREVIOUS_PAGE:
                if( pageIndex > 0 ){
                    pageIndex--;
                }else{
                    pageIndex = 0;
                    throw new SearchException(SearchException.SEARCH_RETRIEVAL_FAILED);
                }
                break;
        }
    }

    public int getResultCount() throws SearchException {
        if( resultCount < filter.getMaxResults()){
            return resultCount;
        }
        return filter.getMaxResults();
    }

    public GlobalSearchResultList getSearchResultList() throws SearchException {
        // Returns null before any search has run, after dispose, or while pageIndex is -1.
        if(pageIndex >= 0 && pageIndex < pageCount ){
            return resultLists.elementAt(pageIndex);
        }else{
            return null;
        }
        
    }

    public void saveRecentSearchQuery() throws SearchException {
        // A fresh SortCriteria with the same order and type is stored, so later changes to the
        // session's object do not alter the saved entry.
        SortCriteria sortC = new SortCriteria();
        sortC.setOrder(sortCriteria.getOrder());
        sortC.setType(sortCriteria.getType());
        SearchHistoryItemImpl historyItem = new SearchHistoryItemImpl(filter.getContentType(),filter.getCriteriaFlags(), 
                filter.getSearchField(), searchStr,sortC ,
                filter.getSource());
        if( historyItem != null ){
            // Appends straight to the manager's shared history list, which SearchHistoryListImpl
            // also reads and edits.
            SearchManagerImpl.getInstance().getList().add(historyItem);
        }
        
    }
    
    /** search method,utils by start search
     * <p> for one program ,according the criterea set by the
     * filter,to search in title or synopsis;</p>
     * @param program program class
     * @param searchStr search string
     * @return GlobalSearchResultItemImpl
     */
    private GlobalSearchResultItemImpl getResultItem( ProgramClass program,String searchStr){
        // Matching is a case-sensitive substring test through indexOf, and the score is the
        // Levenshtein distance between the whole field and the search string. Searching News gives
        // 0 for the title News and 7 for News at Ten.
        if( filter.getSearchField() == 0 ){
            if( program.getTitle().indexOf(searchStr) > -1 ){
                return new GlobalSearchResultItemImpl( program,StringUtils.getLevenshteinDistance(program.getTitle(), searchStr), sortCriteria.getType() );
            }else if( program.getSynopsis().indexOf(searchStr) > -1 ){
                return new GlobalSearchResultItemImpl( program,StringUtils.getLevenshteinDistance(program.getSynopsis(), searchStr), sortCriteria.getType() );
            }else{
                return null;
            }
        }else{
            // Bit 2 is tested before bit 1, so field 3 searches the title only here; run turns 0
            // and 3 into a title pass followed by a synopsis pass.
            if( ( filter.getSearchField() & 2 ) != 0 ){
                if( program.getTitle().indexOf(searchStr) > -1 ){
                    return new GlobalSearchResultItemImpl( program,StringUtils.getLevenshteinDistance(program.getTitle(), searchStr), sortCriteria.getType() );
                }else{
                    return null;
                }
            }else if((filter.getSearchField() & 1 ) != 0){
                if( program.getSynopsis().indexOf(searchStr) > -1 ){
                    return new GlobalSearchResultItemImpl( program,StringUtils.getLevenshteinDistance(program.getSynopsis(), searchStr), sortCriteria.getType() );
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }
    }
    
    /** nibble search;
     * <p> the method of nibble search
     * <li> if nibble 2 is 0,search nibble 1 ;
     * <li> if nibble 2 is not 0,search nibble 2;
     * <li> then return the result; 
     */
    private boolean nibbleRequired(ProgramClass program){
        int filterNibble = filter.getContentNibble();
        // -1 disables the check.
        if( filterNibble == -1 ) return true;
        int programNibble = program.getContentNibble();
        // When the filter's low four bits are zero, only the bits above them are compared.
        // Example: filter 0x20 matches programs 0x20 through 0x2F, while filter 0x23 matches 0x23
        // alone.
        if( (filterNibble & 0x0f) == 0 ){
            //search nibble 1
            if( (filterNibble >> 4 ) == (programNibble >> 4 )){
                return true;
            }else{
                return false;
            }
        }else{
            //search nibble 2
            if( filterNibble == programNibble ){
                return true;
            }else{
                return false;
            }
            
        }
    }
    
    /** language search;
     * <p> same-as search;
     */
    private boolean searchLanguage(ProgramClass program){
        // Exact, case-sensitive comparison; a program with a null language never matches.
        if( filter.getSearchLanguage().equals(program.getLanguage())){
            return true;
        }else{
            return false;
        }
    }
    
    /** sourceType search;
     * <p> sourceType search;
     */
    private boolean searchSourceType(ProgramClass program){
        int fType = filter.getSource();
        int pType = program.getSourceType();
        System.out.println("[ngbj][search] searchSourceType fType="+fType+", pType="+pType+", "+(fType & pType)+", "+0);
        // 0 accepts every program; otherwise the two masks need one shared bit, so filter 3
        // accepts a program of type 1 or 2.
        if( fType == 0 ){
            return true;
        }else if( ( (fType & pType )) != 0){
            return true;
        }else{
            return false;
        }
    }
    
    /**contentType search ;
     */
    private boolean searchContentType(ProgramClass program){
        int fType = filter.getContentType();
        int pType = program.getContentType();
        System.out.println("[ngbj][search] searchContentType fType="+fType+", pType="+pType+", "+(fType & pType)+", "+0);
        // Same rule as searchSourceType, applied to the audio or video type that SearchManagerImpl
        // assigns.
        if( fType == 0 ){
            return true;
        }else if( ( (fType & pType )) != 0){
            return true;
        }else{
            return false;
        }
    }
    
    /** criteria flag
     * <p>is criteria search right from Filter and Program;
     */
    private boolean searchCriteria(ProgramClass program){
        System.out.println("[ngbj][search] searchCriteria flag="+filter.getCriteriaFlags()+", "+program);
        // 0 accepts every program.
        if( filter.getCriteriaFlags() == 0L ){
            return true;
        }
        if( ( filter.getCriteriaFlags() & 4L ) == 0 ){
            
            if( ( filter.getCriteriaFlags() & 1L ) == 0){
                if(( filter.getCriteriaFlags() & 2L ) != 0){
                }
            }
        }
        // The result depends on bits 0x20 and 0x40. Neither or both set accepts any program; one
        // set requires the program's clear value to share that bit. Example: flags 0x20 rejects a
        // program whose clear is 64 and accepts one whose clear is 32.
        if((( filter.getCriteriaFlags() & 0x20L ) == 0) && (( filter.getCriteriaFlags() & 0x40L ) == 0)){
            //any
        }else if((( filter.getCriteriaFlags() & 0x20L ) != 0) && (( filter.getCriteriaFlags() & 0x40L ) != 0)){
            //any
        }else if( (filter.getCriteriaFlags()&program.getClear()) != 0){
            //any
        }else{
            System.out.println("[ngbj][search] searchCriteria fail 1-1");
            return false;
        }
        System.out.println("[ngbj][search] searchCriteria true");
        return true;
    }
    
    /**
     * Fires on the timer's daemon thread after the filter's time limit; clearing started makes the
     * worker stop at its next check. The started test means a search that already completed or was
     * stopped gets no TIMEOUT.
     */
    class MyTimerTask extends TimerTask{
        public void run() {
            if( started ){
                started=false;
                listener.onGlobalSearchError(GlobalSearchSessionImpl.this, SearchStatus.TIMEOUT);
            }
        }
    }
}
