/*
 * API 33 platform calls for BackDispatcher: wraps a Runnable as the OnBackInvokedCallback and
 * registers or unregisters it with the window's OnBackInvokedDispatcher.
 */
package app.back;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

final class BackCallbackApi33 {
    static final BackCallbackApi33 INSTANCE = new BackCallbackApi33();

    OnBackInvokedCallback createOnBackInvokedCallback(final Runnable onBackInvoked) {
        return onBackInvoked::run;
    }

    void registerOnBackInvokedCallback(final OnBackInvokedDispatcher dispatcher, final int priority,
                                       final OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    void unregisterOnBackInvokedCallback(final OnBackInvokedDispatcher dispatcher,
                                         final OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }
}
