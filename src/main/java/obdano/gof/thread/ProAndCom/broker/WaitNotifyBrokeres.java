/*
 * Fixed-capacity buffer that behaves as a stack: put() writes at index and take() returns the most
 * recently put item, so items come out in reverse order of arrival. Both methods are synchronized
 * on the instance, wait while the buffer is full or empty, and call notifyAll() after each change.
 * index is both the count of stored items and the next free slot.
 */
package obdano.gof.thread.ProAndCom.broker;

import obdano.Logcat;
import obdano.gof.thread.ProAndCom.IBroker;

/**
 * 通过synchronized、wait、notifyAll()实现多线程同步存取功能的经纪人<br>
 */
public class WaitNotifyBrokeres<T> implements IBroker<T> {
    private static final String TAG = "WaitNotifyBrokeres";

    private int thresholdSize = 0;
    private int index = 0;
    private int upSize = 0;
    private T[] data;

    @SuppressWarnings("unchecked")
    public WaitNotifyBrokeres(int maxSize) {
        this.upSize = maxSize;
        data = (T[]) new Object[maxSize];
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
        return index;
    }

    @Override
    public int getUpperSize() {
        return this.upSize;
    }

    @Override
    public synchronized T take() throws InterruptedException {
        while (index == 0) {
            Logcat.d(TAG, "to take, but wait ");
            this.wait();
        }
        // Decrement first, because index points one past the top: with index 2 the item returned
        // is data[1].
        index--;
        T dataUnit = data[index];
        this.notifyAll();
        return dataUnit;
    }

    @Override
    public synchronized void put(T t) throws InterruptedException {
        while (index == upSize) {
            Logcat.d(TAG, "to put, but wait ");
            this.wait();
        }
        data[index] = t;
        index++;
        this.notifyAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void clear() throws InterruptedException {
        // keep a usable buffer so later put()/take() still work
        data = (T[]) new Object[upSize];
        index = 0;
        // notifyAll() wakes putters blocked on a full buffer, since all slots are free again.
        this.notifyAll();
    }
}
