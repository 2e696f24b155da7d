/*
 * Keeps a registry of observers of any type for subclasses, which decide in toNotify how to notify
 * them. Registration rejects null and duplicates, and removal rejects null and unregistered
 * observers, each with IllegalArgumentException.
 */
package obdano.gof.observer;

import java.util.ArrayList;

public abstract class MyObservable<T> {
	
	private static final String TAG = "MyObservable";

	/**
	 * Every change in this class locks on this list itself.
	 */
	protected final ArrayList<T> observersList;
	
	{
		observersList = new ArrayList<T>();
	}
	
	public abstract void toNotify();
	
	public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer of "
                    + observer + " is null.");
        }
        synchronized(observersList) {
            // contains uses equals, so two distinct but equal observers count as a duplicate.
            if (observersList.contains(observer)) {
                throw new IllegalArgumentException("The observer of " + observer
                        + " is already registered.");
            }
            observersList.add(observer);
        }
    }

    public void unregisterObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer of "
                    + observer + " is null.");
        }
        synchronized(observersList) {
            // The entry is found by equals, and since duplicates are refused at registration there
            // is at most one match to remove.
            int index = observersList.indexOf(observer);
            if (index == -1) {
                throw new IllegalArgumentException("The observer of " + observer
                        + " was not registered.");
            }
            observersList.remove(index);
        }
    }

    public void unregisterAll() {
        synchronized(observersList) {
        	observersList.clear();
        }
    }
}
