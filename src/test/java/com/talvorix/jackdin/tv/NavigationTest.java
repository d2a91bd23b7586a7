/*
 * Navigation: the D-pad moves from Home into the nav, OK opens a page, OK on a card opens its page over it,
 * and Back walks the stack down to Home and then leaves the app.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class NavigationTest extends JobTest {
    @Test
    public void dpadThroughTheNavAndBackToTheRoot() throws Exception {
        app = AppHarness.launch(AppHarness.stubToken(0));
        app.waitFor("01 // home");
        app.waitFor(">> SHUFFLE EVERYTHING <<");
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        app.waitFor(">> Library <<");
        app.press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor("03 // playlists");
        app.waitFor(">> LIKED SONGS");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitFor(">> PLAY <<");
        assertFalse(app.screen().contains("03 // playlists"));
        app.press(KeyEvent.KEYCODE_BACK);
        app.waitFor(">> LIKED SONGS");
        app.press(KeyEvent.KEYCODE_BACK);
        app.waitFor("01 // home");
        assertFalse(app.activity.isFinishing());
        app.press(KeyEvent.KEYCODE_BACK);
        assertTrue(app.activity.isFinishing());
    }
}
