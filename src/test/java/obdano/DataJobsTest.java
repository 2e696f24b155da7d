/*
 * Host tests that pin the library's data helpers to concrete results. They cover text and ini
 * files on temp paths, date formatting and parsing, letter-index sorting, a SQLite helper across a
 * version change, the greenDAO search history, and pull-parser XML read into units or into flat
 * events. Each test builds its helpers fresh and checks only return values or stored rows, so a
 * change in a helper's output format shows up as a direct string or count mismatch. The XML test
 * runs the main looper by hand to deliver the parser's end message.
 */
package obdano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.telberel.HostTest;

import obdano.chinese.CharIndex;
import obdano.chinese.CharIndexSortAdapter;
import obdano.chinese.ChineseComparator;
import obdano.db.DBCreater;
import obdano.db.DBTableAction;
import obdano.db.IDbQueryee;
import obdano.db.TableParam;
import obdano.db.greendao.action.SearchHistoryDbAction;
import obdano.db.greendao.entity.SearchHistoryEntity;
import obdano.file.action.IniAction;
import obdano.file.action.TxtAction;
import obdano.time.DateAction;
import obdano.xml.ATreeXmlParser;
import obdano.xml.ATreeXmlUnit;
import obdano.xml.AXmlParser;
import obdano.xml.XmlParserAction;
import obdano.xml.XmlWriterAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Files, dates, sorting, SQLite, search history, greenDAO and XML. */
public class DataJobsTest extends HostTest {

	@Test
	public void textAndIniFiles() throws Exception {
		// Temp files start empty, so writeString's content is the whole file before the append.
		File txt = File.createTempFile("text", ".txt");
		TxtAction files = new TxtAction();
		files.writeString(txt.getPath(), "one\r\n");
		files.appendString(txt.getPath(), "two");
		// The expected text shows the reader ending every line with a single \n: "one\r\n"
		// followed by "two" reads back as "one\ntwo\n".
		assertEquals("one\ntwo\n", files.readFile(txt.getPath()));
		// A path that does not exist gives null, not an empty string.
		assertNull(files.readFile(txt.getPath() + ".missing"));

		File ini = File.createTempFile("conf", ".ini");
		Files.writeString(ini.toPath(), "host=a.example\nport=80\n");
		IniAction conf = new IniAction(ini.getPath());
		assertEquals("a.example", conf.getIniKey("host"));
		// A key absent from the file reads as the empty string, not null.
		assertEquals("", conf.getIniKey("user"));
		conf.setIniKey("port", "8080");
		// Only "port" is in the file; the checks below expect the existing key to take its new
		// value while "user", which was never in the file, still reads as empty.
		conf.setIniKey("user", "x");
		assertEquals("8080", conf.getIniKey("port"));
		assertEquals("", conf.getIniKey("user"));
		// Setting a key on an ini path that does not exist is expected to leave the key
		// unreadable, so the get still returns "".
		IniAction missing = new IniAction(ini.getPath() + ".missing");
		missing.setIniKey("host", "b.example");
		assertEquals("", missing.getIniKey("host"));
	}

