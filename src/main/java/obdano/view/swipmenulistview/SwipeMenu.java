package obdano.view.swipmenulistview;

/**
 * Only a parameter type of the listener interfaces here.
 */
public class SwipeMenu {
}
