/*
 * Robolectric tests for StoreQRCodeFragment, shown in FragmentHostActivity. Each test gives the
 * fragment a store id and name through initIntentDatas, adds it with commitNow, and then waits for
 * the QR image view to get a drawable. Around that load they check sharing, the no-network view
 * and its retry, recreation of the activity, and saving the image to external storage.
 * connectivity and network are read before every test, so a test that clears the active network
 * can put it back. controller holds the most recently built host, so a test can recreate it.
 */
package com.jh.live.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.jh.changpingcanyin123.FragmentHostActivity;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StoreQRCodeFragmentTest {
    private static final String SCHOOL = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    /**
     * The connectivity manager, and the active network read from it before any test changes it.
     */
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        ServerStandIn.start();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
    }

    /**
     * Reassigned by every open call, so it refers only to the most recently opened host.
     */
    private ActivityController<FragmentHostActivity> controller;

    /** The QR screen of a store, in the plain fragment host as the launcher shows it. */
    private FragmentHostActivity open(final String storeId) {
        controller = Robolectric.buildActivity(FragmentHostActivity.class).setup();
        FragmentHostActivity host = controller.get();
        // initIntentDatas is called before the fragment is added. commitNow runs the transaction
        // at once, so the store id and name are already set when the fragment builds its views.
        StoreQRCodeFragment fragment = new StoreQRCodeFragment(host);
        fragment.initIntentDatas(storeId, "昌平区第一中学食堂");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static void waitForCode(final FragmentHostActivity host) throws Exception {
        // A non-null drawable on the QR image view is the sign that the code has loaded.
        ServerStandIn.idleUntil(() -> ((ImageView) host.findViewById(R.id.store_qrcode_image)).getDrawable() != null);
    }

    @Test
    public void aStoresCodeIsShownAndSharingWaitsForIt() throws Exception {
        FragmentHostActivity host = open(SCHOOL);
        // Before the code has come there is nothing to share.
        host.findViewById(R.id.qrcode_share).performClick();
        waitForCode(host);
        // Once the code has loaded, the hasNet_relative layout is visible and the share button
        // opens the share panel.
        assertEquals(View.VISIBLE, host.findViewById(R.id.hasNet_relative).getVisibility());
        host.findViewById(R.id.qrcode_share).performClick();
        View panel = ((android.view.ViewGroup) host.findViewById(R.id.lsd_ll_share_root)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsTheSameStoresCode() throws Exception {
        waitForCode(open(SCHOOL));
        // recreate destroys and rebuilds the activity. The rebuilt screen must show the code again
        // without another open call.
        controller.recreate();
        // controller.get() now returns the rebuilt instance, not the host passed to the first
        // wait.
        waitForCode(controller.get());
    }

    @Test
    public void withoutACodeOrANetworkTheRetryLoadsIt() throws Exception {
        // A store id the server does not know yields no code, and the no-network view is shown for
        // that case too.
        final FragmentHostActivity unknown = open("00000000-0000-0000-0000-000000000001");
        ServerStandIn.idleUntil(() -> unknown.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE);
        // With no active network, the no-network view is already visible right after open, without
        // any wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentHostActivity offline = open(SCHOOL);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_no_network).getVisibility());
        // The network is restored before the tap, so the retry can fetch the code; after it the
        // view is GONE.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        offline.findViewById(R.id.ll_no_network).performClick();
        waitForCode(offline);
        assertEquals(View.GONE, offline.findViewById(R.id.ll_no_network).getVisibility());
    }

    @Test
    public void theCodeIsSavedToThePicturesFolder() throws Exception {
        FragmentHostActivity host = open(SCHOOL);
        waitForCode(host);
        host.findViewById(R.id.qrcode_down_local).performClick();
        // Any toast ends the wait. The exact text is checked next, so a failure toast fails the
        // test.
        ServerStandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The image lands in PhotoWallFalls under external storage. Exactly one non-empty file
        // must be there, so the folder has to start empty for this test.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoWallFalls").listFiles();
        assertNotNull(saved);
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }
}
