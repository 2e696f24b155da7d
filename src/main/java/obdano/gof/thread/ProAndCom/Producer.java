/*
 * A Runnable repeatedly pulls items from the sourcer's get and puts each non-null one into the
 * broker, until the volatile finish flag is set from another thread. While paused it only sleeps
 * for sleepTime. Null items are skipped with a log line, and any exception, including
 * interruption, is printed and ends the loop.
 */
package obdano.gof.thread.ProAndCom;

import obdano.Logcat;

public class Producer<T> implements Runnable {
	
	private static final String TAG = "Producer";
	
	private ISourcer<T> sourcer;
	
	private final IBroker<T> broker;
	
	private volatile boolean finishFlag;
	
	private volatile boolean pausedFlag;

	private long sleepTime;
	
	{
		sleepTime = 0;
	}
	
	public Producer(ISourcer<T> sourcer, IBroker<T> broker){
		this.sourcer = sourcer;
		this.broker = broker;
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
				if(pausedFlag){
					if(sleepTime > 0){
						Thread.sleep(sleepTime);
					}
				}else{
					data = sourcer.get();
					if( data != null) {
						broker.put(data);
					}else{
						Logcat.d(TAG, "data is null");
						continue;
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
