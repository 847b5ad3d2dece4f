/*
 * Walks the camera setup flow across SearchJHCamActivity, UnConfigureCamActivity,
 * SelectWIFIActivity and PreviewLivePromptActivity. Each screen is opened with the intent the
 * previous screen, or its own static startActivity, produced. WifiAround sets which networks a
 * scan sees, and ServerStandIn answers the serial and stream lookups. HiDataValue.unConfigureCams
 * and HiDataValue.CameraList are static lists that the screens fill and empty; setUp clears them
 * so every test starts with none. Asynchronous steps are awaited through started and
 * ServerStandIn.idleUntil, and the live-stream prompt is stepped by advancing the main looper ten
 * seconds before each expected progress value.
 */
package com.jh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.changpingcanyin123.WifiAround;
import com.jh.dto.SelectWifiDTO;
import com.jh.utils.CamCacheOperate;
import com.jh.utils.NetRequset;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Finding new cameras, choosing their Wi-Fi and waiting for their stream, against the server
 * stand-in and its device list.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSetupTest {

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // The static lists outlive a test, so clearing them keeps counts such as the two found
        // cameras exact.
        HiDataValue.unConfigureCams.clear();
        HiDataValue.CameraList.clear();
    }

    /**
     * setup takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * peekNextStartedActivity only looks, so the wait does not consume the intent.
     * getNextStartedActivity then removes it, which lets a later call see the following start.
     */
    private static Intent started(final Activity from) throws Exception {
        ServerStandIn.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aScanWithCameraHotspotsListsTheirCamerasAndEachGoesOnToChoosingItsWifi() throws Exception {
        // around() includes camera hotspots that ServerStandIn can match to devices.
        WifiAround.set(WifiAround.around());
        SearchJHCamActivity search = open(SearchJHCamActivity.class, null);
        // Once the scan resolves, the search screen starts the list and finishes itself.
        Intent next = started(search);
        assertEquals(UnConfigureCamActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());
        // Both hotspots resolved to cameras. The first entry's UID, MAC and number come from the
        // server's device list.
        assertEquals(2, HiDataValue.unConfigureCams.size());
        MyCamera kaiRui = HiDataValue.unConfigureCams.get(0);
        assertEquals("HIAA-100002-KRCAM", kaiRui.getUid());
        assertEquals("A0B1C2100002", kaiRui.getMac());
        assertEquals("1", kaiRui.getNo());

        UnConfigureCamActivity list = open(UnConfigureCamActivity.class, next);
        assertEquals("共发现2台待配置的摄像机", text(list, R.id.uccac_totlecam_txt));
        ListView rows = (ListView) list.findViewById(R.id.uccac_listview);
        assertEquals(2, rows.getCount());
        // getView builds the row for the second camera. Its child at index 1 is the control that
        // opens Wi-Fi choice and passes that camera's serial, UID and MAC as extras.
        ViewGroup row = (ViewGroup) rows.getAdapter().getView(1, null, rows);
        row.getChildAt(1).performClick();
        Intent choose = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectWIFIActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("02000002", choose.getStringExtra("camSN"));
        assertEquals("SHZ-0200002", choose.getStringExtra("camUID"));
        assertEquals("A0B1C2200002", choose.getStringExtra("camMAC"));

        // Configured cameras leave the list; with none left it closes.
        HiDataValue.unConfigureCams.clear();
        // The same intent is reused. The screen reads the now empty static list, not the intent,
        // to decide it has nothing to show.
        UnConfigureCamActivity empty = open(UnConfigureCamActivity.class, next);
        assertTrue(empty.isFinishing());
        assertEquals("没有要配置的摄像机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScanWithoutAKnownCameraHotspotEndsAtCameraNotFound() throws Exception {
        // HOME alone has no camera hotspot, so nothing is looked up and the scan ends at
        // CameraNotFoundActivity.
        WifiAround.set(WifiAround.HOME);
        SearchJHCamActivity noHotspot = open(SearchJHCamActivity.class, null);
        assertEquals(CameraNotFoundActivity.class.getName(), started(noHotspot).getComponent().getClassName());
        assertTrue(noHotspot.isFinishing());

        // This hotspot has the camera prefix, but ServerStandIn knows no camera behind it.
        WifiAround.set(WifiAround.HOME, "IPCAM-999999");
        SearchJHCamActivity unknown = open(SearchJHCamActivity.class, null);
        assertEquals(CameraNotFoundActivity.class.getName(), started(unknown).getComponent().getClassName());
        assertTrue(unknown.isFinishing());

        // A hotspot named just by the prefix names no camera.
        WifiAround.set(WifiAround.HOME, "IPCAM");
        SearchJHCamActivity bare = open(SearchJHCamActivity.class, null);
        assertEquals(CameraNotFoundActivity.class.getName(), started(bare).getComponent().getClassName());
    }

    @Test
    public void anAnswerThatIsNoCameraListEndsAtCameraNotFound() throws Exception {
        // With Wi-Fi off the screen turns it on and waits for a network, so no scan asks the server.
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        SearchJHCamActivity search = open(SearchJHCamActivity.class, null);
        // The screen's private callback field is read by reflection so a response can be delivered
        // to it directly. Renaming that field breaks this test.
        Field field = SearchJHCamActivity.class.getDeclaredField("callback");
        field.setAccessible(true);
        Request request = new Request.Builder().url(NetRequset.GetUIDBySN).build();
        ((Callback) field.get(search)).onResponse(null, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(502).message("Bad Gateway").body(ResponseBody.create(MediaType.parse("text/html"), "<html>Bad Gateway</html>")).build());
        assertEquals(CameraNotFoundActivity.class.getName(), started(search).getComponent().getClassName());
    }

    /**
     * The camera is put into unConfigureCams first, because configuring it is expected to remove
     * it from there. The screen is then launched through its own static startActivity.
     */
    private static SelectWIFIActivity chooseWifi(String sn, String uid) {
        MyCamera camera = new MyCamera(sn, sn, "admin", "x", uid);
        camera.setSN(sn);
        HiDataValue.unConfigureCams.add(camera);
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectWIFIActivity.startActivity(caller, sn, uid, "admin", "x", "live", "k", "A0B1C2100002", "127.0.0.1", "1");
        return open(SelectWIFIActivity.class, shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void aChosenWifiAndItsPasswordGoToTheCameraAndTheCameraIsConfigured() throws Exception {
        WifiAround.set(WifiAround.around());
        SelectWIFIActivity screen = chooseWifi("01000002", "HIAA-100002-KRCAM");
        // Connecting and then idling lets the screen refresh its network list, so the list is read
        // only after both.
        WifiAround.connect();
        shadowOf(Looper.getMainLooper()).idle();
        ListView networks = (ListView) screen.findViewById(R.id.swal_listview);
        // The Guardian camera's hotspot is no home network.
        assertEquals(3, networks.getCount());
        assertEquals("IPCAM-100002", ((SelectWifiDTO) networks.getItemAtPosition(2)).getSsId());

        // Clicking row 1 and then row 0 checks that selection is single: only the last row clicked
        // stays selected, and the password layout shows.
        networks.performItemClick(null, 1, 1);
        networks.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.swal_passlayout).getVisibility());
        assertTrue(((SelectWifiDTO) networks.getItemAtPosition(0)).isSelected());
        assertFalse(((SelectWifiDTO) networks.getItemAtPosition(1)).isSelected());
        // OK with an empty password only shows a toast. Nothing is started.
        screen.findViewById(R.id.swal_pasa_ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.swal_pass_content)).setText("home-pass");
        screen.findViewById(R.id.swal_pasa_ok).performClick();
        // With a password, ConnectAPActivity receives the chosen network and password, the screen
        // finishes, and the camera moves from unConfigureCams to the configured list with its MAC.
        Intent connect = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConnectAPActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals(WifiAround.HOME, connect.getStringExtra("wifiSsid"));
        assertEquals("home-pass", connect.getStringExtra("wifiPwd"));
        assertTrue(screen.isFinishing());
        assertTrue(HiDataValue.unConfigureCams.isEmpty());
        MyCamera configured = HiDataValue.findCamera("HIAA-100002-KRCAM");
        assertEquals("admin", configured.getPassword());
        assertEquals("A0B1C2100002", configured.getMac());
    }

    @Test
    public void theSerialsFamilyChoosesTheHotspotTheCallAndThePassword() throws Exception {
        WifiAround.set(WifiAround.HOME);
        // Each row holds a serial, its UID, the camera hotspot SSID expected in camSSID and the
        // password expected on the configured camera.
        String[][] families = {{"01000002", "HIAA-100002-KRCAM", "IPCAM-100002", "admin"},
                {"02000002", "SHZ-0200002", "IPCAM_SHZ-0200002", "123456"}};
        for (String[] family : families) {
            SelectWIFIActivity screen = chooseWifi(family[0], family[1]);
            WifiAround.connect();
            shadowOf(Looper.getMainLooper()).idle();
            ((ListView) screen.findViewById(R.id.swal_listview)).performItemClick(null, 0, 0);
            ((EditText) screen.findViewById(R.id.swal_pass_content)).setText("home-pass");
            screen.findViewById(R.id.swal_pasa_ok).performClick();
            Intent connect = shadowOf(screen).getNextStartedActivity();
            assertEquals(family[2], connect.getStringExtra("camSSID"));
            // Only serials beginning with 01 add the encType extra.
            assertEquals(family[0].startsWith("01"), connect.hasExtra("encType"));
            assertEquals(family[3], HiDataValue.findCamera(family[1]).getPassword());
        }
        // A serial from neither family is refused with a toast. Nothing starts and the screen
        // stays open.
        SelectWIFIActivity other = chooseWifi("03000001", "XXXX-300001-OTHER");
        WifiAround.connect();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) other.findViewById(R.id.swal_listview)).performItemClick(null, 0, 0);
        ((EditText) other.findViewById(R.id.swal_pass_content)).setText("home-pass");
        other.findViewById(R.id.swal_pasa_ok).performClick();
        assertEquals("摄像机型号不支持", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }

    /**
     * Saves a configured camera through CamCacheOperate and launches the prompt for its UID. The
     * controller is returned so a test can tear the activity down.
     */
    private static ActivityController<PreviewLivePromptActivity> prompt(String uid, String mac) {
        MyCamera camera = new MyCamera(uid, uid, "admin", "admin", uid);
        camera.setMac(mac);
        camera.setNo("1");
        CamCacheOperate.addConfiguredCam(RuntimeEnvironment.getApplication(), camera);
        Activity caller = Robolectric.setupActivity(Activity.class);
        PreviewLivePromptActivity.startActivity(caller, uid);
        return Robolectric.buildActivity(PreviewLivePromptActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }

    @Test
    public void aLiveStreamOpensTheLiveView() throws Exception {
        // For this UID ServerStandIn reports the stream up, so progress reads 100% and the live
        // view opens with the UID as an extra.
        PreviewLivePromptActivity screen = prompt("HIAA-100001-KRCAM", "A0B1C2100001").get();
        Intent live = started(screen);
        assertEquals(LiveViewSHZNEActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("HIAA-100001-KRCAM", live.getStringExtra("uid"));
        assertEquals("100%", text(screen, R.id.plpl_conpb_txt));
        assertTrue(screen.isFinishing());
    }

    /**
     * Advances ten seconds to release the next poll, then waits for its answer to reach the
     * progress label.
     */
    private static void pollsUntil(final PreviewLivePromptActivity screen, final String progress) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ServerStandIn.idleUntil(() -> progress.equals(text(screen, R.id.plpl_conpb_txt)));
    }

    @Test
    public void aStreamThatStaysDownFailsAfterTwoRoundsOfPolls() throws Exception {
        final PreviewLivePromptActivity screen = prompt("HIAA-100002-KRCAM", "A0B1C2100002").get();
        // The first round's polls read poll × 5 percent: poll 1 reads 5% and poll 18 reads 90%.
        ServerStandIn.idleUntil(() -> "5%".equals(text(screen, R.id.plpl_conpb_txt)));
        for (int poll = 2; poll <= 18; poll++) {
            pollsUntil(screen, poll * 5 + "%");
        }
        // After the eighteenth poll the label reads 3% and the failure panel replaces the
        // connecting one.
        pollsUntil(screen, "3%");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plpl_connectfail).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.plpl_connecting).getVisibility());
        // Waiting on keeps the one round of polls going.
        screen.findViewById(R.id.plpl_nexttime).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plpl_connecting).getVisibility());
        for (int poll = 1; poll <= 18; poll++) {
            pollsUntil(screen, poll * 5 + "%");
        }
        // Even after the second round's last poll, no screen has been started yet.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Only the next ten seconds after the second round end the wait, at ConnectFailedActivity.
        assertEquals(ConnectFailedActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingForTheCameraListStopsThePolls() throws Exception {
        ActivityController<PreviewLivePromptActivity> controller = prompt("HIAA-100002-KRCAM", "A0B1C2100002");
        final PreviewLivePromptActivity screen = controller.get();
        ServerStandIn.idleUntil(() -> "5%".equals(text(screen, R.id.plpl_conpb_txt)));
        // The return control opens CameraListActivityNew.
        screen.findViewById(R.id.plpl_return).performClick();
        assertEquals(CameraListActivityNew.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Once the activity is destroyed, 30 seconds of looper time, a real sleep for any request
        // thread and a final idle pass. The label staying at 5% with nothing started shows that
        // the polls stopped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5%", text(screen, R.id.plpl_conpb_txt));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
