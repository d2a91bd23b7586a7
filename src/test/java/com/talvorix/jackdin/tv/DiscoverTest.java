/*
 * Discover through MainActivity against the box stand-in. A chart loads and each picker (kind,
 * chart, genre) reloads it; a reply for a selection that changed meanwhile is dropped; an owned
 * album opens its page; other items open the dialog, with Get only for an owner, and Play plays
 * an owned track.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import app.ui.AlbumCard;
import app.ui.DiscoverLoader;
import app.ui.DiscoverScreen;
import app.ui.NowPlayingScreen;
import app.ui.SearchScreen;
import com.talvorix.jackdin.tv.data.JItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tests the Discover screen end to end by driving the app as a D-pad user would. Each test starts
 * through discover(), which signs in, opens Discover from the nav and returns only after the first
 * chart has rendered. The find, tap and click helpers locate a text view by its exact text, climb
 * to its first clickable ancestor, then let HomeTest.select move focus there with arrow keys and
 * press OK. Results are read back from the text dump of the screen or the dialog, the row adapter,
 * the saved prefs and the music player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class DiscoverTest extends JobTest {

    /** Signs in as the given stand-in user and opens Discover from the nav. */
    private DiscoverScreen discover(int user) throws Exception {
        // The picked user matters: in these tests user 0 gets the Get button in the dialog and
        // user 1 does not.
        app = AppHarness.launch(AppHarness.stubToken(user));
        app.waitFor("01 // home");
        LibraryTest.open(app, "Discover");
        // Waiting for a chart title makes sure the first chart load has finished before any test
        // changes the selection.
        app.waitFor("Night Ferry");
        return (DiscoverScreen) app.activity.currentScreen;
    }

    /** Moves focus in the dialog on top to the view showing this text and presses OK. */
    static void tap(AppHarness app, String text) {
        // The text must match a text view exactly, or the climb below starts from null; the climb
        // stops at the row or button that handles OK.
        View view = find(app.dialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) view = (View) view.getParent();
        HomeTest.select(app, view);
        // Lets the click run, so the dialog can close or the next screen can open before the test
        // reads anything.
        app.pump(300);
    }

    /**
     * Depth-first search in child order that returns the first match, or null when no text view in
     * the tree matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the dialog on top, one line per text view, wherever focus is. */
    private String dialogText() {
        // Blocks until the dump shows a dialog, so app.dialog() is not read before one exists.
        app.waitFor("---- dialog ----");
        return GetTest.texts(app.dialog().getWindow().getDecorView());
    }

    /** Moves focus to the chart card with this title and presses OK. */
    private void click(DiscoverScreen screen, String title) {
        View view = find(screen.getRootView(), title);
        while (!view.isClickable()) view = (View) view.getParent();
        HomeTest.select(app, view);
        app.pump(300);
    }

    @Test
    public void aChartLoadsAndEachPickerReloadsIt() throws Exception {
        discover(0);
        String screen = app.waitFor("Paper Kites");
        assertTrue(screen, screen.contains(">> ALBUMS <<"));
        assertTrue(screen, screen.contains("The Billboard Hot 100"));
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("---- dialog ----\nKind");
        tap(app, "Songs");
        screen = app.waitFor("Diesel Hymn");
        assertFalse(screen, screen.contains("Paper Kites"));
        assertTrue(screen, screen.contains(">> SONGS <<"));
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("---- dialog ----\nChart");
        tap(app, "US");
        screen = app.waitFor("Dos Caminos");
        assertTrue(screen, screen.contains("Most played on Apple Music in the US"));
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("---- dialog ----\nGenre");
        // Genres come in this order, with All genres first, so a reordered or missing entry fails
        // the check.
        assertTrue(dialogText().contains("All genres\nLatin\nPop\nRock"));
        tap(app, "Rock");
        screen = app.waitFor("Freight");
        assertFalse(screen, screen.contains("Dos Caminos"));
        // The selection is saved under "discover" as kind|chart|genre, so after Songs, US and Rock
        // it reads "song|us|Rock".
        assertEquals("song|us|Rock", app.activity.getApp().getPrefs().prefs.getString("discover", null));
    }

    @Test
    public void aReplyForASelectionThatChangedIsDropped() throws Exception {
        DiscoverScreen screen = discover(0);
        // Set before the loader is built, because the loader takes the screen's key when it is
        // constructed.
        screen.by = "us";
        DiscoverLoader loader = new DiscoverLoader(screen, screen.getKey());
        Job job = BuildersKt.launch(screen.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> loader.load(c));
        // Changing the chart after launch makes the loader's key stale, so its reply for "us" has
        // to be dropped when it arrives.
        screen.by = "billboard";
        while (!job.isCompleted()) app.pump(100);
        // Three items headed by Night Ferry means the list is still the billboard chart and not
        // the late "us" reply.
        assertEquals(3, screen.getRowAdapter().items.size());
        assertEquals("Night Ferry", ((JItem) screen.getRowAdapter().items.get(0)).title);
    }

    @Test
    public void anOwnedAlbumOpensItsPage() throws Exception {
        click(discover(0), "Night Ferry");
        app.waitFor("Tidewater");
        assertTrue(app.activity.currentScreen instanceof AlbumCard);
        // An owned album goes straight to its page without showing the item dialog.
        assertTrue(app.dialog() == null);
    }

    @Test
    public void anItemNotInTheLibraryOffersGetToAnOwnerOnly() throws Exception {
        DiscoverScreen screen = discover(1);
        click(screen, "Glass Orchard");
        String shown = dialogText();
        assertTrue(shown, shown.contains("Not in the library yet."));
        assertFalse(shown, shown.contains("Get"));
        // Closes the first session so the relaunch below can sign in as the owner.
        app.close();

        click(discover(0), "Glass Orchard");
        shown = dialogText();
        assertTrue(shown, shown.contains("Get\n"));
        assertFalse(shown, shown.contains("Play") || shown.contains("Not in the library yet."));
        tap(app, "Get");
        app.waitFor("[Tamsin Rowe Glass Orchard]");
        assertTrue(app.activity.currentScreen instanceof SearchScreen);
    }

    @Test
    public void playInTheDialogPlaysTheOwnedTrack() throws Exception {
        DiscoverScreen screen = discover(0);
        // Setting the kind and refreshing directly skips the picker dialog and still reloads the
        // chart as songs.
        screen.kind = "song";
        screen.refreshItems();
        app.waitFor("Tidewater");
        click(screen, "Tidewater");
        String shown = dialogText();
        // The buttons of an owned track appear in this order.
        assertTrue(shown, shown.contains("Play\nAlbum\nGet another copy\nClose"));
        tap(app, "Play");
        app.pump(500);
        assertTrue(app.activity.currentScreen instanceof NowPlayingScreen);
        assertEquals("Tidewater", app.activity.getApp().getMusic().getCurrentItem().name);
    }
}
