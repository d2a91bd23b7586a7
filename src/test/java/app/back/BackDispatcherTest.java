/*
 * Checks that BackDispatcher sends a back press to the newest enabled callback, and to its
 * fallback when no callback is registered.
 */
package app.back;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackDispatcherTest {
    private final List<String> presses = new ArrayList<>();

    private BackCallback callback(boolean enabled, String name) {
        return new BackCallback(enabled, it -> presses.add(name));
    }

    @Test
    public void backPressGoesToNewestEnabledCallbackElseFallback() {
        BackDispatcher dispatcher = new BackDispatcher(() -> presses.add("fallback"));
        // There are no callbacks yet, so the fallback runs.
        dispatcher.onBackPressed();
        dispatcher.addCallback(callback(true, "first"));
        dispatcher.addCallback(callback(true, "second"));
        // This callback is the newest but is disabled, so the press passes it by and goes to
        // "second"; "first" never runs.
        dispatcher.addCallback(callback(false, "disabled"));
        dispatcher.onBackPressed();

        assertEquals(List.of("fallback", "second"), presses);
    }
}
