/*
 * Robolectric tests for the live module's implementations, looked up by interface name through
 * ImplerControl. They check where each entry point leads: news click events, the start-live
 * interface, fragments returned through IShowFragment, and the search fragments. Before every test
 * ServerStandIn is started and a FragmentHostActivity host is built. started() takes the next
 * intent started from the host, or else from the application. waitForScreen waits for such an
 * intent and checks its target class, and screen() builds that activity from it. Views are found
 * by text or by type with a depth-first search, and a player counts as playing once its
 * play-labelled button is GONE.
 */
package com.jh.live.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.changpingcanyin123.FragmentHostActivity;
import com.jh.common.app.application.AppSystem;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.JHWebViewActivity;
import com.jh.live.activitys.ClaimStoreActivity;
import com.jh.live.activitys.LiveDetailActivity;
import com.jh.live.activitys.LiveListActivity;
import com.jh.live.activitys.LiveNewListActivity;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.activitys.SubmitAuditActivity;
import com.jh.live.activitys.SubmitBusinessLicenseActivity;
import com.jh.live.personals.callbacks.ILiveRequestCallback;
import com.jh.live.tasks.dtos.results.ResLiveSourcesDto;
import com.jh.live.tasks.dtos.results.ResSheBeiLieBiaoDto;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.FactoryParamDto;
import com.jh.liveinterface.dto.ResLiveKeysDto;
import com.jh.liveinterface.dto.StartNaviDetailParams;
import com.jh.liveinterface.interfaces.IGetLivePlayerView;
import com.jh.liveinterface.interfaces.ILivePlayerView;
import com.jh.liveinterface.interfaces.ISearchLiveInterface;
import com.jh.liveinterface.interfaces.ISearchLiveStoreInterface;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.newsinterface.interfaces.INewsInterface;
import com.jh.searchinterface.dto.SearchResultLiveDTO;
import com.jh.searchinterface.dto.SearchResultLiveStoreDTO;
import com.jh.searchinterface.interfaces.ISearchControlInterface;
import com.jh.templateinterface.event.ClickEvent;
import com.jh.util.GsonUtil;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.webviewinterface.dto.JHWebViewData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveImplsTest {
    /**
     * Ids sent in click events and start parameters; the screens and page URLs checked below must
     * carry them through.
     */
    private static final String APP = "9b3f6c1e-2d4a-4e8b-a7c5-0f1e2d3c4b5a";
    private static final String SCHOOL = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    private static final String KITCHEN = "d420d942-d27f-4aa3-8205-8e06ac709592";
    private static final String LIVE_STORE = "f05831f2-8701-51df-8da9-494301464d85";
    private static final String WEB_STORE = "c65ad209-aa40-5bd1-a9cc-aa171908255f";
    private static final String WEB_LIVE = "16c388d4-9267-4af8-83c3-ae581b5728f5";
    /**
     * Rebuilt before every test; click events and start calls receive it as their context.
     */
    private FragmentHostActivity host;

    @Before
    public void open() throws Exception {
        ServerStandIn.start();
        host = Robolectric.buildActivity(FragmentHostActivity.class).setup().get();
    }

    private static Object impl(String name) {
        // Returns the implementation registered under LIVECOMCONTANTS for the given interface
        // name, passing null as the third argument.
        return ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, name, null);
    }

    /** The next screen started, from a screen or from the application. */
    private Intent started() {
        // Some entry points start screens from the host and others from the application, so both
        // queues are read, host first. Each read consumes the intent it returns.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent waitForScreen(Class<?> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] intent = new Intent[1];
        ServerStandIn.idleUntil(() -> (intent[0] = started()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    private static void waitForToast(String text) throws Exception {
        ServerStandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static <T extends Activity> T screen(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds the click body as JSON text. For example, click(1, "xxst") sends equipmentType 1,
     * equipmentId "xxst" and appId APP. equipmentId goes in without escaping, so it must not
     * contain a quote.
     */
    private void click(int type, String equipmentId) {
        ((INewsInterface) impl("INewsInterface")).newsClickEvent(new ClickEvent(host,
                "{\"equipmentType\":" + type + ",\"equipmentId\":\"" + equipmentId + "\",\"appId\":\"" + APP + "\"}"));
    }

    /**
     * Same depth-first text search as the store page tests use; returns null when no TextView
     * shows the word.
     */
    private static View find(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first view in pre-order that is an instance of type, which may be the root
     * itself, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the player on the screen has started its stream (its play button is gone). */
    private static void waitForPlaying(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Requires GONE, not just hidden. If no play label is found, find returns null and the
        // condition throws NullPointerException.
        ServerStandIn.idleUntil(() -> find(root, "播放").getVisibility() == View.GONE);
    }

    private static <T extends View> T laidOut(T view) {
        // A fixed 480×800 measure and layout gives lists on screens built here child views that
        // getChildAt can return.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private static int lives(ResLiveSourcesDto sources) {
        // Number of live sources in the serialized extra of a list screen's intent.
        return sources.getLiveSources().size();
    }

    private View show(Fragment fragment) {
        // commitNow runs at once on the resumed host, so getView is already non-null when it
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static ListView rows(View view) throws Exception {
        ListView list = find(view, ListView.class);
        // Waits until the adapter holds more than one item before the list is returned.
        ServerStandIn.idleUntil(() -> list.getAdapter().getCount() > 1);
        return list;
    }

    @Test
    public void aCategoryOrTabClickListsItsLivesFromTheApplicationAndATileOpensItsLive() throws Exception {
        // Type 1 is a category click. The list intent must carry FLAG_ACTIVITY_NEW_TASK and put
        // its two sources under ResFenLeiLieBiaoDto, while the type 2 click below uses
        // ResYeQianYeDto.
        click(1, "xxst");
        Intent list = waitForScreen(LiveListActivity.class);
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(2, lives((ResLiveSourcesDto) list.getSerializableExtra("ResFenLeiLieBiaoDto")));
        LiveListActivity screen = screen(LiveListActivity.class, list);
        // The screen is in no real window, so the list is laid out by hand before
        // tiles.getChildAt(0) has a view to click.
        RecyclerView tiles = laidOut(find(screen.getWindow().getDecorView(), RecyclerView.class));
        assertEquals(2, tiles.getAdapter().getItemCount());
        tiles.getChildAt(0).performClick();
        Intent live = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("后厨操作间", live.getStringExtra("liveName"));
        click(2, "2");
        assertEquals(2, lives((ResLiveSourcesDto) waitForScreen(LiveListActivity.class).getSerializableExtra("ResYeQianYeDto")));
    }

    @Test
    public void aDeviceClickPlaysItsBoundLiveOrListsItsStoresLives() throws Exception {
        // Type 3 is a device click. KITCHEN opens LiveDetailActivity directly, SCHOOL lists its
        // store's lives under ResLiveSourcesDto, and WEB_LIVE opens JHWebViewActivity.
        click(3, KITCHEN);
        Intent live = waitForScreen(LiveDetailActivity.class);
        assertTrue((live.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        LiveDetailActivity screen = screen(LiveDetailActivity.class, live);
        assertTrue(find(screen.getWindow().getDecorView(), "后厨操作间") != null);
        waitForPlaying(screen);
        click(3, SCHOOL);
        assertEquals(2, lives((ResLiveSourcesDto) waitForScreen(LiveListActivity.class).getSerializableExtra("ResLiveSourcesDto")));
        click(3, WEB_LIVE);
        JHWebViewData page = (JHWebViewData) waitForScreen(JHWebViewActivity.class).getSerializableExtra(JHWebViewActivity.DATA);
        assertEquals("景区餐厅后厨", page.getTitle());
        // The web URL repeats the live id as liveId and equipmentId, followed by the app id from
        // the click.
        assertTrue(page.getUrl().contains("liveId=" + WEB_LIVE + "&equipmentId=" + WEB_LIVE + "&appId=" + APP));
    }

    @Test
    public void aDeviceBoundToALiveWithoutSourcesOpensItUnderTheAppsOwnId() throws Exception {
        // The click first opens the web page. Then two parsed replies are handed straight to
        // requestSheBeiLieBiaoSuccessed on the same implementation that handles news clicks.
        click(3, WEB_LIVE);
        waitForScreen(JHWebViewActivity.class);
        String live = "\"fLiveDetail\":{\"LiveType\":4,\"LiveId\":\"" + WEB_LIVE + "\",\"LiveName\":\"景区餐厅后厨\"}";
        // One reply has no LiveSources field and the other has an empty list. Both must open the
        // web page with the app id from AppSystem, not the clicked APP.
        for (String sources : new String[] {"", ",\"LiveSources\":{\"LiveSources\":[]}"}) {
            ((ILiveRequestCallback) impl("INewsInterface")).requestSheBeiLieBiaoSuccessed(
                    GsonUtil.parseMessage("{" + live + sources + "}", ResSheBeiLieBiaoDto.class));
            JHWebViewData page = (JHWebViewData) waitForScreen(JHWebViewActivity.class).getSerializableExtra(JHWebViewActivity.DATA);
            assertTrue(page.getUrl().endsWith("&appId=" + AppSystem.getInstance().getAppId()));
        }
    }

    @Test
    public void aClickThatParsesToNothingOpensNothingAndAFailedOneSaysWhy() throws Exception {
        ((INewsInterface) impl("INewsInterface")).newsClickEvent(new ClickEvent(host, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        // An unknown device id and the unsupported type 7 each end in their own error toast.
        click(3, "00000000-0000-0000-0000-000000000009");
        waitForToast("设备不存在");
        click(7, "");
        waitForToast("不支持的直播类型");
        ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the category click toasts and starts no screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(1, "xxst");
        waitForToast("网络不可用，请检查网络设置");
        assertNull(started());
    }

    /**
     * Fills StartNaviDetailParams with APP and the given store id, live id and type, then passes
     * them with the host to startLiveDetailActivity.
     */
    private void startLiveDetail(String storeId, String liveId, int liveType) {
        StartNaviDetailParams params = new StartNaviDetailParams();
        params.setAppId(APP);
        params.setStoreId(storeId);
        params.setLiveId(liveId);
        params.setLiveType(liveType);
        ((IStartLiveInterface) impl("IStartLiveInterface")).startLiveDetailActivity(host, params);
    }

    @Test
    public void aLiveWithoutItsIdIsFoundByItsStoreAndAStoreWithoutOneSaysSo() throws Exception {
        // With no live id, the live is found through its store. The intent's params report type 1,
        // even though 2 was passed, and a first key ending in /live/<liveId>.flv.
        startLiveDetail(LIVE_STORE, null, 2);
        Intent live = waitForScreen(LiveDetailActivity.class);
        StartNaviDetailParams params = (StartNaviDetailParams) live.getSerializableExtra("params");
        assertEquals(1, params.getLiveType());
        assertTrue(params.getLiveKeys().get(0).getKeyValue().endsWith("/live/" + params.getLiveId() + ".flv"));
        waitForPlaying(screen(LiveDetailActivity.class, live));
        // For WEB_STORE, the lookup leads to a web page for WEB_LIVE.
        startLiveDetail(WEB_STORE, "00000000-0000-0000-0000-000000000000", 2);
        JHWebViewData page = (JHWebViewData) waitForScreen(JHWebViewActivity.class).getSerializableExtra(JHWebViewActivity.DATA);
        assertTrue(page.getUrl().contains("liveId=" + WEB_LIVE));
        // A store with no live gives a toast instead of a screen.
        startLiveDetail("3b82ebc7-eabd-50a6-b2aa-f9881d86268f", "", 1);
        waitForToast("该门店暂无直播");
        ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the lookup toasts and starts nothing.
        shadowOf(manager).setActiveNetworkInfo(null);
        startLiveDetail(LIVE_STORE, "", 1);
        waitForToast("网络不可用，请检查网络设置");
        assertNull(started());
    }

    @Test
    public void aLiveWithItsIdOpensAtOnceAndGetsItsKeys() throws Exception {
        startLiveDetail(SCHOOL, KITCHEN, 1);
        // With both ids given, the detail screen is started at once: started() is read with no
        // wait, and the same holds for the web view with type 4.
        Intent live = started();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        waitForPlaying(screen(LiveDetailActivity.class, live));
        startLiveDetail(WEB_STORE, WEB_LIVE, 4);
        assertEquals(JHWebViewActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theFullScreenScreenAndThePlayerViewPlayTheirStream() throws Exception {
        // Stream address on the loopback port 8089, in the /live/<id>.flv form that the keys above
        // end with.
        String url = "http://127.0.0.1:8089/live/" + KITCHEN + ".flv";
        ((IStartLiveInterface) impl("IStartLiveInterface")).startFullScreenActivity(host, 1, url);
        Intent full = started();
        assertEquals(LiveNewListActivity.class.getName(), full.getComponent().getClassName());
        LiveNewListActivity screen = screen(LiveNewListActivity.class, full);
        // The full-screen list screen asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        waitForPlaying(screen);
        // The player view gets a single key named url that holds the stream; the other setData
        // arguments are empty strings and fixed flags.
        ILivePlayerView player = ((IGetLivePlayerView) impl("IGetLivePlayerView")).getJHFullScreenPlayerView(host);
        ResLiveKeysDto key = new ResLiveKeysDto();
        key.setKeyName("url");
        key.setKeyValue(url);
        FactoryParamDto param = new FactoryParamDto();
        param.setLiveKeys(Collections.singletonList(key));
        player.setData(param, false, false, "", "", "", "", true);
        // Made the host's whole content, so waitForPlaying on the host finds this player's play
        // button.
        host.setContentView((View) player);
        waitForPlaying(host);
        // The back-labelled button finishes the activity the player sits in.
        find((View) player, "返回").performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void aSunshineStoreShowsItselfAndItsClaimGoesToTheLicence() throws Exception {
        ((IStartLiveInterface) impl("IStartLiveInterface")).startStoreSunShineActivity(host, APP, "0e8f0a63-827e-5843-9249-1fae02b63dbc", APP);
        // The claim screen is built from the started intent and waits for the store's name to show
        // before the claim button is tapped.
        ClaimStoreActivity claim = screen(ClaimStoreActivity.class, started());
        ServerStandIn.idleUntil(() -> find(claim.getWindow().getDecorView(), "府学路普通餐厅") != null);
        find(claim.getWindow().getDecorView(), "认领门店").performClick();
        Intent license = shadowOf(claim).getNextStartedActivity();
        // Claiming opens SubmitBusinessLicenseActivity with isClaim set to true.
        assertEquals(SubmitBusinessLicenseActivity.class.getName(), license.getComponent().getClassName());
        assertTrue(license.getBooleanExtra("isClaim", false));
    }

    @Test
    public void theLiveListFragmentAndTheSourcesViewLoadTheirLivesAndAnEmptyItemSaysSo() throws Exception {
        // An equipmentType 1 parameter fills the fragment's list with two tiles.
        RecyclerView tiles = find(show(((IShowFragment) impl("GetLiveListFragmentImpl"))
                .getFragment("{\"equipmentType\":1,\"equipmentId\":\"xxst\"}")), RecyclerView.class);
        ServerStandIn.idleUntil(() -> tiles.getAdapter().getItemCount() == 2);
        // The sources view, set as the host's content, loads five tiles.
        View all = (View) ((IStartLiveInterface) impl("IStartLiveInterface")).getLiveSourcesView(host);
        host.setContentView(all);
        ServerStandIn.idleUntil(() -> find(all, RecyclerView.class).getAdapter().getItemCount() == 5);
        // An empty parameter gives a toast and shows the empty-data label.
        View empty = show(((IShowFragment) impl("GetLiveListFragmentImpl")).getFragment(""));
        waitForToast("进入直播参数为空");
        assertEquals(View.VISIBLE, find(empty, "暂无数据").getVisibility());
    }

    @Test
    public void theStoreListsShowTheLiveStoresAndTheUsersStoresAndOpenThem() throws Exception {
        // The live store list holds 23 rows, and tapping row 0 opens the store detail page.
        ListView live = rows(show(((IShowFragment) impl("GetLiveStoreListFragmentImpl")).getFragment(null)));
        assertEquals(23, live.getAdapter().getCount());
        live.performItemClick(null, 0, 0);
        assertEquals(LiveStoreDetailActivity.class.getName(), started().getComponent().getClassName());
        ListView mine = rows(show(((IShowFragment) impl("GetStoreListFragmentImpl")).getFragment(null)));
        // The stores of data/store_applies.json come first; other tests may have applied for more.
        assertTrue(mine.getAdapter().getCount() >= 5);
        // After layout, row 3's second text line shows its audit status. Tapping that row opens
        // SubmitAuditActivity with the failure message in auditFailMes.
        assertEquals("审核未通过", ((TextView) laidOut(mine).getChildAt(3).findViewById(android.R.id.text2)).getText().toString());
        mine.performItemClick(null, 3, 3);
        Intent audit = started();
        assertEquals(SubmitAuditActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("营业执照照片不清晰，请重新上传", audit.getStringExtra("auditFailMes"));
    }

    @Test
    public void searchResultsPageUntilThereIsNoMoreAndOpenTheirLiveOrStore() throws Exception {
        // The search control is a lambda that counts load-more requests in a one-element array.
        int[] asked = new int[1];
        ISearchControlInterface control = () -> asked[0]++;
        ISearchLiveInterface lives = (ISearchLiveInterface) impl("ISearchLiveInterface");
        View view = show(lives.getFragment(control));
        lives.setData(Arrays.asList(new SearchResultLiveDTO(KITCHEN, "后厨操作间", 1, SCHOOL, "昌平区第一中学食堂", APP),
                new SearchResultLiveDTO(WEB_LIVE, "景区餐厅后厨", 4, WEB_STORE, "昌平旅游直播餐厅", APP)));
        ListView list = laidOut(find(view, ListView.class));
        // One tap on the load-more footer asks exactly once. After noMoreData, the footer shows
        // its no-more label and is disabled.
        find(view, "加载更多").performClick();
        assertEquals(1, asked[0]);
        lives.noMoreData();
        assertFalse(find(view, "没有更多了").isEnabled());
        // Tapping the first result opens its live, which plays.
        list.performItemClick(null, 0, 0);
        LiveDetailActivity live = screen(LiveDetailActivity.class, started());
        waitForPlaying(live);
        lives.clearData();
        // After clearData only footer rows remain in the adapter, and the empty-data label shows.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, find(view, "暂无数据").getVisibility());
        ISearchLiveStoreInterface stores = (ISearchLiveStoreInterface) impl("ISearchLiveStoreInterface");
        View storeView = show(stores.getFragment(control));
        // The store search opens LiveStoreDetailActivity with storeId taken from the result.
        stores.setData(Collections.singletonList(new SearchResultLiveStoreDTO(SCHOOL, "昌平区第一中学食堂", "", APP, "", "40.2", "116.2", 1)));
        find(storeView, ListView.class).performItemClick(null, 0, 0);
        Intent detail = started();
        assertEquals(LiveStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SCHOOL, detail.getStringExtra("storeId"));
    }
}
