/*
 * Item-click callback that also gets the owning DialogPlus with the item, view and position.
 */
package obdano.view.dialogplus;

import android.view.View;

public interface OnItemClickListener {
    public abstract void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
