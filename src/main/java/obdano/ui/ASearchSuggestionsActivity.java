/*
 * Provides a search screen that records each query in a search-history table and shows past
 * queries as a filterable list. Subclasses name the history database and table and supply
 * recordTableAction, which initSearchSuggestionsTableAction must assign before listSearchedRecord
 * runs in onCreate. Submitting text or tapping a row goes through toSearch, which stores a
 * SearchHistoryInfo stamped with the current time and then passes it to startSearch. The list and
 * the clear button's visibility are rebuilt on creation, on every resume and after clearing.
 */
package obdano.ui;

import obdano.Logcat;
import obdano.db.IDbQueryee;
import obdano.db.TableParam;
import obdano.db.table.example.ISearchSuggestionsTableAction;
import obdano.db.table.example.SearchHistoryInfo;
import obdano.db.table.example.SearchHistoryTableAction;
import obdano.time.DateAction;
import obdano.view.adapter.TitleValueAdapter;
import obdano.view.param.TitleValueParam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.obdano.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ASearchSuggestionsActivity extends Activity implements
		SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	public static final String TAG = "SearchSuggestionsActivity";

	protected SearchView searchview;
	protected ListView resultListView;
	protected Button clearHistoryBn;
	protected SearchHistoryTableAction dbAction;
	protected TitleValueAdapter arrayAdapter;
	protected List<TitleValueParam> searchHistoryList;
	protected ISearchSuggestionsTableAction recordTableAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);

		searchview = (SearchView) findViewById(R.id.activity_search_searchview);
		resultListView = (ListView) findViewById(R.id.activity_search_listView);
		clearHistoryBn = (Button) findViewById(R.id.activity_search_clear);

		initSearchView();
		// dbAction must exist before filteredSearchHistory reads the history through it below.
		dbAction = new SearchHistoryTableAction(getSearchTableName(),getSearchTableParam(),getSearchDBName(),getSearchDBVersion());
		initSearchSuggestionsTableAction();

		// Starts with no items; filteredSearchHistory fills it before the list is bound.
		arrayAdapter = new TitleValueAdapter(null);

		filteredSearchHistory();
		ifVisibleClearBn();

		resultListView.setAdapter(arrayAdapter);
		resultListView.setTextFilterEnabled(true);
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int numPosition, long id) {
				// Tapping a row searches again by its title, which also adds a new history record.
				toSearch(arrayAdapter.getItem(numPosition).getTitle());
			}
		});
		if (searchHistoryList.size()>0){
			clearHistoryBn.setVisibility(View.VISIBLE);
		}
		clearHistoryBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After every row is deleted the list is reloaded, so it shows empty, and the
				// button hides itself.
				dbAction.deleteAll();
				filteredSearchHistory();
				clearHistoryBn.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		filteredSearchHistory();
		ifVisibleClearBn();
	}

	@Override
	public boolean onClose() {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		arrayAdapter.getFilter().filter(newText);
		// Returning false keeps the SearchView's default handling; the adapter's filter narrows
		// the shown rows to match the typed text.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Logcat.d(TAG, "onQueryTextSubmit");
		toSearch(query);
		return true;
	}

	@Override
	public boolean onSearchRequested() {
		return true;
	}
	public List<TitleValueParam> listSearchedRecord() {
		List<IDbQueryee> searchHistoryList = dbAction
				.listSearchHistories(0, "asc");
		List<TitleValueParam> titleValueList = new ArrayList<TitleValueParam>();
		for (IDbQueryee searchHistory : searchHistoryList) {
			Object recordInfo = recordTableAction
					.queryByTitle(((SearchHistoryInfo) searchHistory).getTitle());
			if (recordInfo != null) {
				// The lookup result is cast, so recordTableAction must return a TitleValueParam or
				// null.
				titleValueList.add((TitleValueParam) recordInfo);
			} else {
				TitleValueParam tmp = new TitleValueParam();
				tmp.setTitle(((SearchHistoryInfo) searchHistory).getTitle());
				tmp.setValue(((SearchHistoryInfo) searchHistory).getValue());
				titleValueList.add(tmp);
			}
		}
		return titleValueList;
	}
	protected abstract String getSearchTableName();
	protected abstract TableParam getSearchTableParam();
	protected abstract String getSearchDBName();
	protected abstract int getSearchDBVersion();
	protected abstract void initSearchSuggestionsTableAction();

	protected abstract void startSearch(SearchHistoryInfo searchHistory) ;
	protected SearchHistoryInfo convert2SearchHistory(String query){
		SearchHistoryInfo searchHistory = new SearchHistoryInfo();
		searchHistory.setTitle(query);
		// Left empty, so a history row without a matching record shows an empty value.
		searchHistory.setValue("");
		// Stored time is zero-padded, so sorting the text column sorts by time.
		searchHistory.setContent(new DateAction().getTimeOfNow(DateAction.FORMAT_YYYY_MM_DD_HH_MM_SS));
		return searchHistory;
	}
	protected void initSearchView() {
		searchview.setIconifiedByDefault(false);
		searchview.setSubmitButtonEnabled(true);
		searchview.setOnQueryTextListener(this);
		searchview.setOnCloseListener(this);
	}
	private void toSearch(String query) {
		SearchHistoryInfo searchHistory = convert2SearchHistory(query);
		dbAction.add(searchHistory);
		// The record is stored before startSearch runs, so the query stays in history even if the
		// subclass's search throws.
		startSearch(searchHistory);
	}
	private void filteredSearchHistory(){
		searchHistoryList = listSearchedRecord();
		arrayAdapter.updateItems(searchHistoryList);
	}
	private void ifVisibleClearBn(){
		// Only visibility changes here; the button's click behavior is attached once in onCreate.
		if (searchHistoryList.size()>0){
			clearHistoryBn.setVisibility(View.VISIBLE);
		}
		else {
			clearHistoryBn.setVisibility(View.GONE);
		}

	}
}
