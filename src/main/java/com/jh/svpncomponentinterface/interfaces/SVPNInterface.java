package com.jh.svpncomponentinterface.interfaces;

import android.content.Context;

/**
 * Contract of the SVPN component: log in with account, password, host and port, show a login
 * dialog, report whether a connection is up, and return the stored credentials and server
 * settings.
 */
public interface SVPNInterface {
	/**
	 * 设定接口名称
	 */
	public final static String InterfaceName = "SVPNInterface";
	
	public abstract void SVPNGotoLogin(String account, String password,
			String host, String port, Context context);
	
	public abstract void SVPNLoginDialogShow(final Context context);
	
	public abstract boolean SVPNisConnect();
	
	public abstract String getSVPNAccount(final Context context);
	
	public abstract String getSVPNPsd(final Context context);
	
	public abstract String getSVPNHost(final Context context);
	
	public abstract String getSVPNPort(final Context context);
}
