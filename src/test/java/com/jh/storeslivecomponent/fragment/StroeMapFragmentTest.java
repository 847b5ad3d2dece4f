/*
 * Exercises the store map screen end to end: StroresLiveListActivity hosts StroeMapFragment, whose
 * child StoreForLiveFragment holds the map markers behind the store cards pager and the message
 * line. Setup resets the GetLocationUtils singleton, opens the activity, simulates a GPS fix and
 * waits for the first result. Tests then touch the map, markers, cards and filter controls, and
 * wait for the message line to show a count again. Pans, searches, area changes and filter picks
 * each show the loading text first and reload the markers.
 */
package com.jh.storeslivecomponent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.jhwebview.JHWebViewActivity;
import com.jh.live.activitys.ChangeAreaActivity;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.db.DBHelper;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.storeslivecomponent.activity.StroresLiveListActivity;
import com.jh.storeslivecomponent.refresh.PullToRefreshViewPager;
import com.jh.storeslivecomponent.utils.GetLocationUtils;
import com.jh.storeslivecomponent.utils.StoresLiveUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jinher.commonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StroeMapFragmentTest {
    private StroresLiveListActivity activity;
    private StroeMapFragment map;
    private StoreForLiveFragment stores;
    private MapView mapView;
    private AMap aMap;

    /** Opens the map screen for a user in Changping and waits for the first page of stores. */
    @Before
    public void open() throws Exception {
        ServerStandIn.start();
        // Each test has a new application; the location helper must not keep the last one's.
        Field instance = GetLocationUtils.class.getDeclaredField("getLocationUtils");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup drives the activity to resumed and visible, so both fragment managers are
        // populated; index 0 must be the map fragment and then the stores fragment.
        activity = Robolectric.buildActivity(StroresLiveListActivity.class).setup().get();
        map = (StroeMapFragment) activity.getSupportFragmentManager().getFragments().get(0);
        stores = (StoreForLiveFragment) map.getChildFragmentManager().getFragments().get(0);
        mapView = activity.findViewById(R.id.map_store);
        aMap = mapView.getMap();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.2207);
        here.setLongitude(116.2312);
        // The simulated fix reaches the location helper, whose latitude the first test reads back.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        waitForStores();
    }

    @After
    public void restorePageSize() {
        // BASECOUNT is a static page size, so a test that lowers it would leak into later tests
        // without this reset to 75.
        StoresLiveUtils.BASECOUNT = 75;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitForStores() throws Exception {
        // The message line starts with the count prefix only when a load has finished, since
        // loading shows another text.
        ServerStandIn.idleUntil(() -> text(R.id.store_info_messageview).startsWith("共"));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event has meta state 0 and is recycled after dispatch because obtain takes it from a
        // pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // Five equal MOVE steps, so dragging from x 100 to 300 passes 140, 180, 220, 260 and 300
        // before the UP.
        for (int i = 1; i <= 5; i++) {
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private void tapMarker(Marker marker) {
        Point point = aMap.getProjection().toScreenLocation(marker.getPosition());
        // Taps 4 pixels above the marker's projected position, then idles the main looper so click
        // handling runs before the caller asserts.
        touch(mapView, MotionEvent.ACTION_DOWN, point.x, point.y - 4);
        touch(mapView, MotionEvent.ACTION_UP, point.x, point.y - 4);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PullToRefreshViewPager cards() {
        return activity.findViewById(R.id.stores_info_viewpager);
    }

    @Test
    public void opensOnTheCachedAreaAndLoadsItsStoresForTheLocatedUser() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_back).getVisibility());
        assertEquals("昌平区", text(R.id.areaname_tv));
        assertEquals(40.2207f, GetLocationUtils.getInstance(activity).getLastLatitude(), 0);
        // The camera target is pinned to 40.220660 within 1e-6, which is not the 40.2207 fix, so
        // the centring does not use the raw latitude.
        assertEquals(40.220660, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(14.6f, aMap.getCameraPosition().zoom, 0);
        int count = stores.mapScreenMarkers.size();
        assertTrue(count > 0);
        // The message line embeds the marker count, so markers and text must come from the same
        // result.
        assertTrue(text(R.id.store_info_messageview).matches("共" + count + "家商户，明厨亮灯\\d+家"));
    }

    @Test
    public void aPanLoadsTheStoresOfTheNewBox() throws Exception {
        String before = text(R.id.store_info_messageview);
        drag(mapView, 100, 200, 300, 200);
        // The loading text is set as soon as the drag ends, before the request finishes.
        assertEquals("加载中...", text(R.id.store_info_messageview));
        waitForStores();
        int count = stores.mapScreenMarkers.size();
        assertTrue(text(R.id.store_info_messageview).startsWith("共" + count + "家"));
        assertNotEquals(before, text(R.id.store_info_messageview));
    }

    @Test
    public void aMarkerOrACardSelectsItsStoreAndAMapTapAboveTheCardsHidesThem() {
        Marker first = stores.mapScreenMarkers.get(0);
        tapMarker(first);
        assertEquals(View.VISIBLE, cards().getVisibility());
        // Selection is read from the marker's first icon resource id; moving the pager to card 1
        // selects the second marker and restores the first one's icon.
        assertEquals(R.drawable.store_came_light_small_select, first.getIcons().get(0).getResId());
        cards().getRefreshableView().setCurrentItem(1);
        Marker second = stores.mapScreenMarkers.get(1);
        assertEquals(R.drawable.store_came_light_small_select, second.getIcons().get(0).getResId());
        assertNotEquals(R.drawable.store_came_light_small_select, first.getIcons().get(0).getResId());
        // A touch below the cards' top neither moves the map nor reaches a marker.
        float belowTop = activity.findViewById(R.id.viewpager_container).getTop() + 10;
        touch(mapView, MotionEvent.ACTION_DOWN, 5, belowTop);
        touch(mapView, MotionEvent.ACTION_UP, 5, belowTop);
        assertEquals(View.VISIBLE, cards().getVisibility());
        // A tap in the map's top-left corner, above the cards, hides them and deselects the
        // current marker.
        touch(mapView, MotionEvent.ACTION_DOWN, 5, 5);
        touch(mapView, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, cards().getVisibility());
        assertNotEquals(R.drawable.store_came_light_small_select, second.getIcons().get(0).getResId());
    }

    @Test
    public void withTheCardsHiddenAMarkerInTheirStripTakesATapThroughTheScreen() {
        // Cards stay hidden until a store is selected.
        assertEquals(View.GONE, cards().getVisibility());
        Marker low = null;
        Point point = null;
        // Takes the first marker whose point lies 10 to 100 pixels above the map's bottom, the
        // strip the cards cover when shown; low and point keep their values after the loop, so
        // such a marker must exist.
        for (Marker marker : stores.mapScreenMarkers) {
            point = aMap.getProjection().toScreenLocation(marker.getPosition());
            if (point.y > mapView.getHeight() - 100 && point.y < mapView.getHeight() - 10) {
                low = marker;
                break;
            }
        }
        int[] at = new int[2];
        // The point is shifted by the map's window offset because the tap goes to the decor view
        // and must be routed down through the whole view tree.
        mapView.getLocationInWindow(at);
        View screen = activity.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + point.x, at[1] + point.y - 4);
        touch(screen, MotionEvent.ACTION_UP, at[0] + point.x, at[1] + point.y - 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, cards().getVisibility());
        assertEquals(R.drawable.store_came_light_small_select, low.getIcons().get(0).getResId());
    }

    @Test
    public void aPanoramaMarkerOpensItsPage() throws Exception {
        // mapScreenMarkers720 holds the panorama markers; tapping one starts the web view activity
        // instead of showing cards.
        Marker panorama = stores.mapScreenMarkers720.get(0);
        tapMarker(panorama);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), page.getComponent().getClassName());
        JHWebViewData data = (JHWebViewData) page.getSerializableExtra(JHWebViewActivity.DATA);
        // The snippet carries the page URL after the StoreForLive separator, and the started page
        // must use exactly that part.
        assertEquals(panorama.getSnippet().split("StoreForLive")[1], data.getUrl());
        assertTrue(data.getUrl().startsWith("http://127.0.0.1:8089/pano/"));
        // The URL points at the local server on port 8089, which must answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(data.getUrl()).openConnection()).getResponseCode());
    }

    @Test
    public void pullingTheLastCardLoadsTheNextPage() throws Exception {
        // A page size of 3 makes a second page reachable; the small downward drag reloads the box
        // at that size.
        StoresLiveUtils.BASECOUNT = 3;
        drag(mapView, 200, 200, 201, 260);
        waitForStores();
        tapMarker(stores.mapScreenMarkers.get(0));
        ViewPager pager = cards().getRefreshableView();
        // The third card of page one is labelled 3 of the total.
        pager.setCurrentItem(2, false);
        assertTrue(((TextView) pager.getChildAt(2).findViewById(R.id.store_page_of_view)).getText().toString().startsWith("3 of "));
        // Dragging the cards left from x 200 to 20 pulls past the last card, which requests the
        // next page.
        drag(cards(), 200, 50, 20, 50);
        assertEquals("加载中...", text(R.id.store_info_messageview));
        waitForStores();
        assertEquals(View.VISIBLE, cards().getVisibility());
        // The next page opens on its first card, labelled 4 because page one held 3.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((TextView) pager.getChildAt(0).findViewById(R.id.store_page_of_view)).getText().toString().startsWith("4 of "));
        // The first card of page 2 pulled back gives page 1 again.
        drag(cards(), 20, 50, 200, 50);
        waitForStores();
        // Coming back lands on the last card of page one, index 2 with a page size of 3.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aCardTapOfflineSaysSoAndOnlineOpensTheStoresDetail() {
        tapMarker(stores.mapScreenMarkers.get(0));
        View card = cards().getRefreshableView().getChildAt(0).findViewById(R.id.store_viewpager_rl);
        card.performClick();
        // Online, the card click starts the detail activity through the application, passing the
        // located latitude as the string 40.2207.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("40.2207", detail.getStringExtra("lat"));
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no network, the same click puts the offline text in the message line.
        card.performClick();
        assertEquals("网络不可用，请检查网络", text(R.id.store_info_messageview));
    }

    @Test
    public void aFailedLoadSaysWhyAndClearsTheMap() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        drag(mapView, 100, 200, 300, 200);
        ServerStandIn.idleUntil(() -> text(R.id.store_info_messageview).equals("网络不可用，请检查网络"));
        // A failed load empties the marker list rather than keeping the previous box's markers.
        assertTrue(stores.mapScreenMarkers.isEmpty());
    }

    @Test
    public void aKeywordSearchesTheBoxAndClearingItReenablesTheFilter() throws Exception {
        TextView search = activity.findViewById(R.id.store_info_search_et);
        // Typing enables the search button; after clearing, the empty field leaves it disabled.
        search.setText("饺子");
        assertTrue(activity.findViewById(R.id.store_info_search).isEnabled());
        activity.findViewById(R.id.store_info_search).performClick();
        assertEquals("加载中...", text(R.id.store_info_messageview));
        waitForStores();
        assertEquals("共1家商户，明厨亮灯1家", text(R.id.store_info_messageview));
        assertEquals(1, stores.mapScreenMarkers.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_info_clear).getVisibility());
        activity.findViewById(R.id.iv_map_filter).performClick();
        // While a keyword is set, the filter button opens no popup; once the keyword is cleared it
        // does.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        activity.findViewById(R.id.store_info_clear).performClick();
        assertEquals("", search.getText().toString());
        assertFalse(activity.findViewById(R.id.store_info_search).isEnabled());
        activity.findViewById(R.id.iv_map_filter).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aNewAreaIsSavedShownWholeAndLoaded() throws Exception {
        activity.findViewById(R.id.rl_area).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChangeAreaActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started for a result with the current code 110114 and the flag to show all
        // areas.
        assertEquals("110114", picker.getStringExtra("currentAreaCode"));
        assertTrue(picker.getBooleanExtra("isShowAllArea", false));
        // The result carries the area found by code under RESULT_CHANGE_AREA and is delivered as
        // RESULT_OK.
        Intent result = new Intent().putExtra(LiveContants.RESULT_CHANGE_AREA, new DBHelper(activity).getAreaByCode("110108"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        assertEquals("海淀区", text(R.id.areaname_tv));
        waitForStores();
        assertTrue(text(R.id.store_info_messageview).matches("共6家商户，明厨亮灯\\d+家"));
        // The chosen area is also written as the last history area.
        assertEquals("110108", new DBHelper(activity).selectLastHistoryArea().getCode());
    }

    @Test
    public void theWholeCountryIsShownByNameAndLoadsNothingTillASearch() throws Exception {
        activity.findViewById(R.id.rl_area).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Area 000000 is shown by name but starts no load and does not replace 110114 in the
        // history.
        Intent result = new Intent().putExtra(LiveContants.RESULT_CHANGE_AREA, new DBHelper(activity).getAreaByCode("000000"));
        String before = text(R.id.store_info_messageview);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("全国", text(R.id.areaname_tv));
        assertEquals(before, text(R.id.store_info_messageview));
        assertEquals("110114", new DBHelper(activity).selectLastHistoryArea().getCode());
        // A search then covers the whole country and centres the map on the first store found.
        ((TextView) activity.findViewById(R.id.store_info_search_et)).setText("饺子");
        activity.findViewById(R.id.store_info_search).performClick();
        waitForStores();
        assertEquals(1, stores.mapScreenMarkers.size());
        // After the search, the camera centres on the first found store at zoom 14.6.
        assertEquals(stores.mapScreenMarkers.get(0).getPosition().latitude, aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(14.6f, aMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void backClosesTheKeyboardFirstThenTheScreen() throws Exception {
        // isSoftKeyBoardShow is private, so reflection sets it to act as an open keyboard; back
        // then leaves the activity running.
        Field keyboard = StroresLiveListActivity.class.getDeclaredField("isSoftKeyBoardShow");
        keyboard.setAccessible(true);
        keyboard.set(activity, true);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        keyboard.set(activity, false);
        // With the flag cleared, the back control finishes the activity.
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFilterMenuSwitchesGroupsAndNotesAndReloads() throws Exception {
        activity.findViewById(R.id.iv_map_filter).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = menu.getContentView();
        GridView groups = content.findViewById(R.id.gvsa_map_filter);
        // Picking group position 1 reloads; its note list has three entries, and picking note 0
        // shrinks the marker set and drops every ostatus_on_normal icon.
        groups.performItemClick(null, 1, 1);
        assertEquals("加载中...", text(R.id.store_info_messageview));
        waitForStores();
        int withOpen = stores.mapScreenMarkers.size();
        ListView notes = content.findViewById(R.id.lv_map_filter);
        assertEquals(3, notes.getAdapter().getCount());
        notes.performItemClick(null, 0, 0);
        waitForStores();
        assertTrue(stores.mapScreenMarkers.size() < withOpen);
        for (Marker marker : stores.mapScreenMarkers) {
            assertNotEquals(R.drawable.ostatus_on_normal, marker.getIcons().get(0).getResId());
        }
        content.findViewById(R.id.rl_popup_root).performClick();
        // The menu does not close at once, so the looper is advanced 300 ms before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(menu.isShowing());
    }

    @Test
    public void theNoDataRefreshAddsTheMapAgain() {
        // The no-data refresh adds the map again, leaving two child fragments.
        activity.findViewById(R.id.tv_no_data_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, map.getChildFragmentManager().getFragments().size());
    }
}
