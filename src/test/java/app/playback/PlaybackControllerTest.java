/*
 * Playback through PlaybackController against the box stand-in's streams (3 s WAV tones;
 * t23 fails as a direct stream, t34 fails in both modes). Audio runs on Robolectric's AudioTrack,
 * so a track plays through in well under a second of the pumped clock: what is checked is each
 * moment the player starts playing, recorded by a listener.
 */
package app.playback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Process;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;
import com.talvorix.jackdin.tv.AppHarness;
import com.talvorix.jackdin.tv.JackApp;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.Page;
import com.talvorix.jackdin.tv.music.PlaybackService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    private JackApp app;
    private PlaybackController music;
    /** "name durationMs mode message" each time playback starts. */
    private final List<String> starts = new ArrayList<>();

    @BeforeClass
    public static void startBox() throws Exception {
        AppHarness.startStub();
    }

    @AfterClass
    public static void stopBox() {
        AppHarness.stopStub();
    }

    @Before
    public void signIn() throws Exception {
        app = (JackApp) RuntimeEnvironment.getApplication();
        app.getPrefs().prefs.edit().putString("lanBase", AppHarness.base()).putString("internetBase", AppHarness.base())
                .putString("token", AppHarness.stubToken(0)).commit();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> app.getApi().refreshProbe(c));
        listen(app.getMusic());
    }

    private void listen(PlaybackController controller) {
        music = controller;
        music.player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // A change is recorded only when the player turns to playing while READY. Each
                // record holds the current item, its duration, the stream URL's "mode" query
                // parameter and any errorMessage.
                if (isPlaying && music.player.getPlaybackState() == Player.STATE_READY) {
                    starts.add(music.getCurrentItem().name + " " + music.getDurationMs() + " "
                            + music.player.getCurrentMediaItem().localConfiguration.uri.getQueryParameter("mode") + " " + music.errorMessage);
                }
            }
        });
    }

    // The media session's id is process-wide, so each test's app lets go of its session.
    @After
    public void release() {
        music.mediaSession.release();
        music.player.release();
    }

    /**
     * Blocks on the api's library call for the Items whose ParentId is the given id, and returns
     * the page's items.
     */
    private List<MItem> album(String id) throws Exception {
        Page page = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> app.getApi().library("Items", new Pair[]{new Pair<>("ParentId", id)}, c));
        return page.items;
    }

    /**
     * Runs at most 800 rounds, each 20 ms on the main looper plus 10 ms of real sleep: up to 16 s
     * of app clock and at least 8 s real, so network threads can deliver. It then fails, showing
     * the starts seen so far.
     */
    private void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out; starts: " + starts, done.getAsBoolean());
    }

    private void readyAndPaused(String album, int index) throws Exception {
        // The player is paused before it can play through, so the test reads a READY player still
        // on the chosen track.
        music.playItems(album(album), index, false);
        music.player.pause();
        pumpUntil(() -> music.player.getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void aQueuePlaysFromTheChosenTrack() throws Exception {
        music.playItems(album("al1"), 1, false);
        pumpUntil(() -> !starts.isEmpty());
        // Index 1 of al1: the name, a duration of 3000 ms, stream mode direct and no error
        // message.
        assertEquals("Salt Road 3000 direct null", starts.get(0));
        assertTrue(music.hasMediaItems());
        // Playing also starts PlaybackService, which the app's shadow records as the next started
        // service.
        assertEquals(PlaybackService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void itemsThatAreNotAudioBeforeTheChosenTrackAreSkipped() throws Exception {
        // An artist's two albums, then the first album's tracks: the chosen index 3 is Salt Road.
        List<MItem> mixed = new ArrayList<>(album("ar1"));
        mixed.addAll(album("al1"));
        music.playItems(mixed, 3, false);
        pumpUntil(() -> !starts.isEmpty());
        assertEquals("Salt Road 3000 direct null", starts.get(0));
    }

    @Test
    public void aFailedDirectStreamIsRetriedAsMp3() throws Exception {
        music.playItems(album("al2"), 2, false);
        pumpUntil(() -> !starts.isEmpty());
        // The first start is the chosen track itself, now with mode mp3 after its direct stream
        // failed.
        assertEquals("Deck Lights 3000 mp3 null", starts.get(0));
    }

    @Test
    public void aSecondFailureShowsTheMessageAndSkips() throws Exception {
        music.playItems(album("al3"), 3, false);
        pumpUntil(() -> !starts.isEmpty());
        // The start recorded is the following track, Updraft, on a direct stream. Its errorMessage
        // names the track that failed, Broken Spool.
        assertEquals("Updraft 3000 direct Couldn't play Broken Spool: io bad http status", starts.get(0));
    }

    @Test
    public void skipPreviousGoesBackEarlyInATrackAndRestartsTheFirst() throws Exception {
        readyAndPaused("al1", 1);
        // At the start of track 1, skipPrevious moves to the previous track.
        music.skipPrevious();
        assertEquals("Lamplighter", music.getCurrentItem().name);
        music.player.seekTo(2500);
        // On the first track at 2500 ms, skipPrevious stays on index 0 and seeks back to 0.
        music.skipPrevious();
        assertEquals(0, music.player.getCurrentMediaItemIndex());
        assertEquals(0, music.player.getCurrentPosition());
    }

    @Test
    public void seekByStaysBetweenTheStartAndASecondBeforeTheEnd() throws Exception {
        readyAndPaused("al1", 0);
        // From 0, -10000 ms clamps to 0.
        music.seekBy(-10000);
        assertEquals(0, music.player.getCurrentPosition());
        // +10000 ms stops at 3000 - 1000 = 2000, one second before the 3 s track ends.
        music.seekBy(10000);
        assertEquals(2000, music.player.getCurrentPosition());
    }

    @Test
    public void theSavedRepeatModeIsRestored() {
        app.getPrefs().prefs.edit().putString("repeat", "2").commit();
        // The running controller's session is released first because the session id is
        // process-wide. listen then makes the new controller the one @After releases.
        release();
        listen(new PlaybackController(app));
        // "2" read from the "repeat" key gives REPEAT_MODE_ALL, whose value is 2.
        assertEquals(Player.REPEAT_MODE_ALL, music.player.getRepeatMode());
    }

    @Test
    public void theServiceHandsOutTheControllersSession() {
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        // The service must return the very object the app's controller owns, not a new session.
        assertSame(music.mediaSession, service.onGetSession(MediaSession.ControllerInfo.createTestOnlyControllerInfo(
                "com.example.remote", 0, Process.myUid(), 1004000, 3, false, Bundle.EMPTY)));
    }
}
