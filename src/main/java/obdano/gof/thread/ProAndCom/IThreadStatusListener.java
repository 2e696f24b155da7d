package obdano.gof.thread.ProAndCom;

public interface IThreadStatusListener<T> {

	public static final int THREAD_STATUS_TO_RUN = 0;
	
	public static final int THREAD_STATUS_RUNNING = 1;
	
	public static final int THREAD_STATUS_SLEEPING = 2;
	
	public boolean initListener();
	
	/**
	 * listen to the working status of a single thread
	 * 
	 * @param status one of the THREAD_STATUS_* values
	 * @param param
	 */
	public void listenStatus(int status, T param);
	
}
