/*
 * Callback contract handed a SwipeMenu in create.
 */
package obdano.view.swipmenulistview;

public interface SwipeMenuCreator {

    public abstract void create(SwipeMenu menu);
}
