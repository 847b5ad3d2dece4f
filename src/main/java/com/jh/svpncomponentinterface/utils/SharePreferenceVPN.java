package com.jh.svpncomponentinterface.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the SVPN host, account, password and port as strings in the private SharedPreferences
 * file "svpn" through a single shared instance. Every save and remove goes through one editor and
 * commits at once.
 */
public class SharePreferenceVPN {

	public static final String HOST = "host";
	public static final String ACCOUNT = "account";
	public static final String PASSWORD = "password";
	public static final String PORT = "port";

	private static SharePreferenceVPN mInstance;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor edit;
	private static final String SVPN = "svpn";

	private SharePreferenceVPN(Context context) {
		sharedPreferences = context.getSharedPreferences(SVPN,
				Context.MODE_PRIVATE);
		edit = sharedPreferences.edit();
	}

	/**
	 * The first call creates the instance with its context; later calls return that instance and
	 * ignore their argument.
	 */
	public static SharePreferenceVPN getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SharePreferenceVPN(context);
		}
		return mInstance;
	}

	public void saveAccount(String account) {
		saveString(ACCOUNT, account);
	}

	public String getAccount() {
		// Returns an empty string when no account was saved or the key was removed.
		return sharedPreferences.getString(ACCOUNT, "");
	}

	public void savePsd(String password) {
		saveString(PASSWORD, password);
	}

	private void saveString(String key, String value) {
		edit.putString(key, value);
		// commit writes synchronously, so the value is stored before the save returns.
		edit.commit();
	}

	public String getPsd() {
		return sharedPreferences.getString(PASSWORD, "");
	}
	
	public void saveHost(String host) {
		saveString(HOST, host);
	}

	public String getHost() {
		return sharedPreferences.getString(HOST, "");
	}
	
	public void savePort(String port) {
		saveString(PORT, port);
	}

	public String getPort() {
		return sharedPreferences.getString(PORT, "");
	}
	
	/**
	 * Takes one of the key constants, such as HOST; afterwards that value's getter returns the
	 * empty default.
	 */
	public void removeKey(String key){
		edit.remove(key);
		edit.commit();
	}
}
