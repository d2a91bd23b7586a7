/*
 * The Now Playing screen through MainActivity against the box stand-in: the playing track's
 * lines and art, D-pad seeking and OK, the transport buttons, repeat saved, a favourite kept by
 * the box, an up-next jump, the empty state's shuffle, and a failed track's error line.
 */
package com.talvorix.jackdin.tv;

import static com.talvorix.jackdin.tv.HomeTest.focus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import app.ui.NowPlayingScreen;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class NowPlayingTest extends JobTest {
    private ExoPlayer player() {
        return app.activity.getApp().getMusic().player;
    }

    /** Plays a Home search result: a song, or an album with its Play button; returns Now Playing. */
    private NowPlayingScreen play(String query, String result) {
        app.waitFor("albums in the library");
        HomeTest.search(app, query);
        app.waitFor("results for");
        focus(app, result, KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.pump(500);
        if (HomeTest.focused(app).equalsIgnoreCase("play")) app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("UP NEXT");
        return (NowPlayingScreen) app.activity.currentScreen;
    }

    /** A GET under /music/api/ as the signed-in user. */
    private static String box(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppHarness.base() + "/music/api/" + path).openConnection();
        connection.setRequestProperty("Cookie", "hub_session=" + AppHarness.stubToken(0));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void showsThePlayingTrackAndItsButtonsAct() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        NowPlayingScreen screen = play("harbour", "Harbour Lights");
        // OK on the focused play/pause button pauses; the stand-in's tracks last 3 s, so start over.
        app.untilPlaying().press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player().getPlayWhenReady());
        player().seekTo(0, 0);
        String text = app.waitFor("NOW PLAYING\nLamplighter\nNadia Vell\nHarbour Lights · 2019\n");
        assertTrue(text, text.contains("UP NEXT\n1\nSalt Road"));
        for (int i = 0; i < 50 && screen.artwork.getDrawable() == null; i++) app.pump(100);
        assertNotNull(screen.artwork.getDrawable());

        app.press(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(screen.progressFrame.isFocused());
        // 10 s on, held 1 s before the end of the 3 s track; 10 s back, held at 0.
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2000, player().getCurrentPosition());
        assertEquals("0:02", screen.positionText.getText().toString());
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, player().getCurrentPosition());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player().getPlayWhenReady());
        app.untilPlaying().press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player().getPlayWhenReady());
        player().seekTo(0, 0);

        ViewGroup buttons = (ViewGroup) screen.playPauseButton.getParent();
        HomeTest.select(app, screen.shuffleButton);
        assertTrue(player().getShuffleModeEnabled());
        HomeTest.select(app, screen.shuffleButton);
        assertFalse(player().getShuffleModeEnabled());
        HomeTest.select(app, buttons.getChildAt(3));
        app.waitFor("NOW PLAYING\nSalt Road\n");
        HomeTest.select(app, buttons.getChildAt(1));
        app.waitFor("NOW PLAYING\nLamplighter\n");
        HomeTest.select(app, screen.playPauseButton);
        assertTrue(player().getPlayWhenReady());
        HomeTest.select(app.untilPlaying(), screen.playPauseButton);
        assertFalse(player().getPlayWhenReady());
        player().seekTo(0, 0);
        // Repeat cycles off, all, one, off, and is saved as "repeat".
        for (int mode : new int[]{Player.REPEAT_MODE_ALL, Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_OFF}) {
            HomeTest.select(app, screen.repeatButton);
            assertEquals(mode, player().getRepeatMode());
            assertEquals(String.valueOf(mode), app.activity.getApp().getPrefs().prefs.getString("repeat", null));
        }

        // Lamplighter is a favourite on the box: the button takes it off and puts it back.
        assertTrue(box("lib/Items?IncludeItemTypes=Audio&Recursive=true&Filters=IsFavorite").contains("\"t11\""));
        HomeTest.select(app, screen.favoriteButton);
        app.pump(500);
        assertFalse(box("lib/Items?IncludeItemTypes=Audio&Recursive=true&Filters=IsFavorite").contains("\"t11\""));
        HomeTest.select(app, screen.favoriteButton);
        app.pump(500);
        assertTrue(box("lib/Items?IncludeItemTypes=Audio&Recursive=true&Filters=IsFavorite").contains("\"t11\""));

        focus(app, "Breakwater", KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("t13", player().getCurrentMediaItem().mediaId);
    }

    @Test
    public void theEmptyStateShufflesEverything() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("albums in the library");
        LibraryTest.open(app, "Playing");
        app.waitFor("Nothing playing");
        focus(app, "Shuffle everything", KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("UP NEXT");
        assertEquals(19, player().getMediaItemCount());
    }

    @Test
    public void aFailedTrackShowsItsErrorLine() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        play("spool", "Broken Spool");
        app.waitFor("Couldn't play Broken Spool: ");
    }
}
