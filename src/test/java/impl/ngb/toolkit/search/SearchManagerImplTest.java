/*
 * Exercises the search manager against a small broadcast built in setUp: six titles containing
 * News, split across a TV and a radio service, plus three titles that differ only in their first
 * character. Each test drives sessions through listener callbacks that queue every status code,
 * and blocks until code 2 arrives before reading results; those queues are what order the test
 * thread against the search. The Codes and AutoCodes listeners and the titles, strings and find
 * helpers are shared by the tests. setUp refills the manager's program list and empties the
 * history, so no test sees another's programs or saved queries.
 */
package impl.ngb.toolkit.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import box.Boot;
import box.Broadcast;
import box.Tuners;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.ixnelix.toolkit.search.AutoCompleteSearchFilter;
import org.ixnelix.toolkit.search.AutoCompleteSearchListener;
import org.ixnelix.toolkit.search.AutoCompleteSearchResultItem;
import org.ixnelix.toolkit.search.AutoCompleteSearchResultList;
import org.ixnelix.toolkit.search.AutoCompleteSearchSession;
import org.ixnelix.toolkit.search.GlobalSearchFilter;
import org.ixnelix.toolkit.search.GlobalSearchListener;
import org.ixnelix.toolkit.search.GlobalSearchResultList;
import org.ixnelix.toolkit.search.GlobalSearchSession;
import org.ixnelix.toolkit.search.SearchException;
import org.ixnelix.toolkit.search.SearchHistoryItem;
import org.ixnelix.toolkit.search.SearchHistoryList;
import org.ixnelix.toolkit.search.SearchManager;
import org.ixnelix.toolkit.search.SortCriteria;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchManagerImplTest {
	private SearchManager search;

	@Before
	public void setUp() throws Exception {
		Boot.start(RuntimeEnvironment.getApplication());
		Broadcast.TransportStream ts = Broadcast.addTransportStream(1, 1, 1, 259000, 3, 6875);
		Broadcast.Service tv = Broadcast.addService(ts, 11, "TV", 1);
		Broadcast.Service radio = Broadcast.addService(ts, 12, "Radio", 2);
		// Only the radio service is marked this way, which is what lets globalSearchFilters single
		// out Music News by a criteria flag.
		radio.freeCaMode = true;
		// Of the six News titles, News English (eng) and Film News (nibble 0x23) are left out by
		// the default global filter, which is why a default search finds four; Music News, on the
		// radio service, is among them.
		event(tv, "News at Nine", "the world", "chi", 0x00);
		event(tv, "Nightly News", "late", "chi", 0x03);
		event(tv, "Movie: Newsroom", "drama", "chi", 0x00);
		event(tv, "News English", "the world", "eng", 0x00);
		event(tv, "Film News", "cinema", "chi", 0x23);
		event(radio, "Music News", "hits", "chi", 0x00);
		// All three share the second character 台, so a search for 台 returns exactly these three
		// and their order comes down to the first character.
		for (String title : new String[] { "丁台", "三台", "乙台" }) event(tv, title, "", "chi", 0x00);
		Tuners.set(0, ts);
		search = SearchManager.getInstance();
		// The manager reads the EPG once, when it is made; a new one reads this broadcast.
		List<ProgramClass> programs = SearchManagerImpl.getInstance().getPrograms();
		// The list is emptied and refilled in place, so the instance getInstance returns holds
		// only this setup's programs and none from an earlier test's broadcast.
		programs.clear();
		programs.addAll(new SearchManagerImpl().getPrograms());
		// History outlives a test in the manager; historyKeepsSavedQueriesInOrderUntilCleared
		// expects exactly its own two entries.
		search.clearHistory();
	}

	/**
	 * Never reset, so ids keep rising across tests, and start times derived from it put each event
	 * one minute after the one added before it, whichever test added that one.
	 */
	private static int eventId;

	private static void event(Broadcast.Service s, String title, String synopsis, String language, int nibble) {
		// Worked example: the third event ever added gets id 3 and starts at 1700000000000 + 3 ×
		// 60000 = 1700000180000 ms.
		Broadcast.Event e = Broadcast.addEvent(s, ++eventId, new Date(1700000000000L + eventId * 60000L), 600, title);
		e.description = synopsis;
		e.language = language;
		// The global filter's nibble checks compare against this byte: 0x20 picks Film News
		// (stored 0x23), 0x03 picks Nightly News but none of the 0x00 events.
		e.nibbles[0] = (byte) nibble;
	}

	/** A global listener that hands on each status code. */
	private static class Codes implements GlobalSearchListener {
		/**
		 * Every callback feeds this one queue of capacity 16; ArrayBlockingQueue.add throws
		 * IllegalStateException on the calling thread once 16 codes are left unread.
		 */
		final BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(16);

		public void onGlobalSearchStart(GlobalSearchSession s, int code) {
			codes.add(code);
		}

		public void onGlobalSearchStop(GlobalSearchSession s, int code) {
			codes.add(code);
		}

		public void onGlobalSearchDestroy(GlobalSearchSession s, int code) {
			codes.add(code);
		}

		public void onGlobalSearchError(GlobalSearchSession s, int code) {
			codes.add(code);
		}

		public void onGlobalSearchRetrieval(GlobalSearchSession s, int code) {
			codes.add(code);
		}

		/**
		 * Takes codes in arrival order and discards each until the wanted one appears, so earlier
		 * codes such as a start code are dropped; fails if 10 seconds pass with no code at all.
		 */
		void await(int code) throws InterruptedException {
			Integer c;
			do {
				c = codes.poll(10, TimeUnit.SECONDS);
				if (c == null) fail("no status " + code);
			} while (c != code);
		}
	}

	/**
	 * Consumes the list forward from its current position and reaches each title through the
	 * implementation classes, so it only works on lists SearchManagerImpl produced; a second call
	 * on the same list object returns nothing, as the cursor is left at the end.
	 */
	private static List<String> titles(GlobalSearchResultList page) {
		List<String> l = new ArrayList<>();
		while (page.hasNext()) l.add(((ProgramClass) ((GlobalSearchResultItemImpl) page.next()).getContent()).getTitle());
		return l;
	}

	/** The titles a global search for str finds, in its order, all on one page. */
	private List<String> find(GlobalSearchFilter filter, String str) throws Exception {
		return find(filter, new SortCriteria(), str);
	}

	/**
	 * Each call opens a new session with a new listener, so no code left from an earlier search
	 * can satisfy the wait for 2; only the first page is read.
	 */
	private List<String> find(GlobalSearchFilter filter, SortCriteria sort, String str) throws Exception {
		Codes codes = new Codes();
		GlobalSearchSession session = search.getGlobalSearchSession(filter, sort, codes);
		session.startSearch(str);
		codes.await(2);
		return titles(session.getSearchResultList());
	}

	/**
	 * Same queueing as Codes, for the auto-complete session's four callbacks; the tests here poll
	 * the queue directly instead of skipping codes, so no other code may come first.
	 */
	private static class AutoCodes implements AutoCompleteSearchListener {
		final BlockingQueue<Integer> codes = new ArrayBlockingQueue<>(16);

		public void onAutoCompleteSearchStart(AutoCompleteSearchSession s, int code) {
			codes.add(code);
		}

		public void onAutoCompleteSearchStop(AutoCompleteSearchSession s, int code) {
			codes.add(code);
		}

		public void onAutoCompleteSearchDestroy(AutoCompleteSearchSession s, int code) {
			codes.add(code);
		}

		public void onAutoCompleteSearchError(AutoCompleteSearchSession s, int code) {
			codes.add(code);
		}
	}

	/**
	 * Rewinds to the first item before reading forward, so the result does not depend on where the
	 * list's cursor was left.
	 */
	private static List<String> strings(AutoCompleteSearchResultList list) {
		List<String> l = new ArrayList<>();
		while (list.hasPrevious()) list.previous();
		while (list.hasNext()) l.add(((AutoCompleteSearchResultItem) list.next()).getString());
		return l;
	}

	@Test
	public void autoCompleteRanksMatchesByEditDistance() throws Exception {
		AutoCodes codes = new AutoCodes();
		AutoCompleteSearchSession session = search.getAutoCompleteSearchSession(
				AutoCompleteSearchFilter.getAutoCompleteSearchFilter(), codes);
		session.startSearch("News");
		// The very first code must be 2; any other callback firing before it would fail here.
		assertEquals(2, (int) codes.codes.poll(10, TimeUnit.SECONDS));
		// The expected order follows the Levenshtein distance from News: Film News 5, Music News
		// 6, News at Nine 8, Nightly News 8, Movie: Newsroom 11. News English is not among the
		// results.
		assertEquals(List.of("Film News", "Music News", "News at Nine", "Nightly News", "Movie: Newsroom"),
				strings(session.getSearchResultList()));

		// the next query of the session has its own results
		session.startSearch("Nightly");
		assertEquals(2, (int) codes.codes.poll(10, TimeUnit.SECONDS));
		assertEquals(List.of("Nightly News"), strings(session.getSearchResultList()));

		// an empty query completes at once; dispose ends the session
		session.startSearch("");
		// No wait here, so the code must already be queued when startSearch returns.
		assertEquals(2, (int) codes.codes.poll());
		session.dispose();
		// Dispose gives 9, which must likewise be queued by the time dispose returns.
		assertEquals(9, (int) codes.codes.poll());
	}

	@Test
	public void autoCompleteStoppedWhileCopyingResultsKeepsNone() throws Exception {
		AutoCodes codes = new AutoCodes();
		// A one-element array lets the lambda reach a session assigned only after the thread is
		// made, which a plain local could not, since lambdas need effectively final variables.
		AutoCompleteSearchSession[] session = new AutoCompleteSearchSession[1];
		Thread stopper = new Thread(() -> {
			try {
				session[0].stopSearch();
			} catch (SearchException e) {
				// Runnable cannot throw the checked SearchException, so it is wrapped; thrown, it
				// would end the stopper thread rather than fail the test directly.
				throw new IllegalStateException(e);
			}
		});
		// the search thread reads the cap before it copies each result: the caller stops it there
		AutoCompleteSearchFilterImpl filter = new AutoCompleteSearchFilterImpl() {
			@Override
			public int getMaxResults() {
				// Starting only while the thread is NEW keeps later calls from starting it again,
				// which Thread.start refuses with IllegalThreadStateException; the 500 ms join
				// holds the search thread here while the stop runs.
				if (stopper.getState() == Thread.State.NEW) {
					stopper.start();
					try {
						stopper.join(500);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				return super.getMaxResults();
			}
		};
		session[0] = search.getAutoCompleteSearchSession(filter, codes);
		session[0].startSearch("News");
		// The first code must be 7, with no 2 before it: the stopped search does not report
		// completion.
		assertEquals(7, (int) codes.codes.poll(10, TimeUnit.SECONDS));
		// Joining makes sure stopSearch has returned before the list is read.
		stopper.join();
		// Although News matches several titles, none of them is kept.
		assertEquals(List.of(), strings(session[0].getSearchResultList()));
	}

	@Test
	public void autoCompleteKeepsTheFiltersSearchField() throws Exception {
		AutoCodes codes = new AutoCodes();
		AutoCompleteSearchFilter filter = AutoCompleteSearchFilter.getAutoCompleteSearchFilter();
		// The session must not change the field on the caller's filter object: after the search it
		// still reads 3.
		filter.setSearchField(3);
		AutoCompleteSearchSession session = search.getAutoCompleteSearchSession(filter, codes);
		session.startSearch("News");
		assertEquals(2, (int) codes.codes.poll(10, TimeUnit.SECONDS));
		assertEquals(3, filter.getSearchField());
	}

	@Test
	public void globalSearchSortsByTitleAndPages() throws Exception {
		Codes codes = new Codes();
		SortCriteria sort = new SortCriteria();
		sort.setType(SortCriteria.SORT_TYPE_TITLE);
		sort.setOrder(SortCriteria.SORT_ORDER_ASCENDING);
		GlobalSearchSession session = search.getGlobalSearchSession(GlobalSearchFilter.getGlobalSearchFilter(), sort,
				codes);
		// Pages of three over four matches: the first page holds three titles, the next holds one.
		session.setPageSize(3);
		// The second round reruns the query on the same session, checking that a restart goes back
		// to the first page with the same titles.
		for (int round = 0; round < 2; round++) {
			session.startSearch("News");
			codes.await(2);
			assertEquals(4, session.getResultCount());
			assertEquals(List.of("Movie: Newsroom", "Music News", "News at Nine"), titles(session.getSearchResultList()));
			// This moves from the three-title page to the one-title page; the same call from there
			// throws SEARCH_RETRIEVAL_FAILED, and the next round's startSearch still works after
			// it.
			session.retrievePage(1);
			assertEquals(List.of("Nightly News"), titles(session.getSearchResultList()));
			try {
				session.retrievePage(1);
				fail("paged past the last page");
			} catch (SearchException expected) {
				assertEquals(SearchException.SEARCH_RETRIEVAL_FAILED, expected.getMessageId());
			}
		}
		try {
			// Page size can only be set before a search has started on the session; afterwards
			// IllegalArgumentException is thrown.
			session.setPageSize(5);
			fail("page size changed after the search started");
		} catch (IllegalArgumentException expected) {
		}

		// A new session is opened with the sort now descending; it must give exactly the ascending
		// list reversed.
		sort.setOrder(SortCriteria.SORT_ORDER_DESCENDING);
		session = search.getGlobalSearchSession(GlobalSearchFilter.getGlobalSearchFilter(), sort, codes);
		session.startSearch("News");
		codes.await(2);
		assertEquals(List.of("Nightly News", "News at Nine", "Music News", "Movie: Newsroom"),
				titles(session.getSearchResultList()));
	}

	@Test
	public void globalSearchFilters() throws Exception {
		GlobalSearchFilter filter = GlobalSearchFilter.getGlobalSearchFilter();
		filter.setSearchLanguage("eng");
		// With eng set, News English is the only match; by default it is the one TV News title
		// left out.
		assertEquals(List.of("News English"), find(filter, "News"));

		filter = GlobalSearchFilter.getGlobalSearchFilter();
		filter.setSource(2);
		// Source 2 finds nothing, while source 1 gives as many titles as the default filter.
		assertEquals(List.of(), find(filter, "News"));
		filter.setSource(1);
		assertEquals(4, find(filter, "News").size());

		filter = GlobalSearchFilter.getGlobalSearchFilter();
		filter.setContentType(1);
		// Content type 1 leaves only Music News, the one match on the radio service.
		assertEquals(List.of("Music News"), find(filter, "News"));

		filter = GlobalSearchFilter.getGlobalSearchFilter();
		filter.setContentNibble(0x20);
		// Nibble 0x20 reaches Film News, stored as 0x23; -1 gives five, the six News titles less
		// News English.
		assertEquals(List.of("Film News"), find(filter, "News"));
		filter.setContentNibble(0x03);
		assertEquals(List.of("Nightly News"), find(filter, "News"));
		filter.setContentNibble(-1);
		assertEquals(5, find(filter, "News").size());

		filter = GlobalSearchFilter.getGlobalSearchFilter();
		filter.setCriteriaFlags(0x40); // scrambled: the radio service
		assertEquals(List.of("Music News"), find(filter, "News"));

		// the synopsis is searched where the title has no match
		filter = GlobalSearchFilter.getGlobalSearchFilter();
		// The default search finds News at Nine through its synopsis; News English shares that
		// synopsis but stays out, as it does for News. With search field 2 the same query finds
		// nothing.
		assertEquals(List.of("News at Nine"), find(filter, "world"));
		filter.setSearchField(2);
		assertEquals(List.of(), find(filter, "world"));
	}

	@Test
	public void titleSortFollowsStrokeCounts() throws Exception {
		SortCriteria sort = new SortCriteria();
		// The three events were added in the order 丁 三 乙 too, so neither insertion order nor code
		// order yields the expected list.
		sort.setType(SortCriteria.SORT_TYPE_TITLE);
		// 乙 has 1 stroke, 丁 2 and 三 3; their codes run 丁 三 乙
		assertEquals(List.of("乙台", "丁台", "三台"), find(GlobalSearchFilter.getGlobalSearchFilter(), sort, "台"));
	}

	@Test
	public void globalSearchRefusesASecondStartWhileRunning() throws Exception {
		CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
		// After queueing code 0 the start callback blocks whichever thread delivers it, for up to
		// 10 seconds, holding the first search in its start while the test issues a second
		// startSearch.
		Codes codes = new Codes() {
			@Override
			public void onGlobalSearchStart(GlobalSearchSession s, int code) {
				super.onGlobalSearchStart(s, code);
				if (code == 0) {
					started.countDown();
					try {
						release.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		};
		GlobalSearchSession session = search.getGlobalSearchSession(GlobalSearchFilter.getGlobalSearchFilter(),
				new SortCriteria(), codes);
		session.startSearch("News");
		assertTrue(started.await(10, TimeUnit.SECONDS));
		// Issued while the first search is still held in its start callback.
		session.startSearch("Music");
		release.countDown();
		// The queue then reads 0, then 6, then eventually 2; the count of 4 is the News result,
		// since Music alone matches only Music News, so the second query did not replace the
		// first.
		assertEquals(0, (int) codes.codes.poll(10, TimeUnit.SECONDS));
		assertEquals(6, (int) codes.codes.poll(10, TimeUnit.SECONDS));
		codes.await(2);
		assertEquals(4, session.getResultCount());
	}

	@Test
	public void historyKeepsSavedQueriesInOrderUntilCleared() throws Exception {
		// Each query runs on its own session and is saved only after its search has finished with
		// code 2.
		for (String str : new String[] { "News", "Music" }) {
			Codes codes = new Codes();
			GlobalSearchSession session = search.getGlobalSearchSession(GlobalSearchFilter.getGlobalSearchFilter(),
					new SortCriteria(), codes);
			session.startSearch(str);
			codes.await(2);
			session.saveRecentSearchQuery();
		}
		SearchHistoryList history = search.getSearchHistory();
		List<String> saved = new ArrayList<>();
		while (history.hasNext()) saved.add(((SearchHistoryItem) history.next()).getSearchString());
		// History lists queries in the order they were saved, oldest first.
		assertEquals(List.of("News", "Music"), saved);

		search.clearHistory();
		assertFalse(search.getSearchHistory().hasNext());
	}

	@Test
	public void clearHistoryResetsTheCursorOfAnOpenView() throws Exception {
		SearchHistoryList history = search.getSearchHistory();
		// The item is added straight through the list view, not through a session, and the cursor
		// is then moved past it.
		history.add(new SearchHistoryItemImpl(0, 0, 0, "News", new SortCriteria(), 0));
		history.next();
		search.clearHistory();
		// The view taken before clearHistory reflects the clear: it reports neither a previous nor
		// a next item, so it is not a snapshot of the entries.
		assertFalse(history.hasPrevious());
		assertFalse(history.hasNext());
	}
}
