package obdano.view.calendarcard;

/**
 * Only a parameter type of the listener interfaces here.
 */
public class CardGridItem {
}
