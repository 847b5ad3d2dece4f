/*
 * Checks two things: that AppSystem reads keys from the settings asset, and that the component
 * registry answers for a component this app does not include.
 */
package com.jh.common.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.svpncomponentinterface.constants.SVPNConstants;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSystemTest {

    @Test
    public void readXMLFromAssetsFindsAKeyAndAnswersNullOtherwise() {
        AppSystem app = AppSystem.getInstance();
        assertEquals("7c1d6a3e-52b4-4f0e-9a61-3b8f2d4e5c70", app.getAppId());
        // A missing key and a missing file both give null rather than throwing.
        assertNull(app.readXMLFromAssets(AppSystem.SETTING_FILE, "NoSuchKey"));
        assertNull(app.readXMLFromAssets("noSuchFile.xml", "appId"));
    }

    @Test
    public void registryAnswersNullForAComponentTheAppDoesNotHold() {
        // The SVPN lookup yields no implementation, and hasComponent agrees with that.
        assertNull(ImplerControl.getInstance().getImpl(SVPNConstants.COMPONENTNAME, SVPNInterface.InterfaceName, null));
        assertFalse(Components.hasComponent(SVPNConstants.COMPONENTNAME));
    }
}
