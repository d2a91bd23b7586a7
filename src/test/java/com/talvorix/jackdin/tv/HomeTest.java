/*
 * Home through MainActivity against the box stand-in: the rows and the album count, the
 * live library search, Shuffle everything, the mini player, and an unreachable box's message.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import app.ui.HomeView;
import app.ui.NowPlayingPanel;
import java.net.ServerSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tests Home end to end and also supplies the D-pad helpers used by the other test classes.
 * focused reads the marked line from the screen dump, and focus and select press arrow keys until
 * the wanted view has focus, each giving up after 12 presses. favourite changes liked songs on the
 * box over HTTP, and the tests that change shared box state (favourites, or the stub's address)
 * put it back in a finally block, so later tests see the usual library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class HomeTest extends JobTest {
    /** The focused view's text (a showing dialog's, if any), as the screen shows it between ">> " and " <<" ("" for none). */
    static String focused(AppHarness app) {
        // Stays "" when no line in the dump is marked as focused.
        String focused = "";
        for (String line : app.screen().split("\n")) {
            // When several lines are marked, the last one wins; the substring strips three
            // characters from each end, so ">> Play <<" gives "Play".
            if (line.startsWith(">> ")) focused = line.substring(3, line.length() - 3);
        }
        return focused;
    }

    /**
     * Presses the key until the focused view's text starts with this text, or has it as one of its
     * " · " parts, in any case; returns the screen.
     */
    static String focus(AppHarness app, String text, int key) {
        // Presses at most 12 times before throwing an AssertionError that carries the whole
        // screen.
        for (int i = 0; i < 12; i++) {
            String focused = focused(app).toLowerCase();
            // Comparison ignores case: "Slow Engines · Ossie Drake · 2021" matches "slow" by
            // prefix, and matches "Ossie Drake" or "2021" as a whole part.
            if (focused.startsWith(text.toLowerCase()) || java.util.Arrays.asList(focused.split(" · ")).contains(text.toLowerCase())) return app.screen();
            app.press(key);
        }
        throw new AssertionError(text + " never took focus:\n" + app.screen());
    }

    /** Presses the arrow keys toward the view, by its place on the screen, until it has focus; then OK. */
    static void select(AppHarness app, View view) {
        // Needs some view in the window to hold focus already, since the position is read from it;
        // the loop stops as soon as the target is focused.
        for (int i = 0; i < 12 && !view.isFocused(); i++) {
            View focused = view.getRootView().findFocus();
            int[] from = new int[2], to = new int[2];
            focused.getLocationOnScreen(from);
            view.getLocationOnScreen(to);
            // Two views count as one row when their vertical spans overlap: focused at y 100 with
            // height 50 and target at y 120 with height 40 gives 120 < 150 and 100 < 160, so the
            // next press is left or right.
            boolean sameRow = to[1] < from[1] + focused.getHeight() && from[1] < to[1] + view.getHeight();
            app.press(!sameRow ? (to[1] > from[1] ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP)
                    : to[0] > from[0] ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        // OK is pressed even if focus never reached the view within 12 presses.
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Goes up out of Home's rows to the search field and types the query. */
    static void search(AppHarness app, String query) {
        // The search field's text starts with "[Search", so focus looks for it by prefix.
        focus(app, "[Search", KeyEvent.KEYCODE_DPAD_UP);
        app.type(query);
    }

    private HomeView home() {
        return (HomeView) app.activity.currentScreen;
    }

    @Test
    public void rowsShowTheBoxItemsAndTheAlbumCountAndOneOpens() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        String screen = app.waitFor("5 albums in the library");
        // Every album has a played track, newest first; the order changes as other tests play.
        assertTrue(screen, screen.contains("Recently played albums\n"));
        for (String album : new String[]{"Slow Engines", "Harbour Lights", "Night Ferry", "Ciudad Azul", "Paper Kites"}) {
            assertTrue(screen, screen.contains(album));
        }
        // Screens are collected after each press, because the rows further down only appear in the
        // dump as focus scrolls toward them.
        StringBuilder below = new StringBuilder(focus(app, "Shuffle everything", KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 4; i++) below.append(app.press(KeyEvent.KEYCODE_DPAD_DOWN).screen());
        String rows = below.toString();
        assertTrue(rows, rows.contains("Recently added albums\n"));
        // Only the focused card shows its details joined by " · "; the cards next to it show title
        // and artist on separate lines.
        assertTrue(rows, rows.contains("Slow Engines · Ossie Drake · 2021 <<\nNight Ferry\nNadia Vell · 2022\nCiudad Azul"));
        assertTrue(rows, rows.contains("Most played\n"));
        assertTrue(rows, rows.contains("Diesel Hymn"));
        assertTrue(rows, rows.contains("Liked songs\n"));
        assertTrue(rows, rows.contains("Deck Lights"));
        // Goes back up past the rows, so the search downward ends on the Slow Engines card.
        app.press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
        focus(app, "Slow Engines", KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        screen = app.waitFor("Diesel Hymn");
        assertTrue(screen, screen.contains("2021 · 3 songs · 12m"));
    }

    @Test
    public void typingShowsMatchesAndOneOpens() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("albums in the library");
        search(app, "er");
        String screen = app.waitFor("results for");
        // The query "er" gives 8 hits, with sections numbered and Artists listed first.
        assertTrue(screen, screen.contains("8 results for “er”\n01\nArtists\nThe Lanterns\n"));
        StringBuilder below = new StringBuilder();
        for (int i = 0; i < 3; i++) below.append(app.press(KeyEvent.KEYCODE_DPAD_DOWN).screen());
        String rows = below.toString();
        assertTrue(rows, rows.contains("02\nAlbums\n"));
        assertTrue(rows, rows.contains(">> Night Ferry · Nadia Vell · 2022 <<\nPaper Kites"));
        assertTrue(rows, rows.contains("Songs\n>> After the Gulls · Nadia Vell <<\nBreakwater"));
        // Goes back up from the song rows to the artist card before opening it.
        focus(app, "The Lanterns", KeyEvent.KEYCODE_DPAD_UP);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        screen = app.waitFor("1 album");
        assertTrue(screen, screen.contains("Paper Kites"));
    }

    @Test
    public void shuffleEverythingPlaysTheWholeLibrary() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("albums in the library");
        focus(app, "Shuffle everything", KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("UP NEXT");
        // The box holds 19 tracks, so all of them are queued.
        assertEquals(19, app.activity.getApp().getMusic().player.getMediaItemCount());
    }

    @Test
    public void thePanelShowsThePlayingTrackAndItsButtonsAct() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("albums in the library");
        search(app, "harbour");
        app.waitFor("1 results for");
        focus(app, "Harbour Lights", KeyEvent.KEYCODE_DPAD_DOWN);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("2019 · 4 songs");
        // On the album page Play has focus first, so OK starts the album.
        assertEquals("play", focused(app).toLowerCase());
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("UP NEXT");
        // BACK returns to Home, where the now playing panel shows the current track.
        app.press(KeyEvent.KEYCODE_BACK);
        app.waitFor("NOW PLAYING");
        NowPlayingPanel panel = home().nowPlayingPanel;
        // The test expects child 2 to move to the next track, child 0 to go back, and child 3 to
        // open the queue.
        ViewGroup controls = (ViewGroup) panel.playButton.getParent();
        // The stand-in's tracks last 3 s: pause, then start from the first track again.
        select(app.untilPlaying(), panel.playButton);
        app.pump(300);
        assertFalse(app.activity.getApp().getMusic().player.getPlayWhenReady());
        // Restarts the first queued item at 0 ms, so the following steps start from Lamplighter.
        app.activity.getApp().getMusic().player.seekTo(0, 0);
        app.waitFor("NOW PLAYING\nLamplighter\nNadia Vell\n");
        select(app, controls.getChildAt(2));
        app.waitFor("NOW PLAYING\nSalt Road\n");
        select(app, controls.getChildAt(0));
        app.waitFor("NOW PLAYING\nLamplighter\n");
        select(app, controls.getChildAt(3));
        app.waitFor("UP NEXT");
    }

    /** Sets a favourite on the box as the signed-in user. */
    static void favourite(String id, boolean on) throws Exception {
        // Always sends the cookie of user 0, and fails the test unless the box answers 200.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(AppHarness.base() + "/music/api/favorite").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "hub_session=" + AppHarness.stubToken(0));
        // The body is JSON in the form {"id": "t11", "on": false}.
        connection.getOutputStream().write(("{\"id\": \"" + id + "\", \"on\": " + on + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    @Test
    public void rowsAreRebuiltWhenASectionEmpties() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("5 albums in the library");
        // Unliking these four tracks empties Liked songs; the finally block likes them again for
        // the other tests.
        String[] liked = {"t11", "t23", "t32", "t41"};
        try {
            for (String id : liked) favourite(id, false);
            // Going to Library and back makes Home load again, so it picks up the emptied section.
            LibraryTest.open(app, "Library");
            app.waitFor("5 albums\n");
            LibraryTest.open(app, "Home");
            app.waitFor("5 albums in the library");
            StringBuilder rows = new StringBuilder(app.screen());
            for (int i = 0; i < 4; i++) rows.append(app.press(KeyEvent.KEYCODE_DPAD_DOWN).screen());
            assertTrue(rows.toString(), rows.toString().contains("Most played\n"));
            assertFalse(rows.toString(), rows.toString().contains("Liked songs"));
        } finally {
            for (String id : liked) favourite(id, true);
        }
    }

    @Test
    public void anUnreachableBoxShowsItsMessage() throws Exception {
        String closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = "http://127.0.0.1:" + socket.getLocalPort();
        }
        // The stub is restarted after the property is set so that the new box address takes effect
        // before launch.
        AppHarness.stopStub();
        System.setProperty("box.base", closed);
        try {
            AppHarness.startStub();
            app = AppHarness.launch(AppHarness.stubToken(0));
            app.waitFor("No connection.");
        } finally {
            System.clearProperty("box.base");
            AppHarness.stopStub();
            AppHarness.startStub();
        }
    }
}
