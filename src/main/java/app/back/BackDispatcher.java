/*
 * Routes each back press to the most recently added enabled BackCallback, or to the fallback
 * Runnable when none is enabled. updateEnabledState stores in hasEnabledCallbacks whether any callback is
 * enabled. On API 33 and up it calls updateRegistration only when that answer changes, which
 * registers or unregisters the platform OnBackInvokedCallback with invokedDispatcher. isRegistered records
 * whether the platform callback is currently registered. Nothing is registered while invokedDispatcher or
 * onBackInvokedCallback is null.
 */
package app.back;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.ArrayDeque;

/**
 * Dispatches back presses to a stack of [BackCallback]s. The last added enabled callback handles
 * the event; when none is enabled the fallback [Runnable] runs. On API 33+ the platform callback is
 * registered with the [OnBackInvokedDispatcher] while any callback is enabled.
 */
public final class BackDispatcher {
    public BackCallback activeCallback;
    public final Runnable onBackPressedFallback;

    public OnBackInvokedCallback onBackInvokedCallback;
    /**
     * Kept in insertion order with the last element as the top of the stack, which is why both
     * scans walk backwards from size().
     */
    public final ArrayDeque callbacks;

    public boolean hasEnabledCallbacks;
    public OnBackInvokedDispatcher invokedDispatcher;
    public boolean isRegistered;

    public BackDispatcher(final Runnable onBackPressed) {
        this.onBackPressedFallback = onBackPressed;
        this.callbacks = new ArrayDeque();
        // Below API 33 no platform callback is built, so updateRegistration always returns early.
        // API 34+ passes four handlers told apart by their integer argument, and API 33 passes a
        // single action handler.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            this.onBackInvokedCallback = android.os.Build.VERSION.SDK_INT >= 34
                ? BackCallbackApi34.INSTANCE.createOnBackInvokedCallback(
                    new BackEventCallback(this, 0),
                    new BackEventCallback(this, 1),
                    new BackActionCallback(this, 0),
                    new BackActionCallback(this, 1))
                : BackCallbackApi33.INSTANCE.createOnBackInvokedCallback(
                    new BackActionCallback(this, 2));
        }
    }

    /** Puts callback on top of the stack; on API 33+ the platform callback follows the enabled state. */
    public final void addCallback(final BackCallback callback) {
        this.callbacks.add(callback);
        updateEnabledState();
    }

    public final void updateActiveCallback() {
        if (this.activeCallback == null) {
            List callbacks = this.callbacks;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                BackCallback it = (BackCallback) iterator.previous();
                if (it.enabled) {
                    break;
                }
            }
        }
        this.activeCallback = null;
    }

    public final void onBackPressed() {
        // Example: with callbacks [A enabled, B disabled, C enabled] and nothing pinned, the
        // backward scan picks C. With [A enabled, B disabled] it picks A. With none enabled callback
        // stays null and the fallback runs.
        BackCallback callback = this.activeCallback;
        if (callback == null) {
            List callbacks = this.callbacks;
            ListIterator iterator = callbacks.listIterator(callbacks.size());
            while (iterator.hasPrevious()) {
                BackCallback it = (BackCallback) iterator.previous();
                if (it.enabled) {
                    callback = it;
                    break;
                }
            }
        }
        // Cleared before the handler runs, so a callback the handler pins for the next press is
        // kept.
        this.activeCallback = null;
        if (callback != null) {
            callback.onBack.apply(callback);
        } else {
            Runnable onBackPressed = this.onBackPressedFallback;
            if (onBackPressed != null) onBackPressed.run();
        }
    }

    public final void updateRegistration(boolean shouldBeRegistered) {
        final OnBackInvokedDispatcher dispatcher = this.invokedDispatcher;
        final OnBackInvokedCallback callback = this.onBackInvokedCallback;
        if (dispatcher == null || callback == null) return;
        BackCallbackApi33 api = BackCallbackApi33.INSTANCE;
        if (shouldBeRegistered && !this.isRegistered) {
            api.registerOnBackInvokedCallback(dispatcher, OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
            this.isRegistered = true;
        } else if (shouldBeRegistered || !this.isRegistered) {
            return;
        } else {
            api.unregisterOnBackInvokedCallback(dispatcher, callback);
            this.isRegistered = false;
        }
    }

    public final void updateEnabledState() {
        boolean hadEnabled = this.hasEnabledCallbacks;
        final ArrayDeque callbacks = this.callbacks;
        boolean hasEnabled = false;
        if (!callbacks.isEmpty()) {
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                if (((BackCallback) iterator.next()).enabled) {
                    hasEnabled = true;
                    break;
                }
            }
        }
        // Example: going from one enabled callback to none stores false and, on API 33+,
        // unregisters. Repeating the call with no change does nothing.
        this.hasEnabledCallbacks = hasEnabled;
        if (hasEnabled != hadEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                updateRegistration(hasEnabled);
            }
        }
    }
}
