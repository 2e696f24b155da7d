/*
 * Adapts a list of CharIndex entries into letter sections. The whole list is swapped in by
 * updateIndexerList, and a section number is the char code of an entry's upper-cased first index
 * letter.
 */
package obdano.chinese;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.List;
import java.util.Locale;

/**
 * @Title: CharIndexSortAdapter.java
 * @Description: BaseAdapter for indexer and sort
 * 
 */

public class CharIndexSortAdapter<T extends CharIndex> extends BaseAdapter implements
		SectionIndexer {

	public static final String TAG = "IndexerSortAdapter";

	private List<T> indexerList;

	/**
	 * Keeps the given list itself, then notifies observers so that views reload. A null list makes
	 * getCount return 0.
	 */
	public void updateIndexerList(List<T> list) {
		this.indexerList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return indexerList == null ? 0 : indexerList.size();
	}

	@Override
	public T getItem(int position) {
		return indexerList == null ? null : indexerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	// 根据字母索引来获取其位置
	@Override
	public int getPositionForSection(int section) {
		// Scans in order and returns the first entry whose upper-cased first letter equals the
		// section code. For example, section 65 finds the first entry indexed "A" or "a", and no
		// match falls back to 0.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = indexerList.get(i).getIndexLetter();
			char firstChar = sortStr.toUpperCase(Locale.getDefault()).charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the char code of the first letter upper-cased, as
		// getPositionForSection matches it: "B" and "b" give 66.
		return indexerList == null ? 0 : indexerList.get(position).getIndexLetter().toUpperCase(Locale.getDefault()).charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
