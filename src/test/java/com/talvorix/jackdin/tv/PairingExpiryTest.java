/*
 * TV pairing: a pairing code that runs out before a phone approves it is taken down, and a new code is
 * offered.
 */
package com.talvorix.jackdin.tv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class PairingExpiryTest {
    @BeforeClass
    public static void startBox() throws Exception {
        AppHarness.startStub("--pair-expires", "1");
    }

    @AfterClass
    public static void stopBox() {
        AppHarness.stopStub();
    }

    @Test
    public void anExpiredCodeGoesAndANewOneComes() throws Exception {
        // No token, so the app opens on TV pairing.
        AppHarness app = AppHarness.launch(null);
        assertNotNull(app.waitForQr());
        app.waitFor("That code has expired");
        // Once the code expires, no QR code is left on the screen.
        assertNull(app.scanQr());
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        app.waitFor(">> NEW CODE <<");
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(app.waitForQr());
        // Closed here, since there is no per-test close without JobTest.
        app.close();
    }
}
