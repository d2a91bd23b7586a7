/*
 * Settings through MainActivity against the box stand-in, with the home-network and
 * Internet addresses both on this machine (127.0.0.1 and localhost). Home network and Internet pin
 * their address; Automatic takes the home network when it answers and the Internet address when
 * it doesn't, remembered as lastBase. The name line, Sign out and the version line.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import app.ui.SettingsPage;
import com.talvorix.jackdin.tv.data.MusicApiClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each test signs in, points the Internet address at localhost and opens Settings through the top
 * bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class SettingsTest extends JobTest {
    private String internet;

    private SharedPreferences prefs() {
        return app.activity.getApp().getPrefs().prefs;
    }

    /** Signs in as the given stand-in user, moves the Internet address to localhost and opens Settings. */
    private SettingsPage settings(int user) throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(user));
        app.waitFor("01 // home");
        internet = AppHarness.base().replace("127.0.0.1", "localhost");
        // commit() writes at once, so the new address is stored before Settings opens.
        prefs().edit().putString("internetBase", internet).commit();
        nav("Settings");
        app.waitFor("06 // box");
        return (SettingsPage) app.activity.currentScreen;
    }

    private void nav(String label) {
        LibraryTest.open(app, label);
        // Lets the newly opened page draw before its text is read.
        app.pump(300);
    }

    private String choose(SettingsPage page, String mode) {
        // Server choices are tagged "srv:" plus the mode, such as "srv:auto".
        HomeTest.select(app, page.serverList.findViewWithTag("srv:" + mode));
        app.pump(500);
        return app.screen();
    }

    @Test
    public void homeNetworkAndInternetPinTheirAddress() throws Exception {
        SettingsPage page = settings(0);
        String screen = choose(page, "internet");
        assertTrue(screen, screen.contains("Now using " + internet));
        assertTrue(screen, screen.contains(">> Internet <<"));
        // The choice is saved under "mode".
        assertEquals("internet", prefs().getString("mode", null));
        screen = choose(page, "lan");
        assertTrue(screen, screen.contains("Now using " + AppHarness.base()));
        assertEquals("lan", prefs().getString("mode", null));
        // The version line sits on the same page.
        assertTrue(DiscoverTest.find(page.getRootView(), "jackd'in for TV 1.5.2") != null);
    }

    @Test
    public void automaticTakesTheHomeNetworkWhenItAnswersElseTheInternet() throws Exception {
        SettingsPage page = settings(0);
        assertTrue(choose(page, "auto").contains("Now using " + AppHarness.base()));
        // Points the home-network address at port 1 on this machine, so the home network doesn't
        // answer and Automatic must fall back.
        prefs().edit().putString("lanBase", "http://127.0.0.1:1").commit();
        String screen = choose(page, "auto");
        // Up to 20 polls of 500 ms, about 10 s, because the fallback comes only after the
        // home-network attempt fails.
        for (int i = 0; i < 20 && !screen.contains("Now using " + internet); i++) screen = app.pump(500).screen();
        assertTrue(screen, screen.contains("Now using " + internet));
        assertEquals(internet, prefs().getString("lastBase", null));
        // The next start begins from the remembered address.
        assertEquals(internet, new MusicApiClient(app.activity.getApp().getPrefs()).baseUrl);
    }

    @Test
    public void theNameLineShowsTheProfileThePersonOrSomeone() throws Exception {
        settings(0);
        assertTrue(app.screen().contains("Ada · owner"));
        // With no profile, the name line falls back to the saved "person", and then to "Someone"
        // once that is removed too. Going to Home and back rebuilds Settings with the new values.
        app.activity.getApp().profile = null;
        prefs().edit().putString("person", "Cy").commit();
        nav("Home");
        nav("Settings");
        String screen = app.screen();
        assertTrue(screen, screen.contains("Cy\nSIGN OUT"));
        prefs().edit().remove("person").commit();
        nav("Home");
        nav("Settings");
        screen = app.screen();
        assertTrue(screen, screen.contains("Someone\nSIGN OUT"));
        // Closing here lets settings(1) launch a second app as user 1. JobTest's close then
        // handles that one.
        app.close();

        settings(1);
        screen = app.screen();
        assertTrue(screen, screen.contains("Bo\nSIGN OUT"));
        // User 1 gets no owner tag.
        assertFalse(screen, screen.contains("owner"));
    }

    @Test
    public void signOutReturnsToPairingAndARestartStillAsks() throws Exception {
        SettingsPage page = settings(0);
        View signOut = DiscoverTest.find(page.getRootView(), "Sign out");
        // Selects the view holding the "Sign out" text rather than the text itself.
        HomeTest.select(app, (View) signOut.getParent());
        app.waitFor("USE A TOKEN");
        assertFalse(prefs().contains("token"));
        assertNull(app.activity.getApp().profile);
        app.close();
        // Sign-out removed the token, so this launch gets null and must show pairing again.
        app = AppHarness.launch(prefs().getString("token", null));
        app.waitFor("USE A TOKEN");
    }
}
