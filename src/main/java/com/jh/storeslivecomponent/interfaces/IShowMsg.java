/*
 * Single-method hook for showing a text message to the user.
 */
package com.jh.storeslivecomponent.interfaces;

public interface IShowMsg {
    void showMessage(String msg);
}
