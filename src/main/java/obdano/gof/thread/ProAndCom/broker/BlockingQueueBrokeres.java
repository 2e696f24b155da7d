/*
 * Adapts a java.util.concurrent BlockingQueue to the IBroker interface. Producers and consumers
 * block in put() and take() on the queue itself, and this class adds only size bookkeeping.
 * upperSize records the capacity, and thresholdSize is the level below which checkHold() reports
 * true.
 */
package obdano.gof.thread.ProAndCom.broker;

import obdano.gof.thread.ProAndCom.IBroker;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 通过BlockingQueue实现存取功能的经纪人<br>
 */
public class BlockingQueueBrokeres<T> implements IBroker<T> {
    private static final String TAG = "BlockingQueueBrokeres";
    private int upperSize = 0;
    private int thresholdSize = 0;
    private final BlockingQueue<T> queue;

    public BlockingQueueBrokeres(int upperSize, int thresholdSize) {
        this.upperSize = upperSize;
        queue = new ArrayBlockingQueue<T>(upperSize);
        setThresholdSize(thresholdSize);
    }

    public BlockingQueueBrokeres(BlockingQueue<T> queue) {
        this.queue = queue;
        // Capacity is derived from the supplied queue: an ArrayBlockingQueue of 10 holding 3 items
        // gives 3 + 7 = 10. This constructor leaves thresholdSize at 0, so checkHold() stays false
        // until setThresholdSize() is called.
        this.upperSize = queue.size() + queue.remainingCapacity();
    }

    @Override
    public void setThresholdSize(int  thresholdSize) {
        this.thresholdSize = thresholdSize;
    }

    @Override
    public int getThresholdSize() throws InterruptedException {
        return this.thresholdSize;
    }

    @Override
    public int  getCurrSize() throws InterruptedException {
        return queue.size();
    }

    @Override
    public int getUpperSize() throws InterruptedException {
        return upperSize;
    }

    @Override
    public boolean checkHold() throws InterruptedException {
        int size = this.getCurrSize();
        return size < thresholdSize;
    }

    @Override
    public void put(T t) throws InterruptedException {
        queue.put(t);
    }

    @Override
    public T take() throws InterruptedException {
        return queue.take();
    }

    @Override
    public void clear() throws InterruptedException {
        queue.clear();
    }
}
