/*
 * Handles the platform's back gesture events for a BackDispatcher. Kind 0 (started) pins the newest
 * enabled callback as the dispatcher's activeCallback, so the press that follows goes to it; kind 1
 * (progressed) changes nothing, since a BackCallback has no progress handler.
 */
package app.back;

import android.window.BackEvent;

import java.util.function.Consumer;

final class BackEventCallback implements Consumer<BackEvent> {
    private final BackDispatcher dispatcher;
    private final int kind;

    BackEventCallback(final BackDispatcher dispatcher, final int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void accept(final BackEvent backEvent) {
        if (this.kind != 0) return;
        BackCallback newest = null;
        for (Object it : this.dispatcher.callbacks) {
            if (((BackCallback) it).enabled) newest = (BackCallback) it;
        }
        this.dispatcher.activeCallback = newest;
    }
}
