package com.jh.app.taskcontrol;

import com.jh.exception.JHException;

/**
 * Stand-in for the host framework's JHBaseTask. JHTaskExecutor runs doTask on a worker thread,
 * then exactly one of success() or fail(message) on the main thread.
 */
public abstract class JHBaseTask {
    public abstract void doTask() throws JHException;

    public void success() {
    }

    public void fail(String errorMessage) {
    }

    /**
     * Milliseconds doTask may take before the task fails; 0 is no limit. DelayTask subclasses
     * set one.
     */
    protected long getTaskRunningTimeOut() {
        return 0;
    }
}
