package com.jh.svpncomponentinterface.interfaces;

/**
 * Callback receiving an SVPN login result: success, or failure with a message.
 */
public interface SVPNLoginStatusInterface {
	public void loginSuccess();

	public void loginFail(String faileMeg);
}
