/*
 * A Runnable takes items from a broker and hands each non-null one to the sourcer's handle,
 * reporting status changes to a listener. It starts in a buffering state: while broker.checkHold()
 * returns true it reports SLEEPING, sleeps and retries, and once that returns false it takes items
 * until the broker is empty, then buffers again. The finish and paused flags are volatile so
 * another thread can stop or pause the loop, and any exception is printed and ends run.
 */
package obdano.gof.thread.ProAndCom;

import obdano.Logcat;

public class Consumer<T, E> implements Runnable {
	
	private static final String TAG = "Consumer";

	private ISourcer<T> sourcer;
	
	private IThreadStatusListener<E> threadListener;
	
	private final IBroker<T> broker;

	private volatile boolean finishFlag;
	
	private volatile boolean pausedFlag;
	
	/**
	 * True while waiting for the broker to fill; it starts true and is set again whenever the
	 * broker runs empty.
	 */
	private boolean toBuffer;
	
	private int preStatus;
	
	private long sleepTime;
	
	{
		preStatus = IThreadStatusListener.THREAD_STATUS_TO_RUN;
		sleepTime = 0;
		toBuffer = true;
	}
	
	public Consumer(ISourcer<T> sourcer, IBroker<T> broker){
		this.sourcer = sourcer;
		this.broker = broker;
	}
	
	public void setThreadListener(IThreadStatusListener<E> listener){
		threadListener = listener;
	}
	
	public boolean setSleepTimeByMs(long msTime){
		if(msTime > 0){
			sleepTime = msTime;
			return true;
		}
		return false;
	}
	
	public void setFinishFlag(boolean flag){
		finishFlag = flag;
	}
	
	public void setPausedFlag(boolean flag){
		pausedFlag = flag;
	}
	
	@Override
	public void run() {
		T data = null;
		try {
			while(!finishFlag){
				if(pausedFlag || toBuffer){
					if(pausedFlag) {
						preStatus = IThreadStatusListener.THREAD_STATUS_SLEEPING;
						if(sleepTime > 0){
							Thread.sleep(sleepTime);
						}
					}
					if(toBuffer){
						// wait until the broker holds enough data
						if(broker.checkHold()){
							preStatus = IThreadStatusListener.THREAD_STATUS_SLEEPING;
							// threadListener must be set before run, since listenStatus is called
							// here without a null check.
							threadListener.listenStatus(preStatus, null);
							if(sleepTime > 0){
								Thread.sleep(sleepTime);
							}
							continue;
						}
					}
					toBuffer = false;
				}else{
					// TO_RUN is reported once when taking starts again, then the consumer is RUNNING
					// until it goes back to sleeping.
					if(preStatus != IThreadStatusListener.THREAD_STATUS_RUNNING){
						preStatus = IThreadStatusListener.THREAD_STATUS_TO_RUN;
						threadListener.listenStatus(preStatus, null);
						preStatus = IThreadStatusListener.THREAD_STATUS_RUNNING;
					}
					if(broker.getCurrSize() == 0){
						toBuffer = true;
						continue;
					}
					data  = broker.take();
					if( data != null) {
						sourcer.handle(data);
					}else{
						Logcat.d(TAG, "data is null");
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
