package obdano.gof.thread.ProAndCom;

public interface ISourcer<T> {

	/**
	 * get data from resource
	 * 
	 * @return the data, or null if there is none
	 */
	public T get();
	
	/**
	 * deal with input data
	 * 
	 * @param data
	 */
	public void handle(T data);
	
}
