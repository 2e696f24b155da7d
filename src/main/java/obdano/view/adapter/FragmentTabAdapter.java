/*
 * Renders tab entries as rows with an icon and a title, and marks the entry at selectedItem as
 * checked. New rows wrap their text and image views in a FragmentTabView holder kept as the row's
 * tag. Binding sets the title from its string resource, then picks the checked or unchecked
 * drawable and text colour by comparing the row index with selectedItem.
 */
package obdano.view.adapter;

import obdano.view.FragmentTabView;
import obdano.view.param.FragmentTabParam;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdano.R;

import java.util.List;

public class FragmentTabAdapter extends AMyItemsAdapter<FragmentTabParam> {
    public static final String TAG = "FragmentTabAdapter";

    /**
     * Hides the base class array of the same name and values.
     */
    private static final int[] DEFAULT_PADDING = {2,2,2,2};

    /**
     * Same resource ids as the tab parameter builder exposes.
     */
    public static final int R_LAYOUT_VIEW = R.xml.view_fragment_tab;
    public static final int R_VIEW_ITEM_IMAGE = R.id.view_fragment_tab_bn_image;
    public static final int R_VIEW_ITEM_TITLE = R.id.view_fragment_tab_bn_title;


    public FragmentTabAdapter(List<FragmentTabParam> items){
        super(R_LAYOUT_VIEW, items);
    }

    @Override
    public void initItemView(View view) {
        TextView textItem = (TextView) view.findViewById(R_VIEW_ITEM_TITLE);
        ImageView imageItem = (ImageView) view.findViewById(R_VIEW_ITEM_IMAGE);

        this.currItemView = new FragmentTabView(context);
        ((FragmentTabView)this.currItemView).mText = textItem;
        ((FragmentTabView)this.currItemView).mImage = imageItem;
        ((FragmentTabView)this.currItemView).initLayoutParams(0,0, DEFAULT_PADDING);
    }

    @Override
    public void setItemView(View view) {
        this.currItemView = (FragmentTabView) view.getTag();
    }

    @Override
    public void bindItemView(int i, View view) {
        ((FragmentTabView)this.currItemView).mText.setText(this.items.get(i).getTitleRStr());

        // Example: with selectedItem 2, rows 0 and 1 get black text and unchecked icons, while row
        // 2 gets the orange text and checked icon; setSelectedItem redraws the rows.
        if(this.selectedItem != i) {
            ((FragmentTabView)this.currItemView).mText.setTextColor(Color.BLACK);
            ((FragmentTabView)this.currItemView).mImage.setImageResource(this.items.get(i).getUnheckedRDrawable());
        }
        else{
            ((FragmentTabView)this.currItemView).mText.setTextColor(Color.parseColor("#cc6600"));
            ((FragmentTabView)this.currItemView).mImage.setImageResource(this.items.get(i).getCheckedRDrawable());
        }
    }
}
