package com.jh.publicshareinterface.callback;

/**
 * Stand-in for the share component's callback: the panel's cancel button was tapped.
 */
public interface cancleButton {
    void click();
}
