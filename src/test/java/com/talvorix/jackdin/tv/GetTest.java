/*
 * The Get tab through MainActivity against the box stand-in. A search shows torrent
 * and Soulseek results and the sort reorders them; confirming a result starts a download that
 * then shows in the list; an empty result and a box error show their text. The downloads list
 * follows progress, pauses and resumes, and removes with or without the files.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import app.ui.SearchScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class GetTest extends JobTest {

    /** Signs in as the owner and opens the Get tab from the nav, with the downloads listed. */
    private SearchScreen get() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("01 // home");
        LibraryTest.open(app, "Get");
        app.waitFor("TORRENT");
        return (SearchScreen) app.activity.currentScreen;
    }

    /**
     * Types the query into the focused search box, presses the Search button below it and returns
     * the text of the results, scrolled into view or not.
     */
    private String search(SearchScreen screen, String query) {
        app.type(query);
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        app.waitFor(">> SEARCH <<");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("Results");
        return texts(screen.getResultsLayout());
    }

    /** All text under the view, one line per text view, whether scrolled into view or not. */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
        }
        return out.toString();
    }

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Selects the result card showing this name, confirms its download with OK on the focused button and waits for the toast. */
    private String download(SearchScreen screen, String name, String toast) {
        View title = DiscoverTest.find(screen.getRootView(), name);
        HomeTest.select(app, (View) title.getParent().getParent());
        app.waitFor("---- dialog ----");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        return app.waitFor("---- toast: " + toast);
    }

    @Test
    public void aSearchShowsTorrentAndSoulseekResultsAndTheSortReordersThem() throws Exception {
        SearchScreen page = get();
        String screen = search(page, "glass orchard");
        assertTrue(screen, screen.contains("4\nResults"));
        assertTrue(screen, screen.contains("No answer from TorrentLeech timed out"));
        assertTrue(screen, screen.contains("131 seeds · 40 peers · MP3"));
        assertTrue(screen, screen.contains("Soulseek album\n11 files · "));
        assertTrue(screen, screen.contains("FLAC 16/44 · from Music\\Tamsin Rowe\\2026 - Glass Orchard · free slot"));
        assertTrue(screen, screen.indexOf("320kbps") < screen.indexOf("[FLAC]"));
        assertTrue(app.screen(), app.screen().contains(">> SORT <<"));
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("---- dialog ----\nSort");
        DiscoverTest.tap(app, "Largest");
        app.waitFor(">> SORT <<");
        screen = texts(page.getResultsLayout());
        assertTrue(screen, screen.indexOf("Glass Orchard (Deluxe)") < screen.indexOf("[FLAC]"));
        assertTrue(screen, screen.indexOf("[FLAC]") < screen.indexOf("Glass Orchard\n"));
        assertTrue(screen, screen.indexOf("Glass Orchard\n") < screen.indexOf("320kbps"));
    }

    @Test
    public void confirmedResultsStartDownloadsThatShowInTheList() throws Exception {
        SearchScreen screen = get();
        View root = screen.getRootView();
        int torrents = count(texts(root), "TORRENT");
        int soulseek = count(texts(root), "SOULSEEK");
        search(screen, "glass orchard");
        download(screen, "Tamsin Rowe - Glass Orchard (2026) 320kbps", "Downloading → Music");
        download(screen, "Glass Orchard", "Queued Glass Orchard");
        app.pump(3500);
        String shown = texts(root);
        assertEquals(shown, torrents + 1, count(shown, "TORRENT"));
        assertEquals(shown, soulseek + 1, count(shown, "SOULSEEK"));
    }

    @Test
    public void aSearchWithNoHitsSaysSoAndABoxErrorShows() throws Exception {
        SearchScreen screen = get();
        String shown = search(screen, "no such album anywhere");
        assertTrue(shown, shown.contains("0\nResults"));
        assertTrue(shown, shown.contains("Nothing found. Try the artist and the album's name."));
        screen.getSearchBox().setText("");
        screen.getSearchBox().requestFocus();
        search(screen, "kepler static");
        download(screen, "Kepler Youth - Static Bloom (2026) [WEB FLAC]", "Downloading");
        download(screen, "Kepler Youth - Static Bloom (2026) [WEB FLAC]", "Couldn't start that: Already downloading that.");
    }

    @Test
    public void theListFollowsProgressPausesResumesAndRemoves() throws Exception {
        SearchScreen screen = get();
        View root = screen.getRootView();
        String before = texts(root);
        String after = before;
        for (int i = 0; i < 40 && after.equals(before); i++) after = texts(app.pump(500).activity.currentScreen.getRootView());
        assertFalse(before, after.equals(before));

        HomeTest.select(app, root.findViewWithTag("p:1"));
        app.pump(1000);
        assertEquals("RESUME", lastText(root.findViewWithTag("p:1")));
        HomeTest.select(app, root.findViewWithTag("p:1"));
        app.pump(1000);
        assertEquals("PAUSE", lastText(root.findViewWithTag("p:1")));

        HomeTest.select(app, root.findViewWithTag("r:1"));
        app.waitFor("---- dialog ----\nRemove download");
        DiscoverTest.tap(app, "Keep the files");
        app.pump(500);
        assertTrue(root.findViewWithTag("r:1") == null);
        HomeTest.select(app, root.findViewWithTag("r:2"));
        app.waitFor("---- dialog ----\nRemove download");
        DiscoverTest.tap(app, "Delete the files too");
        app.pump(500);
        assertTrue(root.findViewWithTag("r:2") == null);
        assertFalse(texts(root).contains("Nadia Vell - Discography"));
    }

    private static String lastText(View button) {
        android.view.ViewGroup group = (android.view.ViewGroup) button;
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }
}
