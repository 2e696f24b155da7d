/*
 * Extends Holder with a BaseAdapter data source and an OnHolderListener for item clicks.
 */
package obdano.view.dialogplus;

import android.widget.BaseAdapter;

public interface HolderAdapter extends Holder {
    void setAdapter(BaseAdapter adapter);

    void setOnItemClickListener(OnHolderListener onItemClickListener);
}
