/*
 * Robolectric tests cover the settings screens of the two camera kinds: AliveSettingActivity for
 * cameras with HIAA uids and AliveSettingActivitySHZ for the Guardian SHZ cameras. Each test
 * registers a camera in the static HiDataValue.CameraList through
 * CamCacheOperate.addConfiguredCam. It then opens the screen with the camera's uid as the uid
 * extra and waits on ServerStandIn.idleUntil for results that arrive asynchronously. The checks
 * cover the connection state text, which activity each row starts with which extras, and the
 * reboot and Wi-Fi set-up flows confirmed through dialogs.
 */
package com.elnodor.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.elnodor.activity.LiveViewSHZAPActivity;
import com.elnodor.activity.LiveViewSHZActivity;
import com.elnodor.bean.HiDataValue;
import com.elnodor.bean.MyCamera;
import com.jh.activity.LiveViewSHZNEActivity;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.changpingcanyin123.WifiAround;
import com.jh.utils.CamCacheOperate;
import com.jinher.commonlib.R;
import com.jinher.guardian.controler.GuardianControler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screens of both camera families, against the camera SDK stand-ins and their
 * device list.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    @Before
    public void setUp() {
        // CameraList and isOnLiveView are static and outlive a test; clearing them keeps one
        // test's cameras and live-view flag out of the next.
        HiDataValue.CameraList.clear();
        HiDataValue.isOnLiveView = false;
    }

    private static MyCamera configured(String sn, String uid, String password) {
        MyCamera camera = new MyCamera(sn, sn, "admin", password, uid);
        // The camera is registered before a screen opens, since a screen whose uid is not in the
        // list closes.
        CamCacheOperate.addConfiguredCam(RuntimeEnvironment.getApplication(), camera);
        return camera;
    }

    private static <T extends Activity> T open(Class<T> screen, String uid) {
        // setup() runs create, start and resume, so a test gets a visible screen.
        return Robolectric.buildActivity(screen, new Intent().putExtra("uid", uid)).setup().get();
    }

    private static String state(Activity screen) {
        return ((TextView) screen.findViewById(R.id.state_alive_setting)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog, then runs
     * what that posts on the main looper.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps each row and checks the screen it opens for the camera.
     */
    private static void eachRowOpensItsScreenWithTheUid(Activity screen, String uid, Object... rowsAndScreens) {
        // The varargs alternate row id and activity class, so their count must be even.
        for (int i = 0; i < rowsAndScreens.length; i += 2) {
            screen.findViewById((Integer) rowsAndScreens[i]).performClick();
            // getNextStartedActivity takes the intent off the queue; a row that starts nothing
            // leaves null and fails on getComponent.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) rowsAndScreens[i + 1]).getName(), started.getComponent().getClassName());
            assertEquals(uid, started.getStringExtra("uid"));
        }
    }

    /**
     * These are the rows and targets common to both screens.
     */
    private static final Object[] SHARED_ROWS = {R.id.alarm_motion_detection, AlarmSettingActivity.class,
            R.id.action_with_alarm, AlarmActionActivity.class, R.id.timing_video, TimeVideoActivity.class,
            R.id.audio_setup, AudioSettingActivity.class, R.id.sd_card_set, SDCardSettingActivity.class,
            R.id.equipment_time_setting, TimeSettingActivity.class, R.id.mailbox_settings, EmailSettingActivity.class,
            R.id.ftp_settings, FtpSettingActivity.class, R.id.system_settings, SystemSettingActivity.class};

    private static void pushRows(Activity screen) {
        String[] modes = {"start", "search"};
        int[] rows = {R.id.start_pushing_settings, R.id.camera_state_search_settings};
        // Both push rows open StartPushingActivity and differ only by the which_one extra.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(StartPushingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(modes[i], started.getStringExtra("which_one"));
        }
    }

    @Test
    public void theHiChipCameraConnectsShowsItsStateAndSavesItsPicture() throws Exception {
        final MyCamera camera = configured("01000001", "HIAA-100001-KRCAM", "admin");
        final AliveSettingActivity screen = open(AliveSettingActivity.class, camera.getUid());
        // Connection comes from asynchronous callbacks, so the test waits on mIsConnect rather
        // than asserting straight after opening.
        ServerStandIn.idleUntil(() -> camera.mIsConnect);
        // The loading spinner is gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("在线", state(screen));
        // The picture is written under external storage in a folder named by the uid; the test
        // waits for the file to exist.
        final File saved = new File(Environment.getExternalStorageDirectory(), "android/data/昌平餐饮/HIAA-100001-KRCAM");
        ServerStandIn.idleUntil(saved::exists);
        assertNotNull(camera.snapshot);

        eachRowOpensItsScreenWithTheUid(screen, camera.getUid(), SHARED_ROWS);
        eachRowOpensItsScreenWithTheUid(screen, camera.getUid(), R.id.chzb_nw, LiveViewSHZNEActivity.class,
                R.id.modify_password, PasswordSettingActivity.class, R.id.video_settings, VideoSettingActivity.class,
                R.id.wifi_settings, WifiSettingActivityNew.class, R.id.equipment_information, DeviceInfoActivity.class);
        pushRows(screen);
        screen.findViewById(R.id.chzb).performClick();
        // Live view is started for a result with request code 2 and sets the shared isOnLiveView
        // flag, which setUp clears.
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertTrue(HiDataValue.isOnLiveView);

        // A reboot is sent once confirmed; the camera restarts and drops the session.
        screen.findViewById(R.id.restart_camera_settings).performClick();
        confirm();
        // Only the state text shows that the reboot took effect, so the test waits for it.
        ServerStandIn.idleUntil(() -> "未连接".equals(state(screen)));
    }

    @Test
    public void aSettingsScreenForACameraNoLongerListedCloses() {
        configured("01000001", "HIAA-100001-KRCAM", "admin");
        for (Class<? extends Activity> screen : Arrays.asList(AliveSettingActivity.class, AliveSettingActivitySHZ.class)) {
            // SHZ-0200009 is not in CameraList, so both screens finish during create; destroy then
            // releases each.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent().putExtra("uid", "SHZ-0200009")).create();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void aHiChipCameraNotLoggedInOpensNoSetting() throws Exception {
        final AliveSettingActivity screen = open(AliveSettingActivity.class, configured("01000001", "HIAA-100001-KRCAM", "wrong").getUid());
        // With the wrong password the state reads 密码错误, and the rows act as they do for an offline
        // camera.
        ServerStandIn.idleUntil(() -> "密码错误".equals(state(screen)));
        screen.findViewById(R.id.modify_password).performClick();
        assertEquals("设备不在线", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.restart_camera_settings).performClick();
        // The modify_password click's intent would still be queued, so null here shows that
        // neither click started anything.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The latest dialog is still not an AlertDialog, so the reboot opened no confirmation.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theGuardianCameraFollowsItsOwnOnlineNotices() throws Exception {
        WifiAround.set(WifiAround.around());
        final MyCamera camera = configured("02000001", "SHZ-0200001", "123456");
        AliveSettingActivitySHZ screen = open(AliveSettingActivitySHZ.class, camera.getUid());
        // Unlike SHZ-0200002 with password admin in the next test, this camera already counts as
        // set up.
        assertTrue(camera.isSetWiFiOrNot());
        ServerStandIn.idleUntil(() -> camera.getOnLine() == 1);

        // Another camera's offline notice leaves this one online.
        final List<Integer> heard = new ArrayList<Integer>();
        // Handlers receive GuardianControler notices as messages whose what is the notice type;
        // this one records every type it hears.
        Handler probe = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                heard.add(msg.what);
            }
        };
        GuardianControler.getInstance().addHandlerList(probe);
        // Connecting to another camera's uid yields the offline notice 8206 for that camera, and
        // this camera's state must not follow it.
        GuardianControler.getInstance().startP2P("SHZ-0200002");
        ServerStandIn.idleUntil(() -> heard.contains(8206));
        assertEquals(1, camera.getOnLine());

        screen.findViewById(R.id.restart_camera_settings).performClick();
        confirm();
        ServerStandIn.idleUntil(() -> camera.getOnLine() == 0);
        // GuardianControler is a singleton, so the probe stays registered for later tests unless
        // it is removed.
        GuardianControler.getInstance().removeHandler(probe);
    }

    @Test
    public void aGuardianCameraShowingItsHotspotIsSetUpOverIt() throws Exception {
        WifiAround.set(WifiAround.around());
        MyCamera camera = configured("02000002", "SHZ-0200002", "admin");
        AliveSettingActivitySHZ screen = open(AliveSettingActivitySHZ.class, camera.getUid());
        assertFalse(camera.isSetWiFiOrNot());
        eachRowOpensItsScreenWithTheUid(screen, camera.getUid(), SHARED_ROWS);
        eachRowOpensItsScreenWithTheUid(screen, camera.getUid(), R.id.zbnw_settings, LiveViewSHZNEActivity.class,
                R.id.ap_settings, LiveViewSHZAPActivity.class,
                R.id.zb_settings, LiveViewSHZActivity.class, R.id.modify_password, PasswordSHZSettingActivity.class,
                R.id.video_settings, VideoSettingSHZActivity.class, R.id.equipment_information, DeviceInfoSHZActivity.class);
        pushRows(screen);

        // Its Wi-Fi is set once the user confirms being on its hotspot; then it is a set-up camera.
        screen.findViewById(R.id.wifi_settings).performClick();
        confirm();
        // The Wi-Fi screen starts only after the confirmation dialog is accepted.
        Intent wifi = shadowOf(screen).getNextStartedActivity();
        assertEquals(WifiSettingActivitySHZ.class.getName(), wifi.getComponent().getClassName());
        // After the Wi-Fi screen is set up and finished, the camera is set up with password 123456
        // and the settings screen is closing.
        Robolectric.buildActivity(WifiSettingActivitySHZ.class, wifi).setup().get().finish();
        assertTrue(camera.isSetWiFiOrNot());
        assertEquals("123456", camera.getPassword());
        assertTrue(screen.isFinishing());
        screen.findViewById(R.id.ap_settings).performClick();
        // Once the camera is set up, the hotspot row starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
