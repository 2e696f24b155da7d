/*
 * Base list adapter that holds its own item list and builds row views through three hooks that
 * subclasses implement. getView inflates a row when no recycled view is given, lets initItemView
 * build a holder in currItemView and stores that holder as the row's tag. For a recycled row,
 * setItemView restores currItemView from the tag. bindItemView then fills the row through
 * currItemView, so it depends on one of the other two hooks having just run for the same row.
 */
package obdano.view.adapter;

import obdano.AndrManagerFactory;
import obdano.SingletonContext;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class AMyItemsAdapter<T> extends ArrayAdapter<T> {
    public static final String TAG = "AMyItemsAdapter";

    public static final int SELECTED_ITEM_INVALID = -1;
    public static final int[] DEFAULT_PADDING = {2,2,2,2};
    public static final String KEY_POSITION = "position";

    public interface IAdapterItemOnClickListener{
        void onClickListener(Bundle bundle);
    }

    /**
     * Index that subclasses draw as selected; it starts at 0 because int fields default to zero.
     */
    protected int selectedItem;
    protected int selectedPosition = SELECTED_ITEM_INVALID;
    protected Context context = SingletonContext.getInstance();
    protected IAdapterItemOnClickListener clickListener;
    /**
     * Holder for the row being built; getView and the hooks share it, so it is valid only within
     * one getView call.
     */
    protected View currItemView;
    protected List<T> items;
    protected int layoutRId;

    public AMyItemsAdapter(int layoutRId, List<T> items){
        super(SingletonContext.getInstance(), layoutRId, items);
        this.layoutRId = layoutRId;
        this.items = items;
    }

    public void setClickListener(IAdapterItemOnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setSelectedItem(int selectedItem){
        this.selectedItem = selectedItem;
        this.notifyDataSetChanged();
    }

    public void removeItem(int position){
        // Removes from the same list object passed in, so the caller's list shrinks too; later
        // items shift down one place.
        this.items.remove(position);
        this.notifyDataSetChanged();
    }

    public void updateItems(List<T> items){
        // Only this field changes; getCount, getItem and the subclasses read it, not the parent
        // adapter's copy.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0:this.items.size();
    }

    @Override
    public T getItem(int i) {
        return this.items == null ? null:this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            AndrManagerFactory andrManaFactory = new AndrManagerFactory();
            view = andrManaFactory.getLayoutInflater().inflate(layoutRId, null);

            initItemView(view);
            // The tag lets a recycled row give back its holder without searching the views again.
            view.setTag(currItemView);
        }
        else {
            setItemView(view);
        }

        bindItemView(i, view);

        return view;
    }

    public abstract void bindItemView(int i, View view);

    public abstract void initItemView(View view);

    public abstract void setItemView(View view);
}
