/*
 * Reports how a location attempt ended (success, failure or timeout), with no data passed to any
 * of the three.
 */
package com.jh.storeslivecomponent.interfaces;

public interface ILocationResultCallBack {
    void success();
    void fail();
    void timeOut();
}
