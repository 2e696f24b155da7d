/*
 * Shows title/value rows and supports case-insensitive substring search on titles. The filter
 * keeps an unfiltered copy of the rows and searches that copy each time. Publishing replaces the
 * displayed items with the result, and the copy is what lets a cleared query bring every row back.
 * updateItems drops the copy so the next search starts from the new rows.
 */
package obdano.view.adapter;

import obdano.SingletonContext;
import obdano.math.StringAction;
import obdano.view.TitleValueView;
import obdano.view.param.TitleValueParam;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.obdano.R;

import java.util.ArrayList;
import java.util.List;

public class TitleValueAdapter extends AMyItemsAdapter<TitleValueParam> implements Filterable {
    public static final String TAG = "TitleValueAdapter";

    private ItemsFilter mFilter;
    /**
     * Guards copiedItems between the filter, which runs performFiltering on a worker thread, and
     * updateItems on the caller's thread.
     */
    private final Object mLock = new Object();
    /**
     * Snapshot of the unfiltered rows, taken on the first filtering after construction or
     * updateItems. Every later filter searches this snapshot.
     */
    private List<TitleValueParam> copiedItems;

    public TitleValueAdapter(List<TitleValueParam> items){
        this(R.xml.view_title_value_hori, items);
    }

    public TitleValueAdapter(int layoutRId, List<TitleValueParam> items){
        super(layoutRId, items);
        this.context = SingletonContext.getInstance();
    }

    @Override
    public void updateItems(List<TitleValueParam> items) {
        synchronized (mLock) {
            // Without this, later searches would keep returning rows from the old list.
            copiedItems = null;
        }
        super.updateItems(items);
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first request and reused after that.
        if (mFilter == null) {
            mFilter = new ItemsFilter();
        }
        return mFilter;
    }

    @Override
    public void initItemView(View view) {
        TextView titleItem = (TextView) view.findViewById(R.id.view_title_value_itemname);
        TextView valueItem = (TextView) view.findViewById(R.id.view_title_value_itemvalue);

        currItemView = new TitleValueView(context);
        ((TitleValueView)currItemView).mTitle = titleItem;
        ((TitleValueView)currItemView).mValue = valueItem;
        ((TitleValueView)currItemView).initLayoutParams(0,0, DEFAULT_PADDING);
    }

    @Override
    public void setItemView(View view) {
        currItemView = (TitleValueView) view.getTag();
    }

    @Override
    public void bindItemView(int i, View view) {
        ((TitleValueView)currItemView).mTitle.setText(this.items.get(i).getTitle());
        ((TitleValueView)currItemView).mValue.setText(this.items.get(i).getValue());
    }

    /**执行模糊检索的外部get调用方法**/
    protected class ItemsFilter extends Filter {

        /**执行模糊检索的方法**/
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (copiedItems == null) {
                synchronized (mLock) {
                    // Copies the list currently shown, which after updateItems is the new list.
                    copiedItems = new ArrayList<>(items);
                }
            }

            // prefix must not be null, since toString is called on it; a query that
            // StringAction.isAvailable rejects shows every copied row.
            if (!StringAction.isAvailable(prefix.toString())) {
                synchronized (mLock) {
                    // Hands over the copy itself, so the adapter then displays copiedItems
                    // directly.
                    results.values = copiedItems;
                    results.count = copiedItems.size();
                }
            } else {
                final List<TitleValueParam> filteredArrList = new ArrayList<>();
                String prefixString = StringAction.toLowerCase(prefix.toString());

                // 在原始数据中检索
                for (int i = 0; i < copiedItems.size(); i++) {
                    final TitleValueParam item = copiedItems.get(i);
                    final String itemName = StringAction.toLowerCase(item.getTitle());    //转成小写

                    if (itemName.contains(prefixString)) {
                        filteredArrList.add(item);
                    }
                }

                results.values = filteredArrList;
                results.count = filteredArrList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // The shown list becomes the result, and getCount and getItem follow it from now on.
            items = (ArrayList<TitleValueParam>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // An empty result invalidates the data set instead of just refreshing the rows.
                notifyDataSetInvalidated();
            }
        }

    }
}
