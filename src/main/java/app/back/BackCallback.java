/*
 * Holds one back handler for BackDispatcher. enabled is fixed at construction and decides whether
 * the dispatcher's scans can pick this callback, and onBack is invoked with this callback as its
 * argument.
 */
package app.back;

import app.functional.Transform;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One back-handler registered with a [BackDispatcher]. The dispatcher is a stack; the topmost
 * enabled callback receives the event.
 */
public final class BackCallback {
    public Function0 cancelable;
    public final boolean enabled;

    public final Transform onBack;
    public final CopyOnWriteArrayList listeners;

    public BackCallback(final boolean enabled, final Transform onBack) {
        this.onBack = onBack;
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();
    }
}
