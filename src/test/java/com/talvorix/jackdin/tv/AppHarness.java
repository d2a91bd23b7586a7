/*
 * Drives MainActivity the way a TV user does, against the box stand-in (stubs/box.py): D-pad keys,
 * OK, Back and typed text go in through the window's ViewRootImpl, and what comes out is the
 * screen's visible text (the focused view marked ">> <<") or a PNG. A "phone" opens the pairing
 * URL by scanning the QR code on the screen. Test classes run with @GraphicsMode(NATIVE) and
 * @Config(qualifiers = AppHarness.QUALIFIERS); the stand-in starts once per class (@BeforeClass
 * startStub, @AfterClass stopStub), or -Dbox.base=<address> names one already running.
 */
package com.talvorix.jackdin.tv;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;

public final class AppHarness {
    /** A 1080p TV screen. */
    public static final String QUALIFIERS = "w960dp-h540dp-xhdpi";

    private static Process stub;
    private static String base;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private int toastsSeen;

    private AppHarness(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /**
     * Starts `python3 stubs/box.py --port 0` with any further options (e.g. "--pair-expires", "2"),
     * or takes -Dbox.base, and returns the box address.
     */
    public static String startStub(String... options) throws IOException {
        if (base != null) return base;
        String given = System.getProperty("box.base");
        if (given != null && !given.isEmpty()) return base = given;
        java.util.List<String> command = new java.util.ArrayList<>(java.util.List.of("python3", "stubs/box.py", "--port", "0"));
        command.addAll(java.util.List.of(options));
        stub = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (first == null || !first.startsWith("http")) throw new IOException("stubs/box.py printed " + first);
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) { }
            } catch (IOException ignored) { }
        });
        drain.setDaemon(true);
        drain.start();
        return base = first.trim();
    }

    public static void stopStub() {
        if (stub != null) stub.destroy();
        stub = null;
        base = null;
    }

    /**
     * A TV's framework config starts windows out of touch mode; Robolectric keeps the phone default
     * (config_defaultInTouchMode true), which a view not yet attached (a dialog just shown) reads,
     * so its requestFocus() would fail. Named in robolectric.properties.
     */
    @Implements(Resources.class)
    public static class TvResources extends ShadowResources {
        @RealObject Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            if (id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")) return false;
            return reflector(Direct.class, real).getBoolean(id);
        }

        @ForType(Resources.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct boolean getBoolean(int id);
        }
    }

    public static String base() {
        return base;
    }

    /** A token the stand-in accepts for the user at this index of stubs/library.json (0: Ada, the owner). */
    public static String stubToken(int user) throws Exception {
        String data = new String(java.nio.file.Files.readAllBytes(new File("stubs/library.json").toPath()), StandardCharsets.UTF_8);
        return new org.json.JSONObject(data).getJSONArray("users").getJSONObject(user).getJSONArray("tokens").getString(0);
    }

    /**
     * Points the box address setting at the stand-in, keeps the given token (null: signed out) and
     * starts the app as the launcher does, with window focus so keys reach the focus system.
     */
    public static AppHarness launch(String token) {
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("jackdin", Context.MODE_PRIVATE).edit()
                .putString("lanBase", base).putString("internetBase", base);
        if (token == null) prefs.remove("token"); else prefs.putString("token", token);
        prefs.commit();
        // A TV has no touch screen, so its windows are never in touch mode.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        AppHarness app = new AppHarness(Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true));
        app.pump(300);
        return app;
    }

    public void close() {
        Dialog dialog = dialog();
        if (dialog != null) dialog.dismiss();
        controller.pause().stop().destroy();
        pump(50);
        // The app object lives on in this JVM: its media session would clash with the next test's.
        app.playback.PlaybackController music = activity.getApp().getMusic();
        music.mediaSession.release();
        music.player.release();
    }

    // ---- the remote ----

    /** Presses each key (down and up) in the focused window: KEYCODE_DPAD_*, DPAD_CENTER (OK), BACK, ENTER. */
    public AppHarness press(int... keyCodes) {
        for (int code : keyCodes) {
            long now = SystemClock.uptimeMillis();
            send(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
            send(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
            pump(150);
        }
        return this;
    }

    /** Types text into the focused field, as an on-screen keyboard does. */
    public AppHarness type(String text) {
        send(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
        pump(150);
        return this;
    }

    private void send(KeyEvent event) {
        View root = window();
        // A window just shown is attached at its first frame.
        for (int i = 0; i < 40 && root.getViewRootImpl() == null; i++) pump(25);
        ViewRootImpl viewRoot = root.getViewRootImpl();
        if (root != activity.getWindow().getDecorView() && !root.hasWindowFocus()) {
            viewRoot.windowFocusChanged(true);
            shadowOf(getMainLooper()).idle();
        }
        viewRoot.dispatchInputEvent(event);
        shadowOf(getMainLooper()).idle();
    }

    // ---- waiting ----

    /**
     * Lets the app run for about this many milliseconds of its clock: the main looper is pumped in
     * small steps with short real sleeps, so network threads finish and their results land.
     */
    public AppHarness pump(long millis) {
        for (long t = 0; t < millis; t += 25) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            sleep(5);
        }
        return this;
    }

    /** Pumps until the player plays, its track loaded from the box (at most 10 s of its clock), so OK on play/pause pauses. */
    public AppHarness untilPlaying() {
        for (int i = 0; i < 400 && !activity.getApp().getMusic().player.isPlaying(); i++) pump(25);
        return this;
    }

    /** Pumps until the visible text contains the given text, in any case (at most about 20 s real); returns the screen. */
    public String waitFor(String text) {
        long end = System.currentTimeMillis() + 20_000;
        String screen = screen();
        while (!screen.toLowerCase().contains(text.toLowerCase())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("\"" + text + "\" never showed on:\n" + screen);
            pump(100);
            screen = screen();
        }
        return screen;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the screen ----

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The visible text, one line per text view, the focused view's text marked ">> <<", then any dialog and new toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        View decor = activity.getWindow().getDecorView();
        collect(decor, decor.findFocus(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            out.append("---- dialog ----\n");
            collect(top, top.findFocus(), out);
        }
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("---- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void collect(View view, View focused, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view == focused) {
            StringBuilder inside = new StringBuilder();
            collect(view, null, inside);
            String text = inside.toString().trim().replace("\n", " · ");
            out.append(">> ").append(text.isEmpty() ? describe(view) : text).append(" <<\n");
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append('[').append(field.length() > 0 ? field.getText() : field.getHint()).append("]\n");
        } else if (view instanceof TextView) {
            TextView label = (TextView) view;
            CharSequence shown = label.getTransformationMethod() == null ? label.getText()
                    : label.getTransformationMethod().getTransformation(label.getText(), label);
            String text = shown.toString().trim();
            if (!text.isEmpty()) out.append(text.replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), focused, out);
        }
    }

    private static String describe(View view) {
        if (view.getContentDescription() != null) return view.getContentDescription().toString();
        if (view.getTag() instanceof String) return (String) view.getTag();
        ViewGroup parent = (ViewGroup) view.getParent();
        return view.getClass().getSimpleName() + " " + (parent.indexOfChild(view) + 1) + " of " + parent.getChildCount();
    }

    /** Draws the screen (and a showing dialog over it, dimmed) into a bitmap. */
    public Bitmap bitmap() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(0xC8000000);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        return bitmap;
    }

    /** Saves the screen as a PNG. */
    public File png(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- the phone ----

    /** Scans the QR code on the screen, as a phone camera does, and returns its text (null: none found). */
    public String scanQr() {
        Bitmap bitmap = bitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Holds the phone to the screen until it reads a QR code (at most about 20 s real); null if none came. */
    public String waitForQr() {
        long end = System.currentTimeMillis() + 20_000;
        String text = scanQr();
        while (text == null && System.currentTimeMillis() < end) {
            pump(100);
            text = scanQr();
        }
        return text;
    }

    /** Opens a URL in the phone's browser (a GET) and returns the page. */
    public static String open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
