package com.ixririo.videoplay.interfaces;

/**
 * The outcome of a charge call, on the main thread: the answer, or why there is none.
 */
public interface IMVPChargeCallBack<T> {
    void success(T obj);

    void fail(String errMsg);
}
