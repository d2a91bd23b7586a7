/*
 * The start command (README): runs the app under Robolectric against the box stand-in and works it
 * like a remote. -Dsteps holds the steps, split by ";":
 *   up | down | left | right | ok | back | enter   press that key
 *   type <text>                                    type into the focused field
 *   pair                                           the phone's part: scan the QR on the screen, open its URL
 *   wait <ms>                                      let the app run that long
 *   wait <text>                                    let the app run until the text shows (at most 20 s)
 * After each step it prints the visible text (focused view marked ">> <<") and saves a PNG under
 * target/remote/. -Dbox.base=<address> uses a box already running; -Dtoken=<token> starts signed in.
 */
package com.talvorix.jackdin.tv;

import android.view.KeyEvent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = AppHarness.QUALIFIERS)
public class RemoteSession {
    @Test
    public void run() throws Exception {
        File[] old = new File("target/remote").listFiles();
        if (old != null) for (File png : old) png.delete();
        String base = AppHarness.startStub();
        System.out.println("box: " + base);
        AppHarness app = AppHarness.launch(System.getProperty("token"));
        try {
            int n = 0;
            show(app, n, "start");
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                String word = step.split(" ", 2)[0];
                String rest = step.substring(word.length()).trim();
                switch (word) {
                    case "up": app.press(KeyEvent.KEYCODE_DPAD_UP); break;
                    case "down": app.press(KeyEvent.KEYCODE_DPAD_DOWN); break;
                    case "left": app.press(KeyEvent.KEYCODE_DPAD_LEFT); break;
                    case "right": app.press(KeyEvent.KEYCODE_DPAD_RIGHT); break;
                    case "ok": app.press(KeyEvent.KEYCODE_DPAD_CENTER); break;
                    case "back": app.press(KeyEvent.KEYCODE_BACK); break;
                    case "enter": app.press(KeyEvent.KEYCODE_ENTER); break;
                    case "type": app.type(rest); break;
                    case "pair": {
                        String url = app.waitForQr();
                        System.out.println("phone: " + (url == null ? "no QR code on the screen" : url + "\n" + AppHarness.open(url)));
                        break;
                    }
                    case "wait":
                        if (rest.matches("\\d+")) app.pump(Long.parseLong(rest)); else app.waitFor(rest);
                        break;
                    default: throw new IllegalArgumentException("Unknown step: " + step);
                }
                app.pump(500);
                show(app, ++n, step);
                if (app.activity.isFinishing()) {
                    System.out.println("The app has closed.");
                    break;
                }
            }
        } finally {
            app.close();
            AppHarness.stopStub();
        }
    }

    private static void show(AppHarness app, int n, String step) throws Exception {
        File png = app.png(new File(String.format("target/remote/%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9]+", "-"))));
        System.out.println("==== " + n + ": " + step + "  (" + png + ")");
        System.out.println(app.screen());
    }
}
