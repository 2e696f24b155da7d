/*
 * Runs a producer and a consumer on two plain threads over each broker and checks that every
 * produced number reaches the consumer exactly once. Counter is both the source the producer reads
 * and the sink the consumer hands data back to. pipe starts both threads with the consumer paused,
 * then releases it and waits for all items. It then sets both finish flags and checks that the
 * consumer thread has ended. Two further tests count the consumer's TO_RUN reports and check clear
 * on four brokers.
 */
package obdano.gof.thread.ProAndCom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import obdano.gof.thread.ProAndCom.broker.BlockingQueueBrokeres;
import obdano.gof.thread.ProAndCom.broker.ConditionBroker;
import obdano.gof.thread.ProAndCom.broker.ExchangerBroker;
import obdano.gof.thread.ProAndCom.broker.LinkedWaitNotifyBrokeres;
import obdano.gof.thread.ProAndCom.broker.SyncQueueBroker;
import obdano.gof.thread.ProAndCom.broker.WaitNotifyBrokeres;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The producer/consumer pipeline over each broker, on the plain JVM. */
public class BrokersTest {

	/** gives 0 .. count-1 and collects what the consumer hands back */
	static class Counter implements ISourcer<Integer> {
		/**
		 * Hands out 0 .. count-1, then null once exhausted; get is synchronized because the
		 * producer thread calls it.
		 */
		private final int count;
		private int next;
		/**
		 * Written by the consumer thread and read by the test thread, hence the synchronized list.
		 */
		final List<Integer> handled = Collections.synchronizedList(new ArrayList<>());

		Counter(int count) {
			this.count = count;
		}

		public synchronized Integer get() {
			return next < count ? next++ : null;
		}

		public void handle(Integer data) {
			handled.add(data);
		}
	}

	static class Statuses implements IThreadStatusListener<Object> {
		/**
		 * Atomic because the consumer thread reports while the test thread reads the count.
		 */
		final AtomicInteger toRun = new AtomicInteger();

		public boolean initListener() {
			return true;
		}

		public void listenStatus(int status, Object param) {
			if (status == THREAD_STATUS_TO_RUN) {
				toRun.incrementAndGet();
			}
		}
	}

	private static boolean waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
		// Polls every 5 ms for up to 20 s, then makes one last check after the deadline.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			if (c.getAsBoolean()) {
				return true;
			}
		}
		return c.getAsBoolean();
	}

	/** runs the pipeline; the consumer starts paused and nothing arrives until it resumes */
	private static Counter pipe(IBroker<Integer> broker, int count, boolean fifo, Statuses statuses) throws Exception {
		Counter source = new Counter(count);
		Producer<Integer> producer = new Producer<>(source, broker);
		Consumer<Integer, Object> consumer = new Consumer<>(source, broker);
		consumer.setThreadListener(statuses);
		// Pausing before start lets the 50 ms check below show that nothing is consumed while
		// paused.
		consumer.setPausedFlag(true);
		Thread p = new Thread(producer);
		Thread c = new Thread(consumer);
		p.start();
		c.start();
		Thread.sleep(50);
		assertEquals(0, source.handled.size());
		consumer.setPausedFlag(false);
		assertTrue(broker.getClass().getSimpleName() + " got " + source.handled.size(),
				waitFor(() -> source.handled.size() >= count));
		producer.setFinishFlag(true);
		consumer.setFinishFlag(true);
		// The joins are bounded, so a stuck thread fails the isAlive check instead of hanging the
		// test.
		p.join(2000);
		c.join(2000);
		assertFalse(broker.getClass().getSimpleName() + " consumer still runs", c.isAlive());
		List<Integer> got = new ArrayList<>(source.handled);
		// Unordered brokers are compared after sorting, so for them only completeness is checked.
		if (!fifo) {
			Collections.sort(got);
		}
		for (int i = 0; i < count; i++) {
			assertEquals(broker.getClass().getSimpleName(), Integer.valueOf(i), got.get(i));
		}
		assertEquals(count, got.size());
		return source;
	}

	@Test(timeout = 60000)
	public void everyItemReachesTheConsumerOverEachBroker() throws Exception {
		pipe(new BlockingQueueBrokeres<>(16, 0), 2000, true, new Statuses());
		pipe(new LinkedWaitNotifyBrokeres<>(16), 2000, true, new Statuses());
		pipe(new WaitNotifyBrokeres<>(16), 2000, false, new Statuses());
		// ConditionBroker takes no capacity and is run with 20000 items.
		pipe(new ConditionBroker<>(), 20000, true, new Statuses());
		pipe(new ExchangerBroker<>(), 2000, true, new Statuses());
		pipe(new SyncQueueBroker<>(), 2000, true, new Statuses());
	}

	@Test(timeout = 60000)
	public void consumerReportsToRunOnceWhileItKeepsTaking() throws Exception {
		Statuses statuses = new Statuses();
		// Capacity 4000 holds all 2000 items, and at most two TO_RUN reports are allowed while the
		// consumer keeps taking.
		pipe(new BlockingQueueBrokeres<>(4000, 0), 2000, true, statuses);
		assertTrue("TO_RUN " + statuses.toRun.get(), statuses.toRun.get() <= 2);
	}

	@Test(timeout = 60000)
	public void clearEmptiesTheBroker() throws Exception {
		// Each broker must report size 1 after one put and 0 after clear, and must still accept
		// and return a new item.
		List<IBroker<Integer>> brokers = List.of(new BlockingQueueBrokeres<>(4, 0), new LinkedWaitNotifyBrokeres<>(4),
				new WaitNotifyBrokeres<>(4), new ConditionBroker<>());
		for (IBroker<Integer> broker : brokers) {
			broker.put(1);
			assertEquals(1, broker.getCurrSize());
			broker.clear();
			assertEquals(broker.getClass().getSimpleName(), 0, broker.getCurrSize());
			broker.put(2);
			assertEquals(broker.getClass().getSimpleName(), Integer.valueOf(2), broker.take());
			assertEquals(0, broker.getCurrSize());
		}
	}
}
