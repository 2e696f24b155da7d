/*
 * Item-click callback passing the item, its view and position, with no dialog reference.
 */
package obdano.view.dialogplus;

import android.view.View;

public interface OnHolderListener {
    public abstract void onItemClick(Object item, View view, int position);
}
