/*
 * Checks that SharePreferenceVPN stores the VPN host, port, account and password, and that single
 * keys can be dropped.
 */
package com.jh.svpncomponentinterface.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceVPNTest {

    @Test
    public void savedSettingsReadBackUntilRemoved() {
        SharePreferenceVPN vpn = SharePreferenceVPN.getInstance(RuntimeEnvironment.getApplication());
        // A setting that was never saved reads as an empty string.
        assertEquals("", vpn.getHost());
        vpn.saveHost("vpn.local");
        vpn.savePort("4433");
        vpn.saveAccount("user");
        vpn.savePsd("secret");
        assertEquals("vpn.local 4433 user secret",
                vpn.getHost() + " " + vpn.getPort() + " " + vpn.getAccount() + " " + vpn.getPsd());
        // Removing the PASSWORD key empties only the password; the account saved beside it stays.
        vpn.removeKey(SharePreferenceVPN.PASSWORD);
        assertEquals("", vpn.getPsd());
        assertEquals("user", vpn.getAccount());
    }
}
