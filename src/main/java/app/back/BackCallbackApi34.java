/*
 * API 34 platform callback for BackDispatcher: an OnBackAnimationCallback whose four events go to
 * the started, progressed, invoked and cancelled handlers.
 */
package app.back;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;

/**
 * Builds the API 34 back callback for BackDispatcher: createOnBackInvokedCallback returns an
 * OnBackAnimationCallback that hands each of the four platform events to the handler passed for
 * it. Gesture start and progress go, with their BackEvent, to the two BackEventCallback handlers,
 * while invoke and cancel run the two Runnables.
 */
final class BackCallbackApi34 {
    static final BackCallbackApi34 INSTANCE = new BackCallbackApi34();

    OnBackInvokedCallback createOnBackInvokedCallback(final BackEventCallback onBackStarted,
                                                      final BackEventCallback onBackProgressed,
                                                      final Runnable onBackInvoked,
                                                      final Runnable onBackCancelled) {
        // OnBackAnimationCallback extends OnBackInvokedCallback, so the result can be registered
        // with the window's OnBackInvokedDispatcher like the API 33 callback.
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(final BackEvent backEvent) {
                onBackStarted.accept(backEvent);
            }

            @Override
            public void onBackProgressed(final BackEvent backEvent) {
                onBackProgressed.accept(backEvent);
            }

            @Override
            public void onBackInvoked() {
                onBackInvoked.run();
            }

            @Override
            public void onBackCancelled() {
                onBackCancelled.run();
            }
        };
    }
}
