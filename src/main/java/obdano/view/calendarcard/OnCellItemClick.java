/*
 * Callback contract that hands a listener the clicked View together with its CardGridItem.
 */
package obdano.view.calendarcard;

import android.view.View;

public interface OnCellItemClick {
    abstract void onCellClick(View view, CardGridItem item);
}
