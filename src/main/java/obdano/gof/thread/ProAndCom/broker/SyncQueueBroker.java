/*
 * Direct hand-off over a SynchronousQueue: put() blocks until a take() receives the item, so
 * nothing is stored between them. The queue's own size is always zero, so offered is raised before
 * put() blocks and lowered after take() returns. getCurrSize() and checkHold() read that count,
 * and getUpperSize() reports 1.
 */
package obdano.gof.thread.ProAndCom.broker;

import obdano.Logcat;
import obdano.gof.thread.ProAndCom.IBroker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通道内没有任何容量的缓冲工具<br>
 *
 */
public class SyncQueueBroker<T> implements IBroker<T> {
    private static final String TAG = "SyncQueueBroker";

    private int thresholdSize = 0;
    /**
     * SynchronousQueue holds no element, so getCurrSize() counts the items on offer: the puts
     * that have begun and whose item no take() has received yet.
     */
    private final BlockingQueue<T> queue = new SynchronousQueue<T>();
    private final AtomicInteger offered = new AtomicInteger();

    @Override
    public boolean checkHold() throws InterruptedException {
        int size = this.getCurrSize();
        return size < thresholdSize;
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
    public void put(T t) throws InterruptedException {
        Logcat.d(TAG, "to put");
        offered.incrementAndGet();
        // Blocks here until a consumer arrives; the count was raised first, so a waiting putter
        // already counts as one item on offer.
        queue.put(t);
    }

    @Override
    public int getCurrSize() throws InterruptedException {
        return offered.get();
    }

    @Override
    public int getUpperSize() {
        return 1;
    }

    @Override
    public T take() throws InterruptedException {
        Logcat.d(TAG, "to take");
        T taken = queue.take();
        offered.decrementAndGet();
        return taken;
    }

    @Override
    public void clear() throws InterruptedException {
        // A SynchronousQueue holds no elements, so clearing it does not release a blocked putter
        // and leaves offered unchanged.
        queue.clear();
    }

}
