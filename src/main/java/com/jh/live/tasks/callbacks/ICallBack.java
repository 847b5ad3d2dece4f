package com.jh.live.tasks.callbacks;

/**
 * The outcome of a live service call, on the main thread: its answer, never null, or why it
 * failed and whether that was for want of a network.
 */
public interface ICallBack<T> {
    void success(T obj);

    void fail(String errMsg, boolean isNoNetWork);
}
