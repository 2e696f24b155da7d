/*
 * A buffer contract shared between Producer, which calls put, and Consumer, which calls checkHold,
 * getCurrSize and take; every method declares InterruptedException.
 */
package obdano.gof.thread.ProAndCom;

public interface IBroker<T> {

	public void setThresholdSize(int count) throws InterruptedException;
	
	public int getThresholdSize() throws InterruptedException;
	
	public int getUpperSize() throws InterruptedException;
	
	public int getCurrSize() throws InterruptedException;
	
	public boolean checkHold() throws InterruptedException;
	
	public void clear() throws InterruptedException;
	
	public T take() throws InterruptedException;

	public void put(T data) throws InterruptedException;

}
