/*
 * Base for observers that react to a change through onChange.
 */
package obdano.gof.observer;

public abstract class MyObserver {
	
	private static final String TAG = "MyObserver";

	public abstract void onChange();
	
}
