package com.jh.common.app.application;

/**
 * Stand-in for the host framework's AddressConfig: the server address for a key, read from the
 * app's settings asset.
 */
public class AddressConfig {
    private static final AddressConfig instance = new AddressConfig();

    public static AddressConfig getInstance() {
        return instance;
    }

    public String getAddress(String key) {
        return AppSystem.getInstance().readXMLFromAssets(AppSystem.SETTING_FILE, key);
    }
}
