/*
 * Pairs a putting thread with a taking thread through an Exchanger: put() offers its item and
 * blocks until take() offers data, and each side receives the other's object. offered is raised
 * before put() blocks and lowered after take() returns. As a result, getCurrSize() and checkHold()
 * report pending hand-offs rather than stored items.
 */
package obdano.gof.thread.ProAndCom.broker;

import obdano.Logcat;
import obdano.gof.thread.ProAndCom.IBroker;

import java.util.concurrent.Exchanger;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Exchanger是线程间交换同步数据使用<br>
 */
public class ExchangerBroker<T> implements IBroker<T> {
    private static final String TAG = "SyncQueueBroker";

    private T data;
    private int thresholdSize = 0;
    private final Exchanger<T> exchanger = new Exchanger<T>();
    /** puts that have begun and whose item no take() has received yet */
    private final AtomicInteger offered = new AtomicInteger();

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
        // A hand-off holds nothing: the items on offer are the puts waiting for a take().
        return offered.get();
    }

    @Override
    public int getUpperSize() throws InterruptedException {
        return 1;
    }

    public void put(T t) throws InterruptedException {
        Logcat.d(TAG, "to put");
        offered.incrementAndGet();
        // The putter receives whatever take() passed in, which is the current value of data, and
        // stores it back into data.
        data = exchanger.exchange(t);
    }

    public T take() throws InterruptedException {
        Logcat.d(TAG, "to take");
        T taken = exchanger.exchange(data);
        offered.decrementAndGet();
        return taken;
    }

    @Override
    public void clear() throws InterruptedException {
        data = null;
    }

}
