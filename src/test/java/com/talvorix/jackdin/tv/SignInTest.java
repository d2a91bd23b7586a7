/*
 * Sign-in through MainActivity against the box stand-in. With no saved token the app opens on
 * TV pairing; a phone opening the QR code's URL signs it in and Home opens. A token typed into the
 * "USE A TOKEN" dialog signs in as well. A 401 from the box brings sign-in back.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class SignInTest extends JobTest {
    private SharedPreferences prefs() {
        return app.activity.getApp().getPrefs().prefs;
    }

    @Test
    public void pairingWithThePhoneOpensHome() throws Exception {
        app = AppHarness.launch(null);
        String url = app.waitForQr();
        String screen = app.screen();
        assertNotNull("no QR code on:\n" + screen, url);
        assertTrue(url, url.startsWith(AppHarness.base() + "/auth/tv/approve?code="));
        assertTrue(screen, screen.contains(url.substring(url.indexOf("code=") + 5)));
        assertTrue(AppHarness.open(url).contains("signed in as Ada"));
        app.waitFor("01 // home");
        assertEquals("Ada", prefs().getString("person", null));
        assertEquals(32, prefs().getString("token", "").length());
        assertEquals("Ada", app.activity.getApp().profile.name);
    }

    @Test
    public void aTypedTokenSignsIn() throws Exception {
        app = AppHarness.launch(null);
        app.waitFor("USE A TOKEN");
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor(">> USE A TOKEN <<");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("---- dialog ----");
        app.type(AppHarness.stubToken(1));
        app.press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        app.waitFor(">> SIGN IN <<");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("01 // home");
        assertEquals(AppHarness.stubToken(1), prefs().getString("token", null));
        assertEquals("Bo", app.activity.getApp().profile.name);
    }

    @Test
    public void aRefusedTokenBringsSignInBack() {
        app = AppHarness.launch("not-a-token-the-box-knows");
        app.waitFor("USE A TOKEN");
    }
}
