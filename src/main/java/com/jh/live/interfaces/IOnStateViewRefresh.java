package com.jh.live.interfaces;

/**
 * Asks for the data again after a state view's retry is tapped.
 */
public interface IOnStateViewRefresh {
    void refreshForNoData();

    void refreshForNoNetWork();
}
