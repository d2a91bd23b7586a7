/*
 * Holds one back handler for BackDispatcher. enabled is fixed at construction and decides whether
 * the dispatcher's scans can pick this callback, and onBack is invoked with this callback as its
 * argument.
 */
package app.back;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * One back-handler registered with a [BackDispatcher]. The dispatcher is a stack; the topmost
 * enabled callback receives the event.
 */
public final class BackCallback {
    public Function0 cancelable;
    public final boolean enabled;

    public final Function onBack;
    public final CopyOnWriteArrayList listeners;

    public BackCallback(final boolean enabled, final Function onBack) {
        this.onBack = onBack;
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }
}
