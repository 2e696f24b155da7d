package obdano.db.table.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telberel.HostTest;

import obdano.db.IDbQueryee;

import org.junit.Test;

import java.util.List;

/** The search history table, with its creator's version upgrade. */
public class SearchHistoryTableTest extends HostTest {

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
		assertTrue(history.add(search("cats", "2024-01-03 10:00")));
		List<IDbQueryee> latest = history.listSearchHistories(0, "desc");
		assertEquals(2, latest.size());
		assertEquals("cats", ((SearchHistoryInfo) latest.get(0)).getTitle());
		assertEquals("2024-01-03 10:00", history.queryByKeywords("cats").getContent());
		assertTrue(history.update(search("dogs", "2024-01-04 10:00")));
		assertEquals("dogs", ((SearchHistoryInfo) history.listSearchHistories(1, "desc").get(0)).getTitle());
		assertEquals(1, history.query(SearchHistoryTableParam.TABLE_RANGE_KEY, 0, "asc", new String[] {"dogs"}).size());
		assertTrue(history.delete(new String[] {"dogs"}));
		assertNull(history.queryByKeywords("dogs"));
		assertTrue(history.deleteAll());
		assertEquals(0, history.listSearchHistories(0, "asc").size());

		history.add(search("kept", "2024-01-05 10:00"));
		SearchHistoryTableAction newer = new SearchHistoryTableAction("history", new SearchHistoryTableParam("history"), "history.db", 2);
		assertEquals(0, newer.listSearchHistories(0, "asc").size());
		assertTrue(newer.add(search("fresh", "2024-01-06 10:00")));
	}

}
