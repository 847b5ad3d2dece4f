/*
 * Drives NEMediaPlayer through its life cycle against the streams ServerStandIn serves, a missing
 * file, and a small MP4 written to the cache. Each listener callback is appended to events as a
 * string, so a test checks both which callbacks came and their order. idle() runs the main looper
 * so that posted callbacks land before a check, and Thread.sleep lets playback time pass. Private
 * routing code is reached by reflection, and tearDown releases the player after every test.
 */
package com.netease.neliveplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jh.changpingcanyin123.ServerStandIn;
import com.netease.neliveplayer.proxy.NEGslbOutParam;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NEMediaPlayerTest {
    /** The streams of two lives of the server stand-in's data. */
    private static final String STREAM = "http://127.0.0.1:8089/live/d420d942-d27f-4aa3-8205-8e06ac709592.flv";
    private static final String HALL = "http://127.0.0.1:8089/live/a1b19662-83f5-4c42-9760-653c02e99765.flv";
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log.
     */
    private final List<String> events = new ArrayList<String>();
    private Application app;
    private NEMediaPlayer player;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        app = RuntimeEnvironment.getApplication();
        player = new NEMediaPlayer();
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnInfoListener((mp, what, extra) -> events.add("info " + what));
        player.setOnCompletionListener(mp -> events.add("completion"));
        // ArrayList.add returns true, so this listener returns false for every error.
        player.setOnErrorListener((mp, what, extra) -> !events.add("error " + what + " " + extra));
        player.setOnSeekCompleteListener(mp -> events.add("seek"));
    }

    @After
    public void tearDown() {
        // This also runs after tests that already released the player, so in those tests release
        // is called twice.
        player.release();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the NELP_RELEASE_SUCCESS broadcasts among all intents broadcast so far in the test.
     */
    private int releaseBroadcasts() {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            n += NEMediaPlayer.NELP_RELEASE_SUCCESS.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void playsFromDataSourceToRelease() throws Exception {
        assertEquals(0, player.setDataSource(STREAM));
        // With autoplay off, preparing yields only prepared, and the player stays stopped until
        // start().
        player.setShouldAutoplay(false);
        player.prepareAsync(app);
        idle();
        assertEquals(Arrays.asList("prepared"), events);
        assertFalse(player.isPlaying());

        player.start();
        idle();
        // start() reports info 3 once playback begins.
        assertEquals(Arrays.asList("prepared", "info 3"), events);
        assertTrue(player.isPlaying());
        player.setMute(true);
        player.setVolume(0.5f);
        // After 150 ms of play the position must be at least 100 ms; the 2000 ms upper bound
        // leaves room for slow test threads.
        Thread.sleep(150);
        long playedTo = player.getCurrentPosition();
        assertTrue("position " + playedTo, playedTo >= 100 && playedTo < 2000);

        player.pause();
        assertFalse(player.isPlaying());
        // While paused, the position must not move during 50 ms.
        long pausedAt = player.getCurrentPosition();
        Thread.sleep(50);
        assertEquals(pausedAt, player.getCurrentPosition());
        // The seek to 20 is reported as seek, and resuming after it gives no second info 3.
        player.seekTo(20);
        player.start();
        idle();
        assertTrue(player.isPlaying());
        assertEquals(Arrays.asList("prepared", "info 3", "seek"), events);

        player.stop();
        idle();
        assertFalse(player.isPlaying());
        // stop() ends with completion.
        assertEquals(Arrays.asList("prepared", "info 3", "seek", "completion"), events);
        player.release();
        idle();
        // release() sends exactly one release broadcast and resets the position to 0.
        assertEquals(1, releaseBroadcasts());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void setDataSourceRefusesNullAndPushUrls() throws Exception {
        assertEquals(0, player.setDataSource(STREAM));
        // null and the push URL are refused with -1, and the source set before is kept.
        assertEquals(-1, player.setDataSource(null));
        assertEquals(-1, player.setDataSource("rtmp://p1.live.videocloud.example/live/abc"));
        assertEquals(STREAM, player.getDataSource());
        // An rtmp URL whose host starts with v1 rather than p1 is accepted.
        assertEquals(0, player.setDataSource("rtmp://v1.live.videocloud.example/live/abc"));
    }

    @Test
    public void aSourceThatCannotBeOpenedIsAnError() throws Exception {
        // A path in the cache folder to which no file was written.
        player.setDataSource(new File(app.getCacheDir(), "missing.mp4").getPath());
        player.prepareAsync(app);
        idle();
        // The listener leaves the error unhandled, so completion follows.
        assertEquals(Arrays.asList("error 1 -1004", "completion"), events);
        assertFalse(player.isPlaying());

        // Nor can an empty path, the stream of a live the server does not know, or a refused port.
        for (String source : new String[]{"", "http://127.0.0.1:8089/live/gone.flv", "http://127.0.0.1:1/live/x.flv"}) {
            events.clear();
            player.setDataSource(source);
            player.prepareAsync(app);
            idle();
            // The source string is the assertion message, so a failure names the case.
            assertEquals(source, Arrays.asList("error 1 -1004", "completion"), events);
        }
    }

    @Test
    public void loopingPlaysOnPastTheEndOfAFile() throws Exception {
        // A 300 ms MP4: a movie header (mvhd, version 0) with time scale 1000 and duration 300.
        ByteBuffer moov = ByteBuffer.allocate(116);
        // The 116 bytes are an 8-byte moov header (size and type) around a 108-byte mvhd. The mvhd
        // holds its 8-byte header, then version and flags, creation and modification times, the
        // time scale and the duration; the rest of the buffer stays zero.
        moov.putInt(116).put("moov".getBytes("US-ASCII")).putInt(108).put("mvhd".getBytes("US-ASCII"));
        moov.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(300);
        File file = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(moov.array());
        }
        player.setLooping(false);
        assertFalse(player.isLooping());
        player.setDataSource(file.getPath());
        player.prepareAsync(app);
        idle();
        // The duration is 300 units at 1000 units per second, that is 300 ms.
        assertEquals(300, player.getDuration());
        // No start() was called, yet info 3 shows that playback began on prepare. The 500 ms runs
        // past the 300 ms end, which without looping gives completion and stops play.
        Thread.sleep(500);
        idle();
        assertEquals(Arrays.asList("prepared", "info 3", "completion"), events);
        assertFalse(player.isPlaying());

        player.setLooping(true);
        assertTrue(player.isLooping());
        player.start();
        // With looping on, 500 ms passes the end again, but play goes on with the position back
        // under 300 and no new callback: neither completion nor another info 3.
        Thread.sleep(500);
        idle();
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 300);
        assertEquals(Arrays.asList("prepared", "info 3", "completion"), events);
    }

    @Test
    public void playbackSpeedOutsideHalfToDoubleIsNormal() {
        player.setPlaybackSpeed(2.0f);
        // 2.0 and 0.5 are kept, so both ends of the range count as inside it, while 3.0 and 0.25
        // give back 1.0.
        assertEquals(2.0f, player.getSpeed(1.0f), 0f);
        player.setPlaybackSpeed(3.0f);
        assertEquals(1.0f, player.getSpeed(1.0f), 0f);
        player.setPlaybackSpeed(0.5f);
        assertEquals(0.5f, player.getSpeed(1.0f), 0f);
        player.setPlaybackSpeed(0.25f);
        assertEquals(1.0f, player.getSpeed(1.0f), 0f);
    }

    @Test
    public void aRoutingAnswerWithMoreCdnsThanSlotsKeepsThePrimaryAndTheFallback() throws Exception {
        NEGslbOutParam answer = new NEGslbOutParam();
        // Three CDN entries, in order a, b and c.
        answer.cdnList = new JSONArray("[{\"url\":\"http://a/s.flv\",\"cdnType\":\"CNC\"},"
                + "{\"url\":\"http://b/s.flv\",\"cdnType\":\"dnion\"},{\"url\":\"http://c/s.flv\",\"cdnType\":\"Unknown\"}]");
        // The routing answer is the player's own, as getDownTactics leaves it.
        Field asked = NEMediaPlayer.class.getDeclaredField("mOutParam");
        asked.setAccessible(true);
        asked.set(player, answer);
        // parsePullUrls is private, so it is called by reflection on the answer just stored.
        Method parse = NEMediaPlayer.class.getDeclaredMethod("parsePullUrls", NEGslbOutParam.class);
        parse.setAccessible(true);
        parse.invoke(player, answer);
        Field urls = NEMediaPlayer.class.getDeclaredField("GSLBPullUrl");
        urls.setAccessible(true);
        // For this three-entry answer only the first two URLs are kept, in their order, and the
        // third is dropped.
        assertEquals(Arrays.asList("http://a/s.flv", "http://b/s.flv"), Arrays.asList((String[]) urls.get(player)));
    }

    @Test
    public void switchContentUrlPlaysTheNewSource() throws Exception {
        String next = HALL;
        player.setDataSource(STREAM);
        player.prepareAsync(app);
        idle();
        // switchContentUrl returns 0 here and, as the events show, prepares and starts the new
        // source, giving a second prepared and info 3.
        assertEquals(0, player.switchContentUrl(next));
        idle();
        assertEquals(next, player.getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(Arrays.asList("prepared", "info 3", "prepared", "info 3"), events);
        // Switching sends no release broadcast.
        assertEquals(0, releaseBroadcasts());
        player.release();
        // release() is checked here without idling, so its broadcast is sent during the call
        // itself.
        assertEquals(1, releaseBroadcasts());
    }
}
