/*
 * The library through MainActivity against the box stand-in: the Library grid with its sorts and the
 * Albums/Artists toggle (both kept after a restart), the Playlists page, an album page and an
 * artist page.
 */
package com.talvorix.jackdin.tv;

import static com.talvorix.jackdin.tv.HomeTest.focus;
import static com.talvorix.jackdin.tv.HomeTest.focused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import app.ui.LibraryPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class LibraryTest extends JobTest {
    /** Opens a page of the top bar. */
    private String open(String page, String shows) {
        // Waiting for Home's library line first means navigation starts only once Home has loaded;
        // the screen text is returned once the expected text appears.
        app.waitFor("albums in the library");
        open(app, page);
        return app.waitFor(shows);
    }

    /** Goes up to the top bar, over to the page's entry and presses OK. */
    static void open(AppHarness app, String page) {
        // At most six UP presses, stopping as soon as the top bar holds focus. Moving left to Home
        // then gives the rightward move to the page's entry a fixed starting point.
        for (int i = 0; i < 6 && !app.activity.topBar.hasFocus(); i++) app.press(KeyEvent.KEYCODE_DPAD_UP);
        focus(app, "Home", KeyEvent.KEYCODE_DPAD_LEFT);
        focus(app, page, KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /**
     * Case-insensitive. Each text must start after the previous match's start, so a missing text
     * fails (indexOf gives -1, which is not above at) and a repeated text needs a second
     * occurrence. For example, texts "a", "a" in "a b a" match at 0, then at 4.
     */
    private static void assertInOrder(String screen, String... texts) {
        int at = -1;
        for (String text : texts) {
            int next = screen.toLowerCase().indexOf(text.toLowerCase(), at + 1);
            assertTrue(text + " out of order in:\n" + screen, next > at);
            at = next;
        }
    }

    /** Goes up to the Library page's tabs, over to the one with this tag ("mode:Artists", "sort:Year") and presses OK. */
    private String pick(String tag, String shows) {
        // The cast holds only while the Library page is the current screen. The sort tabs and the
        // mode tabs are both looked up in modeRow by tag.
        HomeTest.select(app, ((LibraryPage) app.activity.currentScreen).modeRow.findViewWithTag(tag));
        return app.waitFor(shows);
    }

    /** Presses the key and returns the id of the item the new queue starts with. */
    private String startsWith(ExoPlayer player, int key) {
        // A one-element array so the anonymous listener can hand back the id, since a captured
        // local can't be reassigned.
        String[] first = new String[1];
        Player.Listener listener = new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem item, int reason) {
                // Only the first transition caused by a queue change is kept, so later transitions
                // as playback moves on don't overwrite it.
                if (first[0] == null && reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) first[0] = item.mediaId;
            }
        };
        // Added before the press so the transition can't fire unseen.
        player.addListener(listener);
        app.press(key);
        // Play all loads the artist's tracks from the box first.
        for (int i = 0; i < 100 && first[0] == null; i++) app.pump(100);
        player.removeListener(listener);
        return first[0];
    }

    @Test
    public void albumsSortAndTheToggleAndSortAreKeptAfterARestart() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        String screen = open("Library", "5 albums");
        // The default sort is by title, A to Z.
        assertInOrder(screen, "Ciudad Azul", "Harbour Lights", "Night Ferry", "Paper Kites", "Slow Engines");
        // Waiting for a multi-line run of the grid, not just any text, makes the step wait until
        // the grid has actually re-sorted.
        screen = pick("sort:Recently added", "Night Ferry\nNadia Vell · 2022\nCiudad Azul");
        assertInOrder(screen, "Slow Engines", "Night Ferry", "Ciudad Azul", "Harbour Lights", "Paper Kites");
        // Sort names leave out "The", as the box sorts them.
        screen = pick("sort:Artist", "Harbour Lights\nNadia Vell · 2019\nNight Ferry");
        assertInOrder(screen, "Paper Kites", "Ciudad Azul", "Harbour Lights", "Night Ferry", "Slow Engines");
        screen = pick("sort:Year", "Slow Engines\nOssie Drake · 2021\nHarbour Lights");
        // Year sorts newest first: Night Ferry 2022, Slow Engines 2021, Harbour Lights 2019.
        assertInOrder(screen, "Night Ferry", "Slow Engines", "Harbour Lights", "Paper Kites", "Ciudad Azul");
        screen = pick("mode:Artists", "4 artists");
        // The Lanterns comes first, its sort name leaving out "The".
        assertInOrder(screen, "The Lanterns", "Marisol Ortega", "Nadia Vell", "Ossie Drake");

        // The relaunch keeps the stored prefs. The Library opening straight on "4 artists" shows
        // the mode was kept, and the year order after switching back shows the sort was kept.
        close();
        app = AppHarness.launch(AppHarness.stubToken(0));
        open("Library", "4 artists");
        screen = pick("mode:Albums", "5 albums");
        assertInOrder(screen, "Night Ferry", "Slow Engines", "Harbour Lights", "Paper Kites", "Ciudad Azul");
    }

    @Test
    public void playlistsStartWithTheLikedSongs() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        String screen = open("Playlists", "2 playlists");
        // Liked songs comes first but isn't counted in "2 playlists".
        assertInOrder(screen, "Liked songs", "Late Drive", "4 songs", "Morning Coffee", "3 songs");
        focus(app, "Liked songs", KeyEvent.KEYCODE_DPAD_LEFT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        screen = app.waitFor("Everything you liked");
        assertInOrder(screen, "4 songs", "Deck Lights", "Diesel Hymn", "Lamplighter", "Wind Tunnel");
    }

    @Test
    public void anEmptyPlaylistSaysSo() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        String[] liked = {"t11", "t23", "t32", "t41"};
        try {
            for (String id : liked) HomeTest.favourite(id, false);
            open("Playlists", "2 playlists");
            focus(app, "Liked songs", KeyEvent.KEYCODE_DPAD_LEFT);
            app.press(KeyEvent.KEYCODE_DPAD_CENTER);
            String screen = app.waitFor("No songs here yet.");
            // The count line still shows alongside the empty message.
            assertTrue(screen, screen.contains("0 songs"));
        } finally {
            for (String id : liked) HomeTest.favourite(id, true);
        }
    }

    /** Opens the album Harbour Lights from the Library grid. */
    private void openHarbourLights() throws Exception {
        open("Library", "5 albums");
        focus(app, "Harbour Lights", KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void anAlbumPageListsAndPlaysItsTracks() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        openHarbourLights();
        String screen = app.waitFor("2019 · 4 songs · 14m");
        assertInOrder(screen, "Nadia Vell", "1\nLamplighter", "2\nSalt Road", "3\nBreakwater", "4\nAfter the Gulls");
        ExoPlayer player = app.activity.getApp().getMusic().player;
        // The album page opens with focus on Play.
        assertEquals("play", focused(app).toLowerCase());
        assertEquals("t11", startsWith(player, KeyEvent.KEYCODE_DPAD_CENTER));
        // Play queues the whole album, four tracks, from its first track.
        assertEquals(4, player.getMediaItemCount());
        assertFalse(player.getShuffleModeEnabled());
        app.waitFor("UP NEXT");

        app.press(KeyEvent.KEYCODE_BACK);
        openHarbourLights();
        focus(app, "Shuffle", KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.getShuffleModeEnabled());
        app.waitFor("UP NEXT");

        app.press(KeyEvent.KEYCODE_BACK);
        openHarbourLights();
        focus(app, "Shuffle", KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        focus(app, "Breakwater", KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("t13", startsWith(player, KeyEvent.KEYCODE_DPAD_CENTER));
        // A track row starts the queue at that track and turns off the shuffle that the previous
        // step turned on.
        assertFalse(player.getShuffleModeEnabled());
        // Paused, so the playing row stays put while the album page opens again.
        player.pause();
        // The name is read before the page reopens, for matching the playing row.
        String playing = app.activity.getApp().getMusic().getCurrentItem().name;
        app.waitFor("UP NEXT");
        app.press(KeyEvent.KEYCODE_BACK);
        openHarbourLights();
        screen = app.waitFor("2019 · 4 songs · 14m");
        // The triangle mark sits on the line before the playing track's name.
        assertTrue(screen, screen.contains("\u25b6\n" + playing));
    }

    @Test
    public void anArtistPageListsAlbumsNewestFirstAndPlaysAll() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        open("Library", "albums");
        pick("mode:Artists", "4 artists");
        // DOWN moves focus from the tabs into the artist grid.
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        focus(app, "Nadia Vell", KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        String screen = app.waitFor("2 albums");
        // Newest first: Night Ferry 2022 above Harbour Lights 2019.
        assertInOrder(screen, "03 // ARTIST", "Nadia Vell", "Night Ferry", "2022", "Harbour Lights", "2019");
        ExoPlayer player = app.activity.getApp().getMusic().player;
        focus(app, "Play all", KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("t11", startsWith(player, KeyEvent.KEYCODE_DPAD_CENTER));
        // Play all queues the tracks of both albums, eight in all, and starts with t11.
        assertEquals(8, player.getMediaItemCount());
        assertFalse(player.getShuffleModeEnabled());
        app.waitFor("UP NEXT");
        app.press(KeyEvent.KEYCODE_BACK);
        // No mode pick is needed: the Artists mode chosen earlier is still in effect.
        open("Library", "artists");
        focus(app, "Nadia Vell", KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("2 albums");
        focus(app, "Shuffle", KeyEvent.KEYCODE_DPAD_RIGHT);
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("UP NEXT");
        assertTrue(player.getShuffleModeEnabled());
    }
}