	@Test
	public void datesInEachFormat() {
		DateAction dates = new DateAction();
		String today = dates.getDateOfToday(DateAction.FORMAT_YYYY_MM_DD);
		Calendar now = Calendar.getInstance();
		// Built by hand from Calendar to compare against; MONTH is zero-based, hence the +1, so
		// February prints as 02.
		assertEquals(String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)), today);
		assertTrue(dates.getTimeOfNow(DateAction.FORMAT_YYYY_MM_DD_HH_MM_SS).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(dates.getDateOfToday(DateAction.FORMAT_YYYY_MM).matches("\\d{4}-\\d\\d"));
		assertTrue(dates.getTimeOfNow(DateAction.FORMAT_Y_M_D_HH_MM).matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d\\d:\\d\\d"));

		// The same pattern parses and formats, so the string must survive the round trip
		// unchanged.
		java.util.Date date = dates.convertToDate("2024-02-10 08:30:00", DateAction.SIMPLE_FORMAT_YYYY_MM_DD_HH_MM_SS);
		assertEquals("2024-02-10 08:30:00", dates.convertFromDate(date, DateAction.SIMPLE_FORMAT_YYYY_MM_DD_HH_MM_SS));
		// Month 13 is expected to give null, so parsing must reject an out-of-range field instead
		// of rolling it into the next year.
		assertNull(dates.convertToDate("2024-13-10 08:30:00", DateAction.SIMPLE_FORMAT_YYYY_MM_DD_HH_MM_SS));
		// getDateFormat drops the dashes; getDateTimeFormat drops dashes, space and colons, and
		// pads a bare date with 000000.
		assertEquals("20040101", dates.getDateFormat("2004-01-01"));
		assertEquals("20040101120000", dates.getDateTimeFormat("2004-01-01 12:00:00"));
		assertEquals("20040101000000", dates.getDateTimeFormat("20040101"));

		// calender is a public field that the getters read, so setting it here drives every getter
		// below.
		dates.calender.setTime(date);
		assertEquals(2024, dates.getYear());
		// getMonth keeps Calendar's zero-based month, so February is 1.
		assertEquals(1, dates.getMonth());
		assertEquals(10, dates.getDay());
		assertEquals(8, dates.getHour());
		assertEquals(30, dates.getMin());
		assertEquals(0, dates.getSecond());
		// 2024 is a leap year, so the last day of February is 29.
		assertEquals(29, dates.getLastDay());
		// April 2023 checks a 30-day month in a year that is not a leap year.
		dates.calender.set(2023, Calendar.APRIL, 3);
		assertEquals(30, dates.getLastDay());
	}

	/**
	 * Builds an index entry that carries only its letter, the one field the comparator and the
	 * adapter read.
	 */
	private static CharIndex letter(String s) {
		CharIndex c = new CharIndex();
		c.setIndexLetter(s);
		return c;
	}

	@Test
	public void letterIndexSorting() {
		ChineseComparator<CharIndex> byLetter = new ChineseComparator<>();
		CharIndex hash = letter("#");
		assertEquals(0, byLetter.compare(hash, hash));
		// Two separate "#" entries must compare equal, not just one entry compared with itself.
		assertEquals(0, byLetter.compare(letter("#"), letter("#")));
		List<CharIndex> items = new ArrayList<>();
		// 37 items: 7 a, 6 b, 6 c and 18 #. Above 32 elements the JDK's TimSort merges runs
		// instead of doing only binary insertion, so an inconsistent comparator would surface
		// here.
		for (String s : "c,#,a,#,b,#,a,#,c,#,b,#,a,#,c,#,b,#,a,#,c,#,b,#,a,#,c,#,b,#,a,#,c,#,b,#,a".split(",")) {
			items.add(letter(s));
		}
		Collections.sort(items, byLetter);
		StringBuilder sorted = new StringBuilder();
		items.forEach(i -> sorted.append(i.getIndexLetter()));
		// Letters sort alphabetically and every "#" goes after them.
		assertEquals("aaaaaaabbbbbbcccccc##################", sorted.toString());

		CharIndexSortAdapter<CharIndex> adapter = new CharIndexSortAdapter<>();
		adapter.updateIndexerList(Arrays.asList(letter("a"), letter("b"), letter("b"), letter("#")));
		// Entries are a, b, b, #: section 'B' starts at position 1, the first b, and sections come
		// back in upper case.
		assertEquals(1, adapter.getPositionForSection('B'));
		assertEquals('B', adapter.getSectionForPosition(1));
		// Position 2 is the second b; its section 'B' maps back to position 1, plus one gives 2,
		// so a section always maps to its first entry.
		assertEquals(2, adapter.getPositionForSection(adapter.getSectionForPosition(2)) + 1);
	}

	/**
	 * Schema for the helper: table "notes" keyed by title, plus the SQL the creator runs to make,
	 * drop and fill it.
	 */
	static class NoteTable extends TableParam {
		NoteTable() {
			super("notes");
		}

		public String getMainKeyword() {
			return "title";
		}

		public String getTableSelectClause() {
			return "title = ?";
		}

		public String getTableCreatSQL() {
			return "CREATE TABLE notes (title TEXT PRIMARY KEY, body TEXT)";
		}

		public String getTableDropSQL() {
			return "DROP TABLE IF EXISTS notes";
		}

		public String getTableAddSQL() {
			return "insert into notes(title, body) values(?, ?)";
		}
	}

	/**
	 * Filled by column position: 0 is title and 1 is body, so queries must select the columns in
	 * that order.
	 */
	static class Note implements IDbQueryee {
		String title, body;

		public boolean setByCursor(Cursor cursor) {
			title = cursor.getString(0);
			body = cursor.getString(1);
			return true;
		}
	}

	/**
	 * Joins each row's body with a trailing space, so two rows give "changed again " and no rows
	 * give "".
	 */
	private static String bodies(List<IDbQueryee> rows) {
		StringBuilder sb = new StringBuilder();
		rows.forEach(r -> sb.append(((Note) r).body).append(' '));
		return sb.toString();
	}

	@Test
	public void sqliteHelperCreatesWritesAndSurvivesAnUpgrade() {
		TableParam notes = new NoteTable();
		// Version 1 creates the notes table from the listed params on first open.
		DBCreater v1 = new DBCreater(RuntimeEnvironment.getApplication(), "notes.db", 1, List.of(notes));
		DBTableAction table = new DBTableAction("notes", v1.getWritableDatabase());
		assertTrue(table.add(notes.getTableAddSQL(), new Object[] {"a", "first"}));
		assertTrue(table.execSQL(notes.getTableAddSQL(), new Object[] {"b", "second"}));
		assertTrue(table.update("update notes set body = ? where title = ?", new Object[] {"changed", "a"}));
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("body", "again");
		assertTrue(table.update(values, notes.getTableSelectClause(), new String[] {"b"}));
		String sql = notes.getTableQuerySQL(null, "title", "asc", 0);
		// With a null first argument and title ascending, both rows come back in the order a then
		// b.
		assertEquals("changed again ", bodies(table.query(sql, null, Note::new)));
		assertTrue(table.delete(notes.getTableSelectClause(), new String[] {"a"}));
		// After "a" is deleted, the query bound to "b" returns only b's body.
		assertEquals("again ", bodies(table.query(notes.getTableQuerySQL("title", "title", "desc", 1), new String[] {"b"}, Note::new)));
		v1.close();

		// Reopening notes.db at version 2 runs the upgrade; the old rows are expected to be gone,
		// but the table is still there for new inserts.
		DBCreater v2 = new DBCreater(RuntimeEnvironment.getApplication(), "notes.db", 2, List.of(notes));
		DBTableAction upgraded = new DBTableAction("notes", v2.getWritableDatabase());
		assertEquals("", bodies(upgraded.query(sql, null, Note::new)));
		assertTrue(upgraded.add(notes.getTableAddSQL(), new Object[] {"c", "third"}));
		v2.close();
	}

	@Test
	public void greenDaoSearchHistory() {
		SearchHistoryDbAction db = SearchHistoryDbAction.getInstance();
		// A null id lets greenDAO assign one on insert.
		SearchHistoryEntity entity = new SearchHistoryEntity(null, "cats", "ann", "2024-01-02 10:00");
		db.addTaskEntity(entity);
		// The entity is changed in place, and updateTaskEntity must rewrite that same row, since
		// exactly one row is expected afterwards.
		entity.setContent("2024-01-03 10:00");
		db.updateTaskEntity(entity);
		List<SearchHistoryEntity> rows = ((obdano.db.greendao.dao.DaoSession) db.getDaoSession()).getSearchHistoryDao().loadAll();
		assertEquals(1, rows.size());
		assertEquals("2024-01-03 10:00", rows.get(0).getContent());
		// The database folder is expected under the app's data directory, with a trailing slash.
		assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/databases/", db.getInDatabasePath());
	}

	/** a caller's unit: keeps every child text it is given */
	public static class Node extends ATreeXmlUnit {
		/**
		 * Child texts keyed by tag; a repeated tag keeps only its last text.
		 */
		final Map<String, String> values = new HashMap<>();

		/**
		 * True only for tags that setNodeValue has already stored.
		 */
		public boolean containsNode(String name) {
			return values.containsKey(name);
		}

		public boolean setNodeValue(String tag, String value) {
			values.put(tag, value);
			return true;
		}

		public String getNodeValue(String tag) {
			return values.get(tag);
		}
	}

	/**
	 * Gives the parser the unit class for the nodes it builds.
	 */
	static class TreeParser extends ATreeXmlParser {
		TreeParser() {
			super(Node.class);
		}
	}

	@Test
	public void xmlParsesIntoUnitsAndReportsTheEnd() throws Exception {
		String xml = "<root><item><name>x</name></item></root>";
		List<Integer> done = new ArrayList<>();
		// Collects the what of each message handled on the main looper.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				done.add(msg.what);
			}
		};
		TreeParser tree = new TreeParser();
		// 7 is the message code the parser sends when it finishes.
		tree.setCallbacker(handler, 7);
		XmlParserAction action = new XmlParserAction(tree);
		action.initParser();
		action.toParser(xml);
		// The end message is posted, so the main looper must run before it can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(7), done);
		// Tree shape: the result's first sub-unit is root, root holds item, and item holds one
		// unit carrying name = x.
		ATreeXmlUnit root = tree.getResult().getSubUnitByIndex(0);
		assertEquals(1, root.getSubUnitNum());
		ATreeXmlUnit item = root.getSubUnitByIndex(0);
		assertEquals(1, item.getSubUnitNum());
		assertEquals("x", item.getSubUnitByIndex(0).getNodeValue("name"));

		List<String> events = new ArrayList<>();
		// A flat parser that records each pull event as a string, to check the order of the
		// callbacks.
		AXmlParser flat = new AXmlParser() {
			public void setCallbacker(Handler h, int msg) {
			}

			public void startDocument(XmlPullParser p) {
				events.add("start");
			}

			public void startTag(XmlPullParser p) {
				try {
					// getAttributes throws a checked exception that this callback cannot declare,
					// so it is rethrown unchecked.
					events.add(p.getName() + getAttributes(p));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}

			public void handleText(XmlPullParser p) {
				events.add(p.getText());
			}

			public void endTag(XmlPullParser p) {
				events.add("/" + p.getName());
			}

			public void endDocument(XmlPullParser p) {
				events.add("end");
			}
		};
		// The same parser runs twice, once from a byte stream in UTF-8 and once from a Reader, and
		// both runs must give the same events.
		for (int i = 0; i < 2; i++) {
			XmlParserAction flatAction = new XmlParserAction(flat);
			flatAction.initParser();
			if (i == 0) {
				flatAction.toParser(new ByteArrayInputStream("<a k=' v '>t</a>".getBytes()), "UTF-8");
			} else {
				flatAction.toParser(new StringReader("<a k=' v '>t</a>"));
			}
		}
		// The attribute value ' v ' shows up as k=v inside braces, so the expected text has the
		// value trimmed and printed in map form.
		assertEquals(List.of("start", "a{k=v}", "t", "/a", "end", "start", "a{k=v}", "t", "/a", "end"), events);
		// A fresh writer is expected to hold only the XML declaration.
		assertEquals("<?xml version='1.0' encoding='UTF-8' ?>", new XmlWriterAction().getXmlString());
	}
}
