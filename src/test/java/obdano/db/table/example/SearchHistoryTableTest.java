/*
 * Host tests for the search-history table and the search screen built on it. The first test drives
 * the table action directly: rows keyed by title, ordering by time text, lookups and deletes, and
 * the loss of rows when the same file is opened at a higher version. The second test builds a
 * subclass of the suggestions activity and checks the list it shows. It then reads the same
 * database file through a second table action to confirm what the screen stored.
 */
package obdano.db.table.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.obdano.R;
import com.telberel.HostTest;
import com.telberel.StubSupport;

import obdano.db.TableParam;
import obdano.ui.ASearchSuggestionsActivity;

import obdano.db.IDbQueryee;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The search history table, with its creator's version upgrade. */
public class SearchHistoryTableTest extends HostTest {

	/**
	 * Every row shares the value "ann"; the content field holds the time that the ordering below
	 * follows.
	 */
	private static SearchHistoryInfo search(String title, String time) {
		SearchHistoryInfo info = new SearchHistoryInfo();
		info.setTitle(title);
		info.setValue("ann");
		info.setContent(time);
		return info;
	}

	@Test
	public void searchHistoryTable() {
		SearchHistoryTableAction history = new SearchHistoryTableAction("history", new SearchHistoryTableParam("history"), "history.db", 1);
		assertTrue(history.add(search("cats", "2024-01-02 10:00")));
		assertTrue(history.add(search("dogs", "2024-01-01 10:00")));
		// A second "cats" row replaces the first: the count below stays at two and the later time
		// wins.
		assertTrue(history.add(search("cats", "2024-01-03 10:00")));
		List<IDbQueryee> latest = history.listSearchHistories(0, "desc");
		assertEquals(2, latest.size());
		// Descending order puts cats (01-03) ahead of dogs (01-01).
		assertEquals("cats", ((SearchHistoryInfo) latest.get(0)).getTitle());
		assertEquals("2024-01-03 10:00", history.queryByKeywords("cats").getContent());
		assertTrue(history.update(search("dogs", "2024-01-04 10:00")));
		// After the update dogs is the newest, at 01-04, so it heads the descending list.
		assertEquals("dogs", ((SearchHistoryInfo) history.listSearchHistories(1, "desc").get(0)).getTitle());
		assertEquals(1, history.query(SearchHistoryTableParam.TABLE_RANGE_KEY, 0, "asc", new String[] {"dogs"}).size());
		assertTrue(history.delete(new String[] {"dogs"}));
		// A deleted title reads back as null.
		assertNull(history.queryByKeywords("dogs"));
		assertTrue(history.deleteAll());
		assertEquals(0, history.listSearchHistories(0, "asc").size());

		history.add(search("kept", "2024-01-05 10:00"));
		// Opening history.db at version 2 drops the kept row but leaves the table usable for new
		// rows.
		SearchHistoryTableAction newer = new SearchHistoryTableAction("history", new SearchHistoryTableParam("history"), "history.db", 2);
		assertEquals(0, newer.listSearchHistories(0, "asc").size());
		assertTrue(newer.add(search("fresh", "2024-01-06 10:00")));
	}


	/** a caller's search screen over the history table */
	public static class SearchActivity extends ASearchSuggestionsActivity {
		/**
		 * Titles passed to startSearch, in order.
		 */
		final List<String> searched = new ArrayList<>();

		protected String getSearchTableName() {
			return "searches";
		}

		protected TableParam getSearchTableParam() {
			return new SearchHistoryTableParam("searches");
		}

		protected String getSearchDBName() {
			return "searches.db";
		}

		protected int getSearchDBVersion() {
			return 1;
		}

		protected void initSearchSuggestionsTableAction() {
			// A stub in which every method does nothing; the test reads stored history from the
			// searches table directly instead.
			recordTableAction = new ISearchSuggestionsTableAction() {
				public boolean add(Object info) {
					return false;
				}

				public boolean delete(String[] keywords) {
					return false;
				}

				public boolean update(Object info) {
					return false;
				}

				public List<IDbQueryee> query(int row, String queryRange, String sort, String[] param) {
					return new ArrayList<>();
				}

				public Object queryByKeyword(String keywords) {
					return null;
				}

				public Object queryByTitle(String title) {
					return null;
				}
			};
		}

		protected void startSearch(SearchHistoryInfo searchHistory) {
			searched.add(searchHistory.getTitle());
		}
	}

	@Test
	public void searchScreenStoresFiltersRepeatsAndClears() throws InterruptedException {
		// Seeds one row before the screen opens, so the first list has one entry and the clear
		// button shows.
		new SearchHistoryTableAction("searches", new SearchHistoryTableParam("searches"), "searches.db", 1)
				.add(search("old news", "2024-09-30 10:00:00"));
		org.robolectric.android.controller.ActivityController<SearchActivity> controller = org.robolectric.Robolectric
				.buildActivity(SearchActivity.class).setup();
		SearchActivity screen = controller.get();
		ListView list = screen.findViewById(R.id.activity_search_listView);
		SearchView searchView = screen.findViewById(R.id.activity_search_searchview);
		Button clear = screen.findViewById(R.id.activity_search_clear);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, clear.getVisibility());

		// Submitting starts the search and stores "cats" with a time in yyyy-MM-dd HH:mm:ss form.
		searchView.setQuery("cats", true);
		assertEquals(List.of("cats"), screen.searched);
		SearchHistoryTableAction table = new SearchHistoryTableAction("searches", new SearchHistoryTableParam("searches"), "searches.db", 1);
		String time = table.queryByKeywords("cats").getContent();
		assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("cats", ((SearchHistoryInfo) table.listSearchHistories(0, "desc").get(0)).getTitle());

		// Pause and resume reload the list, which now holds old news and cats.
		controller.pause().resume();
		assertEquals(2, list.getAdapter().getCount());
		// Typing without submitting only filters: "CA" matches cats regardless of case and does
		// not match old news; the result arrives later, hence waitFor running the looper.
		searchView.setQuery("CA", false);
		assertTrue(StubSupport.waitFor(() -> list.getAdapter().getCount() == 1));
		// Clicking a suggestion searches again with its title.
		shadowOf(list).performItemClick(0);
		assertEquals(List.of("cats", "cats"), screen.searched);

		// Clear hides itself and empties the table.
		clear.performClick();
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals(0, table.listSearchHistories(0, "asc").size());
		searchView.setQuery("zoo", true);
		controller.pause().resume();
		// After the clear only zoo is stored, so "o" matches exactly that one item.
		searchView.setQuery("o", false);
		assertTrue(StubSupport.waitFor(() -> list.getAdapter().getCount() == 1
				&& "zoo".equals(((obdano.view.param.TitleValueParam) list.getAdapter().getItem(0)).getTitle())));
	}
}
