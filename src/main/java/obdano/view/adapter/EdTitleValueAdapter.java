/*
 * Shows title/value pairs as rows with a text label and an editable field. Each new row gets an
 * EdTitleValueView holder wrapping the row's two found views. Recycled rows get the holder back
 * from their tag, and binding copies the pair's title and value into it.
 */
package obdano.view.adapter;

import obdano.SingletonContext;
import obdano.view.EdTitleValueView;
import obdano.view.param.TitleValueParam;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdano.R;

import java.util.List;

public class EdTitleValueAdapter extends AMyItemsAdapter<TitleValueParam>{
    public static final String TAG = EdTitleValueAdapter.class.getSimpleName();

    public EdTitleValueAdapter(List<TitleValueParam> items){
        // Defaults to the horizontal edit layout.
        this(R.xml.view_edit_title_value_hori, items);
    }

    public EdTitleValueAdapter(int layoutRId, List<TitleValueParam> items){
        super(layoutRId, items);
        // Assigns the same shared context that the base class field already holds.
        this.context = SingletonContext.getInstance();
    }

    @Override
    public void setItemView(View view) {
        currItemView = (EdTitleValueView) view.getTag();
    }

    @Override
    public void bindItemView(int i, View view) {
        ((EdTitleValueView)currItemView).mTitleView.setText(this.items.get(i).getTitle());
        ((EdTitleValueView)currItemView).mValueView.setText(this.items.get(i).getValue());
    }

    @Override
    public void initItemView(View view) {
        TextView titleItem = (TextView) view.findViewById(R.id.view_title_value_itemname);
        // Both ids must exist in the layout; a missing one yields null, and binding would then
        // fail on that row.
        EditText valueItem = (EditText) view.findViewById(R.id.view_title_value_itemvalue);

        // The holder is a separate view object that only keeps references to the row's found
        // views.
        currItemView = new EdTitleValueView(context);
        ((EdTitleValueView)currItemView).mTitleView = titleItem;
        ((EdTitleValueView)currItemView).mValueView = valueItem;
        ((EdTitleValueView)currItemView).initLayoutParams(0,0, DEFAULT_PADDING);
    }
}
