/*
 * Drives VideoNewStyleActivity under Robolectric against ServerStandIn to check that the charge
 * list the server returns for a story's category decides whether the story plays, and to check how
 * the screen fills its text, rotates and handles keys. Each test opens the screen through open,
 * which stores the controller and activity in shared fields. The small finders (player,
 * interaction, text, series, refused) then read those fields. Asynchronous outcomes, such as the
 * player starting or the refusal showing, are awaited with ServerStandIn.idleUntil rather than a
 * fixed idle. MvpChargeListUtils is a singleton, so a list a test sets by hand stays in force
 * until the server's list replaces it.
 */
package com.ixririo.videoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixririo.videoplay.entity.MvpChargeDto;
import com.ixririo.videoplay.fragment.VideoInteractionNewStyleFragment;
import com.ixririo.videoplay.fragment.VideoPlayerFragment;
import com.ixririo.videoplay.util.MvpChargeListUtils;
import com.jh.changpingcanyin123.ServerStandIn;
import com.jh.util.GsonUtil;
import com.jinher.commonlib.R;
import com.jinher.mvpPublicComponentInterface.model.MediaDTO;
import com.jinher.videoplayinterface.constants.VideoPlayMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoNewStyleActivityTest {
    // The server stand-in's series: the first story is free, the other two are charged.
    private static final String CATEGORY = "e1389379-ec92-40e5-8904-1a5754f63ca3";
    private static final String FREE = "e8c20b59-32dd-4e5d-9798-cbb1f35913a1";
    private static final String CHARGED = "6cac27b0-ca5d-4a6a-9916-ce579e4dbdbe";
    /**
     * The refusal text the screen writes into tv_video_message for a story the charge list does
     * not let play.
     */
    private static final String NEED_PAY = "该视频为付费视频，购买后才能观看";

    /**
     * The controller is kept so tests can recreate, rotate, pause and resume the same activity.
     * After recreate, screen must be read from it again.
     */
    private ActivityController<VideoNewStyleActivity> controller;
    private VideoNewStyleActivity screen;

    @Before
    public void setUp() throws Exception {
        // Started before each test so every charge request the screen makes gets an answer.
        ServerStandIn.start();
        // The host's MediaPlayer plays any source here, so only the charge check keeps a story from playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Builds the launch intent the way real callers do: it calls startActivity on a plain caller,
     * takes the intent that call recorded, then takes the real screen through create, start and
     * resume with it. The /sdcard path only has to be a source the shadow media player accepts.
     */
    private void open(String storyId, String categoryId, VideoPlayMode mode) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        VideoNewStyleActivity.startActivity(caller, new MediaDTO(storyId, "后厨卫生", "系列课程", categoryId,
                "/sdcard/" + storyId + ".mp4"), mode);
        controller = Robolectric.buildActivity(VideoNewStyleActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        screen = controller.get();
    }

    /**
     * The player belongs to the VideoPlayerFragment in fl_container_video. The cast fails if any
     * other fragment sits there.
     */
    private JHVideoPlayer player() {
        return ((VideoPlayerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container_video)).getVideoPlayer();
    }

    private View interaction() {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fl_container_interaction).getView();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ViewGroup series() {
        return (ViewGroup) screen.findViewById(R.id.ll_video_series);
    }

    /**
     * The screen shows that a story was refused only by making tv_video_message visible, so this
     * visibility is the test's refusal signal.
     */
    private boolean refused() {
        return screen.findViewById(R.id.tv_video_message).getVisibility() == View.VISIBLE;
    }

    /**
     * configurationChange delivers the new qualifiers to the running activity. The rotation test
     * relies on the same interaction view surviving the turn.
     */
    private void turn(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange();
    }

    @Test
    public void aFreeStoryOpensAndPlays() throws Exception {
        open(FREE, CATEGORY, VideoPlayMode.COMBINE);
        // One progress dialog while the charge list loads, though onCreate and onResume both load it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // By the time the player plays, the charge list has arrived and the loading dialog has
        // been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(refused());
        assertEquals("后厨卫生", text(R.id.tv_video_name));
        assertEquals("系列课程", text(R.id.tv_video_text));
        // The count in this label comes from the server's three stories. A charged story's number
        // label carries an extra suffix, as the second child shows.
        assertEquals("选集（共3集）", text(R.id.tv_video_num));
        assertEquals("1", ((TextView) series().getChildAt(0)).getText().toString());
        assertEquals("2（付费）", ((TextView) series().getChildAt(1)).getText().toString());
        // The selected child is the one at the opened story's position in the series.
        assertTrue(series().getChildAt(0).isSelected());
    }

    @Test
    public void aRecreatedScreenLoadsItsChargesAndPlaysAgain() throws Exception {
        open(FREE, CATEGORY, VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // recreate destroys and rebuilds the activity, so the old screen field would point at a
        // dead activity until it is reassigned.
        controller.recreate();
        screen = controller.get();
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // The player tells the screen, which names the story again.
        assertEquals("后厨卫生", text(R.id.tv_video_name));
    }

    @Test
    public void aChargedStoryDoesNotPlayAndSaysSo() throws Exception {
        open(CHARGED, CATEGORY, VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(this::refused);
        assertEquals(NEED_PAY, text(R.id.tv_video_message));
        assertFalse(player().isPlaying());
        // The refused story is still marked as the current one in the series: index 1, the first
        // charged story.
        assertTrue(series().getChildAt(1).isSelected());
    }

    @Test
    public void anEmptyChargeListIsToldAndNothingPlays() throws Exception {
        // An unknown category makes the server return an empty list, which the screen reports with
        // a toast instead of playing.
        open(FREE, "a category the server does not know", VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂没获取到视频的收费情况 ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(player().isPlaying());
        // With no charge list, the episode count row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_video_num).getVisibility());
    }

    @Test
    public void rotationMovesTheInteractionView() throws Exception {
        open(FREE, CATEGORY, VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // The view is taken once so that the assertSame checks can follow the same object across
        // both rotations.
        View interaction = interaction();
        ViewGroup portrait = (ViewGroup) screen.findViewById(R.id.fl_container_interaction);
        ViewGroup land = (ViewGroup) screen.findViewById(R.id.fl_container_interaction_land);
        assertSame(portrait, interaction.getParent());
        turn("+land");
        assertSame(land, interaction.getParent());
        assertEquals(0, portrait.getChildCount());
        assertEquals(View.VISIBLE, land.getVisibility());
        assertEquals(View.GONE, portrait.getVisibility());
        // Landscape also sets FLAG_FULLSCREEN on the window, and the portrait turn below clears it
        // again.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // In landscape the panel hides and shows with the player's controller, which stays while it shows.
        screen.hideMediaController();
        assertEquals(View.GONE, interaction.getVisibility());
        // A tap on the player shows its controller, and in landscape that brings the interaction
        // panel back.
        player().performClick();
        assertEquals(View.VISIBLE, interaction.getVisibility());
        turn("+port");
        assertSame(portrait, interaction.getParent());
        assertEquals(View.VISIBLE, interaction.getVisibility());
        assertEquals(View.GONE, land.getVisibility());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void backAndKeysGoToThePlayerFirst() throws Exception {
        open(FREE, CATEGORY, VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // A true return means the screen consumed the key. Each press of the play-pause key
        // toggles the player.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertFalse(player().isPlaying());
        screen.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(player().isPlaying());
        // Back leaves full screen before it leaves the screen.
        turn("+land");
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Instead of finishing, back in landscape asks for portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        turn("+port");
        // Once in portrait, the phone may turn the screen to landscape again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyAFreeOrBoughtStoryInTheListMayPlay() {
        // canPlay is true only for an entry marked IsFree or IsBuy. Unknown ids, null, an empty
        // list and a null list all give false, and getCharge gives null once the list is null.
        MvpChargeListUtils charges = MvpChargeListUtils.getInstance();
        // The third entry sets neither flag, so it parses as neither free nor bought. That makes
        // it the charged case.
        charges.setChargeList(GsonUtil.parseMessage("{\"Data\":[{\"StoryId\":\"free\",\"IsFree\":true},"
                + "{\"StoryId\":\"bought\",\"IsBuy\":true},{\"StoryId\":\"charged\"}]}", MvpChargeDto.class).getData());
        assertTrue(charges.canPlay("free"));
        assertTrue(charges.canPlay("bought"));
        assertFalse(charges.canPlay("charged"));
        assertFalse(charges.canPlay("unknown"));
        assertFalse(charges.canPlay(null));
        charges.setChargeList(GsonUtil.parseMessage("{\"Data\":[]}", MvpChargeDto.class).getData());
        assertFalse(charges.canPlay("free"));
        charges.setChargeList(null);
        assertFalse(charges.canPlay("free"));
        assertNull(charges.getCharge("free"));
    }

    @Test
    public void aStoryPlaysOnlyWhileTheListSaysItIsBought() throws Exception {
        open(CHARGED, CATEGORY, VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(this::refused);
        // The play key does not start a story that was not let play.
        screen.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(player().isPlaying());
        // The test's own list, as the server would give it once the story is bought.
        MvpChargeListUtils.getInstance().setChargeList(GsonUtil.parseMessage("{\"Data\":[{\"StoryId\":\"" + CHARGED
                + "\",\"IsBuy\":true}]}", MvpChargeDto.class).getData());
        ((VideoPlayerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container_video)).playAndUpdateUi();
        ServerStandIn.idleUntil(() -> player().isPlaying());
        assertFalse(refused());
        // Back on the screen, the server's list says it is not bought: it stops.
        controller.pause().resume();
        ServerStandIn.idleUntil(this::refused);
        assertFalse(player().isPlaying());
    }

    @Test
    public void switchingInTheSeriesKeepsTheChargeCheck() throws Exception {
        open(FREE, CATEGORY, VideoPlayMode.COMBINE);
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // Index 2 is a charged story. The refusal is asserted without waiting because the check
        // runs against the list that is already loaded.
        series().getChildAt(2).performClick();
        assertTrue(refused());
        assertFalse(player().isPlaying());
        // The story name is updated even though the story does not play.
        assertEquals("后厨卫生第3课：冷藏与留样", text(R.id.tv_video_name));
        assertTrue(series().getChildAt(2).isSelected());
        series().getChildAt(0).performClick();
        ServerStandIn.idleUntil(() -> player().isPlaying());
        // getStory reports the story switched to, not the one the screen was opened with.
        assertEquals(FREE, screen.getStory().getId());
        assertTrue(series().getChildAt(0).isSelected());
    }

    @Test
    public void aDownloadedStoryPlaysInLandscapeAloneAndBackLeaves() throws Exception {
        // DOWNLOAD mode asks for landscape and adds no interaction fragment, yet the charge check
        // still refuses the charged story.
        open(CHARGED, CATEGORY, VideoPlayMode.DOWNLOAD);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.fl_container_interaction));
        ServerStandIn.idleUntil(this::refused);
        assertFalse(player().isPlaying());
        turn("+land");
        // Unlike COMBINE mode, back in landscape here finishes the screen at once.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
