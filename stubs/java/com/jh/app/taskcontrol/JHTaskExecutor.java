package com.jh.app.taskcontrol;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the host framework's JHTaskExecutor: runs each task's doTask on a pool thread and
 * reports its outcome once on the main thread; a task past its time-out fails and its late
 * outcome is dropped.
 */
public class JHTaskExecutor {
    public static final String TIME_OUT_MESSAGE = "请求超时";

    private static final JHTaskExecutor instance = new JHTaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static JHTaskExecutor getInstance() {
        return instance;
    }

    public void addTask(final JHBaseTask task) {
        final AtomicBoolean finished = new AtomicBoolean(false);
        long timeOut = task.getTaskRunningTimeOut();
        if (timeOut > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.compareAndSet(false, true)) {
                        task.fail(TIME_OUT_MESSAGE);
                    }
                }
            }, timeOut);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    task.doTask();
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished.compareAndSet(false, true)) {
                            return;
                        }
                        if (failure == null) {
                            task.success();
                        } else {
                            task.fail(failure.getMessage());
                        }
                    }
                });
            }
        });
    }
}
