package com.jh.publicshareinterface.callback;

/**
 * Stand-in for the share component's callback: a channel was picked, the content is wanted.
 */
public interface ShareContentEvent {
    void getShareContent();
}
