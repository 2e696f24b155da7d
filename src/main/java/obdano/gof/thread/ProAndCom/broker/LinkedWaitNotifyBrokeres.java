/*
 * Fixed-capacity circular FIFO buffer guarded by the object's monitor. put() and take() are
 * synchronized and wait while the buffer is full or empty. Each calls notifyAll() after a change,
 * so producers and consumers waiting on the same monitor recheck their conditions. queueHead is
 * the next slot to read and queueTail the next slot to write. currSize tells full apart from empty
 * when the two indices are equal.
 */
package obdano.gof.thread.ProAndCom.broker;

import obdano.gof.thread.ProAndCom.IBroker;

/**
 * 通过synchronized、wait、notifyAll()实现多线程同步存取功能的经纪人<br>
 */
public class LinkedWaitNotifyBrokeres<T> implements IBroker<T> {
    private static final String TAG = "LinkedWaitNotifyBrokeres";

    private int thresholdSize = 0;
    private Object[] elements;
    private int upSize;
    private int queueHead;
    private int queueTail;
    /**
     * volatile so that getCurrSize() and checkHold(), which run without the monitor, see the
     * latest count.
     */
    private volatile int currSize;

    public LinkedWaitNotifyBrokeres(int maxSize) {
        this.elements = new Object[maxSize];
        this.upSize = maxSize;
        queueHead = 0;
        queueTail = 0;
        currSize = 0;
    }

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
    public int getCurrSize() throws InterruptedException {
        return currSize;
    }

    @Override
    public int getUpperSize() throws InterruptedException {
        return upSize;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized T take() throws InterruptedException {
        while (currSize == 0) {
            wait();
        }
        T dataUnit = (T) elements[queueHead];
        queueHead++;
        currSize--;
        // queueHead reached the end of the queue, reset it
        if (queueHead == elements.length) {
            // Wrap-around example: with maxSize 3, reading slot 2 moves queueHead to 3, which
            // resets it to 0, so the next read comes from the first slot.
            queueHead = 0;
        }
        this.notifyAll();
        return dataUnit;
    }

    @Override
    public synchronized void put(T t) throws InterruptedException {
        while (currSize == elements.length) {
            wait();
        }
        elements[queueTail] = t;
        queueTail++;
        currSize++;
        // queueTail reached the end of the queue, reset it
        if (queueTail == elements.length) {
            queueTail = 0;
        }
        this.notifyAll();
    }

    @Override
    public synchronized void clear() throws InterruptedException {
        java.util.Arrays.fill(elements, null);
        queueHead = 0;
        queueTail = 0;
        currSize = 0;
        this.notifyAll();
    }
}
