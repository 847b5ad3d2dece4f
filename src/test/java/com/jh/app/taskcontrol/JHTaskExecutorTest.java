/*
 * Checks that JHTaskExecutor runs a DelayTask's doTask off the main thread and delivers success or
 * fail on the main looper. It also checks that a task outliving getTaskRunningTimeOut gets exactly
 * one fail carrying TIME_OUT_MESSAGE, and that its later outcome is dropped. RecordingTask logs
 * each step with the thread it ran on. Its latches tell the test when doTask began and ended, and
 * its gate holds doTask open.
 */
package com.jh.app.taskcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jh.app.taskcontrol.task.DelayTask;
import com.jh.exception.JHException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class JHTaskExecutorTest {

    /** Records where each step ran and what it reported. */
    private static class RecordingTask extends DelayTask {
        /**
         * A synchronized list, because doTask adds from a worker thread while callbacks add on the
         * main thread and the test reads it.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch ran = new CountDownLatch(1);
        String failure;
        long timeOut;
        /**
         * A count of zero lets await return at once. The timeout test swaps in a count of one to
         * hold doTask until the test releases it.
         */
        CountDownLatch gate = new CountDownLatch(0);

        @Override
        public void doTask() throws JHException {
            events.add(Looper.myLooper() == Looper.getMainLooper() ? "doTask on main" : "doTask on worker");
            started.countDown();
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new JHException("interrupted");
            }
            ran.countDown();
            if (failure != null) {
                throw new JHException(failure);
            }
        }

        @Override
        public void success() {
            events.add(onMain() + "success");
        }

        @Override
        public void fail(String errorMessage) {
            events.add(onMain() + "fail " + errorMessage);
        }

        @Override
        protected long getTaskRunningTimeOut() {
            return timeOut;
        }

        private String onMain() {
            return Looper.myLooper() == Looper.getMainLooper() ? "main: " : "worker: ";
        }
    }

    /**
     * Waits for doTask to end, then idles the main looper every 10 ms until two events are logged,
     * doTask plus one callback. It gives up after 100 tries, roughly a second.
     */
    private static void finish(RecordingTask task) throws Exception {
        task.ran.await();
        for (int i = 0; i < 100 && task.events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successThenFailReachTheMainThread() throws Exception {
        RecordingTask ok = new RecordingTask();
        JHTaskExecutor.getInstance().addTask(ok);
        finish(ok);
        assertEquals("[doTask on worker, main: success]", ok.events.toString());

        RecordingTask failing = new RecordingTask();
        failing.failure = "no store";
        JHTaskExecutor.getInstance().addTask(failing);
        finish(failing);
        assertEquals("[doTask on worker, main: fail no store]", failing.events.toString());
    }

    @Test
    public void taskPastItsTimeOutFailsOnceAndItsLateResultIsDropped() throws Exception {
        RecordingTask slow = new RecordingTask();
        slow.timeOut = 1000;
        slow.gate = new CountDownLatch(1);
        JHTaskExecutor.getInstance().addTask(slow);
        slow.started.await();
        // Moves the main clock past the one-second timeout while doTask is still held at the gate,
        // so the timeout fires before any result exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Releasing the gate lets doTask finish normally. Its outcome must not add a second
        // callback.
        slow.gate.countDown();
        finish(slow);
        // The extra sleep and idle give a late success time to appear, so the single-fail
        // assertion is meaningful.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[doTask on worker, main: fail " + JHTaskExecutor.TIME_OUT_MESSAGE + "]", slow.events.toString());
    }
}
