/*
 * Lists plain strings, one per row in a single text view. New rows wrap the found text view in a
 * SimpleView holder stored as the row's tag, recycled rows reuse that holder, and binding writes
 * the string at the row index.
 */
package obdano.view.adapter;

import obdano.SingletonContext;
import obdano.view.SimpleView;

import android.view.View;
import android.widget.TextView;

import com.obdano.R;

import java.util.List;

public class SimpleAdapter extends AMyItemsAdapter<String>{
    public static final String TAG = SimpleAdapter.class.getSimpleName();

    public SimpleAdapter(List<String> items){
        this(R.xml.simple_list_item_text, items);
    }

    public SimpleAdapter(int layoutRId, List<String> items){
        super(layoutRId, items);
        this.context = SingletonContext.getInstance();
    }

    @Override
    public void setItemView(View view) {
        currItemView = (SimpleView) view.getTag();
    }

    @Override
    public void bindItemView(int i, View view) {
        ((SimpleView)currItemView).mTitleView.setText(this.items.get(i));
    }

    @Override
    public void initItemView(View view) {
        TextView titleItem = (TextView) view.findViewById(R.id.simple_list_item_text_textview);

        // Unlike the other adapters, this holder gets no layout parameters.
        currItemView = new SimpleView(context);
        ((SimpleView)currItemView).mTitleView = titleItem;
    }
}
