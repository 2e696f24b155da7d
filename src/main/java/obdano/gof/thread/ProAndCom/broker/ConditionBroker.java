/*
 * Single-slot hand-off guarded by one ReentrantLock. put() waits on emptyState while the slot is
 * occupied, stores the item and signals fullState; take() waits on fullState while the slot is
 * empty, clears it and signals emptyState. ifEmpty is the flag both wait loops test, so capacity
 * is one and getCurrSize() is 0 or 1. Exceptions inside the locked section, including interruption
 * while waiting, are printed rather than rethrown, and the lock is released in finally. If take()
 * is interrupted before it takes an item, it returns null.
 */
package obdano.gof.thread.ProAndCom.broker;

import obdano.Logcat;
import obdano.gof.thread.ProAndCom.IBroker;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ConditionBroker<T> implements IBroker<T> {
    private static final String TAG = "ConditionBroker";

    private T data;
    private int thresholdSize = 0;
    /**
     * True while the slot holds nothing; put(), take() and clear() change it only while holding
     * lock.
     */
    private boolean ifEmpty = true;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition fullState = lock.newCondition();
    private final Condition emptyState = lock.newCondition();

    @Override
    public boolean checkHold() throws InterruptedException {
        return ifEmpty;
    }

    @Override
    public void setThresholdSize( int thresholdSize) throws InterruptedException {
        this.thresholdSize = thresholdSize;
    }

    @Override
    public int getThresholdSize() throws InterruptedException {
        return thresholdSize;
    }

    @Override
    public int getCurrSize() throws InterruptedException {
        return ifEmpty ? 0 : 1;
    }

    @Override
    public int getUpperSize() throws InterruptedException {
        return 1;
    }

    @Override
    public T take() throws InterruptedException {
        Logcat.d(TAG, "to take");
        T taken = null;
        lock.lock();
        try {
            // This is a loop rather than a single if, because a woken taker may find that another
            // taker emptied the slot before it got the lock back.
            while (ifEmpty) {
                fullState.await();
            }
            // The item is taken out under the lock, before a producer may fill the slot again.
            taken = data;
            data = null;
            ifEmpty = true;
            emptyState.signal();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return taken;
    }

    @Override
    public void put(T t) throws InterruptedException {
        Logcat.d(TAG, "to put");
        lock.lock();
        try {
            while (!ifEmpty) {
                emptyState.await();
            }
            data = t;
            ifEmpty = false;
            fullState.signal();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() throws InterruptedException {
        lock.lock();
        try {
            data = null;
            ifEmpty = true;
            emptyState.signal();
        } finally {
            lock.unlock();
        }
    }

}
