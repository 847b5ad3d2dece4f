/*
 * Robolectric tests open NaviViewActivity, take its AMapNaviView and drive it through its buttons,
 * a touch on the map and its public methods. The main looper is advanced by idle, so delayed
 * relocking runs only when a test moves the clock far enough. A listener installed by listen
 * records every callback as a string, letting tests assert the order of lock and mode changes.
 * locked() reads the locked state from three visibilities.
 */
package com.amap.api.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.CameraUpdateFactory;
import com.jh.changpingcanyin123.NaviViewActivity;
import com.jh.changpingcanyin123.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The navigation view in its example activity, driven through its own buttons and the map. */
@RunWith(RobolectricTestRunner.class)
public class AMapNaviViewTest {
    /**
     * The listener from listen fills this; each test gets a new instance, so it starts empty.
     */
    private final List<String> calls = new ArrayList<String>();
    private NaviViewActivity activity;
    private AMapNaviView view;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(NaviViewActivity.class);
        // The navigation view is expected to be the first child of the activity's content frame.
        view = (AMapNaviView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        idle(0);
    }

    /**
     * Advances the paused main looper's clock by millis, running every task due by then; idle(0)
     * runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        view.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Locked means the continue bar is gone, the bottom info bar shows and the zoom button is
     * hidden. A state with only some of these counts as unlocked.
     */
    private boolean locked() {
        return view.keepOnNavigationLayout.getVisibility() == View.GONE
                && view.showNaviInfoBottomBarLayout.getVisibility() == View.VISIBLE
                && view.zoomInBtn.getVisibility() == View.GONE;
    }

    private float camera(boolean bearing) {
        return bearing ? view.getMap().getCameraPosition().bearing : view.getMap().getCameraPosition().zoom;
    }

    /** Records the listener calls; answers Back with backHandled. */
    private void listen(final boolean backHandled) {
        view.setAMapNaviViewListener(new AMapNaviViewListener() {
            public void onNaviSetting() {
                calls.add("setting");
            }

            public void onNaviCancel() {
                calls.add("cancel");
            }

            public boolean onNaviBackClick() {
                calls.add("back");
                return backHandled;
            }

            public void onNaviMapMode(int mode) {
                calls.add("mode " + mode);
            }

            public void onNaviTurnClick() {
                calls.add("turn");
            }

            public void onNextRoadClick() {
                calls.add("road");
            }

            public void onScanViewButtonClick() {
                calls.add("overview");
            }

            public void onLockMap(boolean isLock) {
                calls.add("lock " + isLock);
            }

            public void onNaviViewLoaded() {
                calls.add("loaded");
            }
        });
    }

    private void touchMap() {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (100, 300) on the map is enough to unlock it; no ACTION_UP
        // follows.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0);
        view.findViewById(R.id.navi_map).dispatchTouchEvent(down);
        idle(0);
    }

    @Test
    public void aTouchUnlocksTheMapUntilItsDelayEndsOrContinueIsTapped() {
        listen(true);
        assertTrue(locked());
        touchMap();
        assertFalse(locked());
        // The second touch at 4 s restarts the relock delay: 4 s after it the map is still
        // unlocked, and 5 s after it the map is locked. That touch adds only another mode 1, not a
        // second lock false.
        idle(4000);
        touchMap();
        idle(4000);
        assertFalse(locked());
        idle(1000);
        assertTrue(locked());
        assertEquals(Arrays.asList("lock false", "mode 1", "mode 1", "lock true", "mode 0"), calls);

        touchMap();
        // The continue button relocks at once, without waiting for the delay.
        click(R.id.now_play_default);
        assertTrue(locked());
    }

