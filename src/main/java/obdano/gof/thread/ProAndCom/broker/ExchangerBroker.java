package obdano.gof.thread.ProAndCom.broker;

import obdano.Logcat;
import obdano.gof.thread.ProAndCom.IBroker;

import java.util.concurrent.Exchanger;

/**
 * Exchanger是线程间交换同步数据使用<br>
 */
public class ExchangerBroker<T> implements IBroker<T> {
    private static final String TAG = "SyncQueueBroker";

    private T data;
    private int thresholdSize = 0;
    private final Exchanger<T> exchanger = new Exchanger<T>();

    @Override
    public boolean checkHold() throws InterruptedException {
        return getCurrSize() < thresholdSize;
    }

    @Override
    public void setThresholdSize( int  thresholdSize) throws InterruptedException {
        this.thresholdSize = thresholdSize;
    }

    @Override
    public int getThresholdSize() throws InterruptedException {
        return thresholdSize;
    }

    @Override
    public int getCurrSize() throws InterruptedException {
        // A hand-off holds nothing, but take() waits for the producer's put(), so one item
        // always counts as ready for the consumer.
        return 1;
    }

    @Override
    public int getUpperSize() throws InterruptedException {
        return 1;
    }

    public void put(T t) throws InterruptedException {
        Logcat.d(TAG, "to put");
        // Blocks until another thread calls exchange, then stores whatever that thread offered.
        // The Exchanger pairs any two callers, so two put() calls can meet each other.
        data = exchanger.exchange(t);
    }

    public T take() throws InterruptedException {
        Logcat.d(TAG, "to take");
        // Blocks until a partner arrives, offers the current data and returns what the partner
        // passed in.
        return exchanger.exchange(data);
    }

    @Override
    public void clear() throws InterruptedException {
        data = null;
    }

}
