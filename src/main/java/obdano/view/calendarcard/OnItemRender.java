/*
 * Callback contract that receives a CheckableLayout with its CardGridItem in onRender.
 */
package obdano.view.calendarcard;

public interface OnItemRender {
    abstract void onRender(CheckableLayout view, CardGridItem item);
}
