/*
 * Runs an auto-complete search on a worker thread. startSearch stores the query, empties the
 * result list, starts run() and, if the filter has a time limit, arms a timeout task. run matches
 * the query as a substring against the titles and synopses of the programs from SearchManagerImpl,
 * filtered by language and source. It then matches search-history entries, sorts all hits by
 * Levenshtein distance and copies up to the maximum into the list. The volatile flag started is
 * shared by the worker, stopSearch, the timer task and the completion path; clearing it makes the
 * worker's loops exit and suppresses the COMPLETED event.
 */
package impl.ngb.toolkit.search;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchListener;
import org.ixnelix.toolkit.search.AutoCompleteSearchResultList;
import org.ixnelix.toolkit.search.AutoCompleteSearchSession;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchFields;
import org.ixnelix.toolkit.search.SearchStatus;

/**
 * Each startSearch runs run() on a new thread. Completion, rejection or failure, stop, timeout
 * and dispose are reported to the listener with codes 2, 6, 7, 4 and 9.
 */
public class AutoCompleteSearchSessionImpl implements Runnable,
		AutoCompleteSearchSession {

	private AutoCompleteSearchFilter filter; // search filter
	private AutoCompleteSearchListener listener; // event listener
	private AutoCompleteSearchResultListImpl resultList; // result list
	private String searchStr;
	/**
	 * True while a search may still add results. It is cleared by completion, failure, stopSearch
	 * or timeout.
	 */
	private volatile boolean started; // flag whether search started
	/**
	 * False from the moment a worker is started until its run() returns; startSearch waits on it.
	 */
	private volatile boolean lastIsOver;
	private Thread thread; // current thread
	private Timer timer; // timer

	/**
	 * Counts completed searches; it is only printed.
	 */
	private int completeIndex=0;
	/**
	 * Counts empty-query calls; it is only printed.
	 */
	private int strnullIndex=0;
	private MyTimerTask timerTask;// timer task

	/**
	 * Constructor
	 *
	 * @param filter
	 * @param listener
	 */
	public AutoCompleteSearchSessionImpl(AutoCompleteSearchFilter filter,
			AutoCompleteSearchListener listener) {
		this.filter = filter;
		this.listener = listener;
		resultList = new AutoCompleteSearchResultListImpl();
		started = false;
		// A daemon timer, so a pending timeout does not keep the JVM alive.
		timer = new Timer(true);//定时器
		lastIsOver = true;
		timerTask = new MyTimerTask();
	}

	@Override
	public void run() {

		// program result sorted by string similarity degree
		Vector<AutoCompleteSearchResultItemImpl> result = new Vector<AutoCompleteSearchResultItemImpl>();


		// If the search was stopped before this thread got going, nothing is scanned and only
		// lastIsOver is set.
		if (started) {
			// compare input with channel program information
			Vector programs = SearchManagerImpl.getInstance().getPrograms();
			int count=0;
			// Re-checks started on every program, so a stop or timeout ends the scan early.
			for (int i = 0;  i < programs.size() && started; i++) {
				ProgramClass program = (ProgramClass) programs.get(i);

				AutoCompleteSearchResultItemImpl tmp =null;

				// search on language
				if (false == searchLanguage(program))
					continue;

				// search on source type
				if (false == searchSourceType(program))
					continue;

				// Field 0 or 3 searches both title and synopsis. getResultItem reads the field
				// from the filter, so it is set to 2 and then 1 in turn and restored at the end.
				// One program can therefore add two items.
				if(filter.getSearchField()==0||filter.getSearchField()==3) {
					// search title and synopsis, then restore the field
					int field = filter.getSearchField();
					filter.setSearchField(2);
					tmp =getResultItem(program,searchStr);
					if(tmp!=null) {
						result.add(tmp);
						count++;
					}
					filter.setSearchField(1);
					tmp =getResultItem(program,searchStr);
					if(tmp!=null) {
						result.add(tmp);
						count++;
					}
					filter.setSearchField(field);
				} else {
					// If the field is neither SearchFields.TITLE nor SYNOPSIS, getResultItem
					// returns null and the program adds nothing.
					tmp =getResultItem(program,searchStr);
					if(tmp!=null) {
						result.add(tmp);
						count++;
					}
				}

			} // end of outer loop

			// add history record
			if (started) {
				try {
					// add result
					//search history
					SearchHistoryListImpl historyList =(SearchHistoryListImpl) SearchManagerImpl.getInstance().getSearchHistory();
					while(historyList.hasNext() && started) {
						SearchHistoryItemImpl tmpItem =(SearchHistoryItemImpl) historyList.next();
						if(false == searchSourceType(tmpItem)) {//filter sources
							continue;
						}
						AutoCompleteSearchResultItemImpl tmp2 =getHistoryResultItem(tmpItem,searchStr);

						if(tmp2!=null) {
							result.add(tmp2);
						}
					}
					if (started) {
						// Sorts ascending by distance. For the query "ab", "abc" (distance 1)
						// comes before "abcde" (distance 3).
						Collections.sort(result);
						for (int i = 0; i < result.size() && started; i++) {//遍历前filter.getMaxResults()个
							// Caps the copied items. With a maximum of 10 and 25 hits, only the 10
							// closest are kept.
							if(i >= filter.getMaxResults())
								break;
							AutoCompleteSearchResultItemImpl item = result.get(i);
							// stopSearch clears the list under the same lock, so no item is added
							// after a stop.
							synchronized (this) {
								if (started)
									resultList.add(item);
							}
						}

						if (started) {
							completeIndex ++;
							// started is cleared before the event is sent, so a later stopSearch
							// or timeout finds no running search and reports nothing.
							started = false;
							System.out.println("@@@@@@@@@"+this+"completeindex="+completeIndex);
							listener.onAutoCompleteSearchStart(this, SearchStatus.COMPLETED);
						}
					}
				} catch (SearchException e) {
					// A SearchException from the history lookup ends the search as FAILED, and no
					// items are added.
					started = false;
					e.printStackTrace();
					listener.onAutoCompleteSearchStart(this, SearchStatus.FAILED);
				}
			}

		} // end of outer if (started)

		// Reached however run ends, including after a stop, so a waiting startSearch can proceed.
		lastIsOver =true;
	}

	@Override
	public void startSearch(String searchStr) throws SearchException,
			IllegalArgumentException {

		// wait until the previous search has finished
		while(!lastIsOver){

		}
		// An empty query reports COMPLETED at once, starts no thread and leaves the list as it
		// was.
		if(0 == searchStr.length()) {
			strnullIndex++;
			System.out.println("@@@@@@@@@"+this+"nullindex="+strnullIndex);
			listener.onAutoCompleteSearchStart(this, SearchStatus.COMPLETED);
			return ;
		}
		// Only one search runs at a time; a call while one is running gets FAILED.
		if (!started) {
			this.searchStr =searchStr;
			resultList.removeAll();
			thread = new Thread(this);
			lastIsOver =false;
			started = true;
			thread.start();
			// A cancelled Timer cannot schedule again, so a new one is made each time. With a
			// limit of 500, the task fires after 500 ms and reports TIMEOUT only if the search is
			// still running.
			timer.cancel();
			timer = new Timer(true);
			if(filter.getTimeLimit()>0) {
				timerTask = new MyTimerTask();
				timer.schedule(timerTask, filter.getTimeLimit());
			}
		} else {
			listener.onAutoCompleteSearchStart(this, SearchStatus.FAILED);
		}

	}

	@Override
	public synchronized void stopSearch() throws SearchException {
		// Shares the instance lock with the worker's add step. A call when no search is running
		// sends no event.
		if (started) {
			started = false;
			resultList.removeAll();
			listener.onAutoCompleteSearchStop(this,
					SearchStatus.STOP_SUCCESS);
		}
	}

	@Override
	public void dispose() throws SearchException {
		// Stopping first clears started, so the worker's loops exit and the join below returns.
		stopSearch();
		timer.cancel();
		// Waits for a running worker, which still reads the filter and list nulled below.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		resultList = null;
		filter = null;
		// The listener is told before its reference is dropped; afterwards getSearchResultList
		// returns null.
		listener.onAutoCompleteSearchDestroy(this,
				SearchStatus.DISPOSE_SUCCESS);
		listener = null;
	}

	@Override
	public AutoCompleteSearchResultList getSearchResultList()
			throws SearchException {
		// Returns the live list the worker fills; its contents are final only once COMPLETED has
		// been reported.
		return resultList;
	}




	/**
	 * Timer event
	 *
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Clears started so the worker exits its loops without reporting COMPLETED.
			if (started) {
				System.out.println("**************####################");
				started = false;

				listener.onAutoCompleteSearchError(AutoCompleteSearchSessionImpl.this,
						SearchStatus.TIMEOUT);
			}
		}
	}

	private AutoCompleteSearchResultItemImpl getHistoryResultItem(
			SearchHistoryItemImpl item,String searchStr) {

		// ALL_STRING_FIELDS accepts any history entry; otherwise the filter's field bits must
		// overlap the entry's. The score is the distance between the whole stored string and the
		// query, so "news" for the query "ne" scores 2. The source comes from the history item.
		if(filter.getSearchField()==SearchFields.ALL_STRING_FIELDS) {
			if(item.getSearchString().indexOf(searchStr)>-1)
			return new AutoCompleteSearchResultItemImpl(
					item.getSearchString(),
					item.getSources() ,
					StringUtils.getLevenshteinDistance(item.getSearchString(), searchStr));
			else return null;
		}

		if((filter.getSearchField() & item.getSearchField()) !=0) {
			if(item.getSearchString().indexOf(searchStr)>-1)
				return new AutoCompleteSearchResultItemImpl(
						item.getSearchString(),
						item.getSources(),
					StringUtils.getLevenshteinDistance(item.getSearchString(), searchStr));
			else return null;
		}

		return null;

	}

	private AutoCompleteSearchResultItemImpl getResultItem(
			ProgramClass program,String searchStr) {
		// Matched items carry the filter's source value, not the program's.
		if(filter.getSearchField()==SearchFields.TITLE) {//标题
			if(program.getTitle().indexOf(searchStr)>-1)
			return new AutoCompleteSearchResultItemImpl(
					program.getTitle(), //采用标题
					filter.getSource() ,
					StringUtils.getLevenshteinDistance(program.getTitle(), searchStr));
			else return null;
		}

		if(filter.getSearchField()==SearchFields.SYNOPSIS) {//简介
			if(program.getSynopsis().indexOf(searchStr)>-1)
			return new AutoCompleteSearchResultItemImpl(
					program.getSynopsis(), //采用简介
					filter.getSource(),
					StringUtils.getLevenshteinDistance(program.getSynopsis(), searchStr));
			else return null;
		}

		return null;

	}

	/**
	 * Search on language
	 *
	 * @param program
	 * @return true if searched
	 */
	private boolean searchLanguage(ProgramClass program) {
		// A null or empty filter language matches no program; otherwise the codes must be exactly
		// equal.
		if (null == filter.getSearchLanguage()
				|| 0 == filter.getSearchLanguage().length())
			return false;


		if (filter.getSearchLanguage().equals(program.getLanguage())) {
			return true;
		} else
			return false;
	}

	/**
	 * Search on source type
	 *
	 *
	 * @param program
	 * @return true if searched
	 */
	private boolean searchSourceType(ProgramClass program) {
		int fType = filter.getSource();
		int pType = program.getSourceType();

		// 0 accepts any source; otherwise any shared bit matches. A filter of 6 and a program of 2
		// share bit 2 and match.
		if (fType == 0) {
			return true;
		}

		if ((fType & pType) != 0) {
			return true;
		} else
			return false;

	}

	/**
	 * 搜索記錄來源匹配方法
	 * @param item
	 * @return true if the source matches
	 */
	private boolean searchSourceType(SearchHistoryItemImpl item) {
		int fType = filter.getSource();
		int pType = item.getSources();

		// Same rule as for programs, applied to the history entry's source bits.
		if (fType == 0) {
			return true;
		}

		if ((fType & pType) != 0) {
			return true;
		} else
			return false;
	}

}