    @Test
    public void theTrafficButtonSwitchesTheTrafficLayerAndItsIcon() {
        View traffic = view.findViewById(R.id.activity_about_change_server);
        click(R.id.activity_about_change_server);
        assertTrue(view.isTrafficLine());
        // The background must be the very drawable instance the view keeps, not an equal copy.
        assertSame(view.trafficOpen, traffic.getBackground());
        click(R.id.activity_about_change_server);
        assertFalse(view.isTrafficLine());
        assertSame(view.trafficClose, traffic.getBackground());
    }

    @Test
    public void overviewUnlocksUntilPressedAgainAndDisplayOverviewWaitsForTheUser() {
        listen(true);
        click(R.id.download_btn);
        assertFalse(locked());
        assertTrue(view.routeOverviewView.isChecked());
        // A second press relocks at once and reports overview again before the lock.
        click(R.id.download_btn);
        assertTrue(locked());
        assertFalse(view.routeOverviewView.isChecked());
        assertEquals(Arrays.asList("overview", "lock false", "mode 1", "overview", "lock true", "mode 0"), calls);

        view.displayOverview();
        // Unlike a touch, displayOverview sets no relock timer: a minute later the map is still
        // unlocked until recoverLockMode.
        idle(60000);
        assertFalse(locked());
        view.recoverLockMode();
        assertTrue(locked());
    }

    @Test
    public void northModeTurnsTheLockedMapNorthAndHidesTheCompass() {
        view.getMap().moveCamera(CameraUpdateFactory.changeBearing(90));
        idle(0);
        assertEquals(View.VISIBLE, view.directionView.getVisibility());
        view.openNorthMode();
        idle(0);
        assertEquals(AMapNaviView.NORTH_UP_MODE, view.getNaviMode());
        assertEquals(0, camera(true), 0);
        // The bearing of 90 made the compass show; north mode hides it as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.directionView.getVisibility());
        view.setNaviMode(AMapNaviView.CAR_UP_MODE);
        assertEquals(AMapNaviView.CAR_UP_MODE, view.getNaviMode());
    }

    @Test
    public void zoomButtonsUnlockAndZoomAndTheRelockRestoresTheLockZoom() {
        assertEquals(18, camera(false), 0);
        view.zoomInBtn.performClick();
        view.zoomInBtn.performClick();
        idle(0);
        assertFalse(locked());
        // Both clicks count before the looper runs: 18 plus two steps gives 20, and one step out
        // gives 19.
        assertEquals(20, camera(false), 0);
        view.zoomOutBtn.performClick();
        idle(0);
        assertEquals(19, camera(false), 0);
        idle(5000);
        assertTrue(locked());
        // The relock after 5 s returns to zoom 18, whatever the user zoomed to.
        assertEquals(18, camera(false), 0);
    }

    @Test
    public void backAsksBeforeEndingNavigationUnlessTheHostHandledIt() {
        listen(true);
        click(R.id.activity_about_bkg);
        assertEquals(Arrays.asList("back"), calls);
        // A listener returning true from onNaviBackClick handles Back itself, so no dialog shows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the activity as listener, a confirmation dialog shows, and only its positive button
        // finishes the activity.
        view.setAMapNaviViewListener(activity);
        click(R.id.activity_about_bkg);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theThirdTapOnTheTurnIconOpensTheDebugScreen() {
        listen(true);
        click(R.id.activity_about_more_out_information);
        click(R.id.activity_about_more_out_information);
        // Two taps give no toast, yet each of the three taps still reaches onNaviTurnClick.
        assertNull(ShadowToast.getLatestToast());
        click(R.id.activity_about_more_out_information);
        assertEquals(Arrays.asList("turn", "turn", "turn"), calls);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导航调试"));
    }

    @Test
    public void setNaviModeRefusesAnyOtherMode() {
        try {
            view.setNaviMode(2);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("参数无效 0-CAR_UP_MODE 1-NORTH_UP_MODE", e.getMessage());
        }
        // A refused mode leaves the current one unchanged.
        assertEquals(AMapNaviView.CAR_UP_MODE, view.getNaviMode());
    }
}
