/*
 * Robolectric tests for the store detail page, LiveStoreDetailActivity. Each test starts
 * ServerStandIn and opens the page through the same static launcher a store card calls, then
 * builds the activity from the intent that call records. It waits for the sticky header to show
 * before checking texts, lists, the player, the tabs and the share panel. Inside the player, views
 * are found by the text a descendant TextView shows, so buttons are located by their label. The
 * last two tests call LiveStoreDetailFragment.moveToPosition, LiveStoreDetailPresenter and
 * LivePlayerFactory directly, without a page.
 */
package com.jh.live.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.live.activitys.LiveStoreDetailActivity;
import com.jh.live.factorys.LivePlayerFactory;
import com.jh.live.personals.LiveStoreDetailPresenter;
import com.jh.live.views.LivePlayerView_Netease;
import com.jh.liveinterface.contants.LiveEnum;
import com.netease.neliveplayer.NEMediaPlayer;
import com.jinher.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LiveStoreDetailFragmentTest {
    /**
     * Store id opened with status 1, which loads as a filled, open store with two kitchens and two
     * credentials.
     */
    private static final String SCHOOL = "dad012f6-9dd7-53cf-bed5-6382b7fe39ee";
    /**
     * Store id opened with status 3, which the page covers with its closed overlay.
     */
    private static final String CLOSED = "b10fa579-7883-5c9b-8231-eb2df2d260e2";

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so ServerStandIn is started before any page asks for data.
        ServerStandIn.start();
    }

    /** The store's page as a store card opens it. */
    private static LiveStoreDetailActivity open(String storeId, int status) {
        // Robolectric records the intent this launcher starts instead of running it.
        // getNextStartedActivity takes that intent from the application, and
        // buildActivity(...).setup() drives the page through create, start and resume.
        LiveStoreDetailActivity.startActivity("app", storeId, "", "40.2207", "116.2312", "", status);
        return Robolectric.buildActivity(LiveStoreDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static void waitForStore(final LiveStoreDetailActivity page) throws Exception {
        // The sticky header layout turns visible only once the store's details are on the page, so
        // tests wait on it before reading any field.
        ServerStandIn.idleUntil(() -> page.findViewById(R.id.lsd_stickheaderlayout).getVisibility() == View.VISIBLE);
    }

    private static String text(LiveStoreDetailActivity page, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // page has no view with that id.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The player on the page, and whether it shows its play button (nothing is playing). */
    private static View player(LiveStoreDetailActivity page) {
        // The player is the first child of the player layout. A kitchen switch replaces this
        // child, so callers must call player(page) again instead of keeping an old reference.
        return ((ViewGroup) page.findViewById(R.id.lsp_player_layout)).getChildAt(0);
    }

    /** A button of the player, by its word. */
    private static View button(View view, String word) {
        // Depth-first, pre-order search: the view itself is tested before its children, and the
        // first match in child order wins.
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf, so a leaf
        // that does not match returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean playing(View player) {
        // Playing is inferred from the play-labelled button being hidden, either INVISIBLE or
        // GONE. If no TextView carries that label, button returns null and this throws
        // NullPointerException.
        return button(player, "播放").getVisibility() != View.VISIBLE;
    }

    @Test
    public void aStoresPageIsFilledAndPlaysItsDefaultKitchenOnATap() throws Exception {
        final LiveStoreDetailActivity page = open(SCHOOL, 1);
        waitForStore(page);
        assertEquals("昌平区第一中学食堂", text(page, R.id.lsd_tv_title));
        assertEquals("北京市昌平区府学路12号", text(page, R.id.lsd_tv_address));
        assertEquals("1268", text(page, R.id.lsd_tv_watch));
        assertEquals("86", text(page, R.id.lsd_tv_praise));
        assertEquals("营业时间：06:30-19:00", text(page, R.id.lsd_tv_hours));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lsd_iv_phone).getVisibility());
        // Items are counted through the adapters, so the count does not depend on how many tiles
        // have been laid out.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.lsd_kitchen_recyclerview)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.lsd_credentials_recyclerview)).getAdapter().getItemCount());
        // The default kitchen waits for its play button.
        assertFalse(playing(player(page)));
        // Tapping play starts the default kitchen, and the wait ends once the play button hides.
        button(player(page), "播放").performClick();
        ServerStandIn.idleUntil(() -> playing(player(page)));
    }

    @Test
    public void aClosedStoreIsCoveredAndAMissingOneSaysSo() throws Exception {
        LiveStoreDetailActivity closed = open(CLOSED, 3);
        waitForStore(closed);
        // Status 3 brings up the closed cover, and tapping that cover finishes the page.
        assertEquals(View.VISIBLE, closed.findViewById(R.id.lsd_colse).getVisibility());
        closed.findViewById(R.id.lsd_colse).performClick();
        assertTrue(closed.isFinishing());
        // The server does not know this id, so the header never appears. The test waits for the
        // failure toast instead of calling waitForStore.
        open("00000000-0000-0000-0000-000000000001", 1);
        ServerStandIn.idleUntil(() -> "获取门店详情失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        // The active network is saved so it can be restored after the offline load. Setting it to
        // null makes the page see no connection.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        final LiveStoreDetailActivity page = open(SCHOOL, 1);
        final View state = page.findViewById(R.id.lsd_sv_state);
        // The state view shows when the offline load fails; it is waited for rather than checked
        // straight after open.
        ServerStandIn.idleUntil(() -> state.getVisibility() == View.VISIBLE);
        // The network is restored before the tap, so the reload that tapping the state view
        // triggers can reach the server.
        shadowOf(manager).setActiveNetworkInfo(network);
        state.performClick();
        waitForStore(page);
        // After a successful retry the state view is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void aTabScrollsToItsSection() throws Exception {
        LiveStoreDetailActivity page = open(SCHOOL, 1);
        waitForStore(page);
        // Idling the main looper runs the posted layout passes, so getTop below is the section's
        // laid-out position.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) page.findViewById(R.id.lsd_tabview)).getChildAt(2).performClick();
        // The third tab, at index 2, belongs to the evaluation section. The scroll view must land
        // exactly at that section's top.
        int evaluation = page.findViewById(R.id.lsd_evaluate_rl).getTop();
        // A top of 0 would let the equality below pass with no scrolling at all, so the section
        // must sit below the start.
        assertTrue(evaluation > 0);
        assertEquals(evaluation, page.findViewById(R.id.lsd_scrollview).getScrollY());
    }

    @Test
    public void aKitchenTileSwitchesTheStream() throws Exception {
        final LiveStoreDetailActivity page = open(SCHOOL, 1);
        waitForStore(page);
        final View first = player(page);
        button(first, "播放").performClick();
        ServerStandIn.idleUntil(() -> playing(first));
        // Reflection reads the private mPlayer of LivePlayerView_Netease, so the NEMediaPlayer can
        // still be checked after its view leaves the page.
        Field field = LivePlayerView_Netease.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        NEMediaPlayer stream = (NEMediaPlayer) field.get(first);
        assertTrue(stream.isPlaying());
        RecyclerView kitchens = page.findViewById(R.id.lsd_kitchen_recyclerview);
        // Idling lays out the kitchen list, so getChildAt(1) returns the second tile's view.
        shadowOf(Looper.getMainLooper()).idle();
        kitchens.getChildAt(1).performClick();
        // Switching kitchens puts a new player view in place rather than reusing the old one.
        assertNotSame(first, player(page));
        // The dropped view's stream stops with it.
        assertFalse(stream.isPlaying());
        // Only the tapped tile stays selected.
        assertTrue(kitchens.getChildAt(1).isSelected());
        assertFalse(kitchens.getChildAt(0).isSelected());
        // The new player reaches playing without a tap on its play button.
        ServerStandIn.idleUntil(() -> playing(player(page)));
    }

    @Test
    public void backClosesTheSharePanelBeforeThePage() throws Exception {
        LiveStoreDetailActivity page = open(SCHOOL, 1);
        waitForStore(page);
        // The player's share button opens the share panel, which is the first child of the share
        // root.
        button(player(page), "分享").performClick();
        View panel = ((ViewGroup) page.findViewById(R.id.lsd_ll_share_root)).getChildAt(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is taken by the open panel, which hides it while the page stays.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(page.isFinishing());
        // With the panel already hidden, the second key press is followed by onBackPressed, after
        // which the page is finishing.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVisibleKitchenIsScrolledToTheStartOfTheList() {
        // Builds a standalone horizontal list of ten tiles, each 100 px wide, in a view 480 px
        // wide, so 4.8 tiles fit. Unscrolled, tile 2 spans x = 200..300, and the first fully
        // visible tile is 0. After the move, tile 2 starts at x = 0, and tiles 2 to 5 fill 0..400.
        // Ten tiles make 1000 px, so the list can scroll up to 520 px, which leaves room to scroll
        // by 200.
        RecyclerView tiles = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(tiles.getContext(), LinearLayoutManager.HORIZONTAL, false);
        tiles.setLayoutManager(manager);
        tiles.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View tile = new View(parent.getContext());
                tile.setLayoutParams(new RecyclerView.LayoutParams(100, 70));
                return new RecyclerView.ViewHolder(tile) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // Measure and layout are called by hand because the list is in no window, and the layout
        // manager needs laid-out children.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 480, 70);
        // moveToPosition is called on a fragment that was never added, using only the manager and
        // list passed in.
        new LiveStoreDetailFragment().moveToPosition(manager, tiles, 2);
        assertEquals(2, manager.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void phoneNumbersHoursAndGradesAreRead() {
        // The presenter is built with two null arguments; the methods tested here run without
        // them.
        LiveStoreDetailPresenter presenter = new LiveStoreDetailPresenter(null, null);
        // A full-width comma, a semicolon and the spaces around them are all split off and
        // trimmed, which gives three numbers in order.
        presenter.setPhoneNums(" 010-1，010-2; 010-3 ");
        assertEquals(Arrays.asList("010-1", "010-2", "010-3"), presenter.getPhoneNums());
        // The ranges come from the current hour. For example, at 14:xx "around" is 14:00-15:00 and
        // "before" is 15:00-16:00. At 23:xx the % 24 wraps them to 23:00-00:00 and 00:00-01:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String around = String.format("%02d:00-%02d:00", hour, (hour + 1) % 24);
        String before = String.format("%02d:00-%02d:00", (hour + 1) % 24, (hour + 2) % 24);
        // checkBusinessTime returns false for a range that covers now and true for one that has
        // not begun, so true means outside business hours. A text that is not a time range gives
        // false.
        assertFalse(presenter.checkBusinessTime(around));
        assertTrue(presenter.checkBusinessTime(before));
        assertFalse(presenter.checkBusinessTime("全天"));
        // Grade text "B|2" maps to the drawable store_info_b_2, and "D|1" maps to 0.
        assertEquals(R.drawable.store_info_b_2, presenter.getGovGradeImg("B|2"));
        assertEquals(0, presenter.getGovGradeImg("D|1"));
        // ALI counts as an integrated component with play type 0, but not with PLAY_TYPE_WEB. WEB
        // does not count through the one-argument overload.
        assertTrue(LivePlayerFactory.isIntegrateLiveComponent(LiveEnum.LiveType.ALI.getValue(), 0));
        assertFalse(LivePlayerFactory.isIntegrateLiveComponent(LiveEnum.LiveType.ALI.getValue(), LivePlayerFactory.PLAY_TYPE_WEB));
        assertFalse(LivePlayerFactory.isIntegrateLiveComponent(LiveEnum.LiveType.WEB.getValue()));
    }
}
