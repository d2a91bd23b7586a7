/*
 * Handles the platform's back invoked and cancelled events for a BackDispatcher: kind 1 (cancelled)
 * drops the pinned callback, kinds 0 and 2 (invoked, API 34 and 33) dispatch the back press.
 */
package app.back;

final class BackActionCallback implements Runnable {
    private final BackDispatcher dispatcher;
    private final int kind;

    BackActionCallback(final BackDispatcher dispatcher, final int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            this.dispatcher.updateActiveCallback();
        } else {
            this.dispatcher.onBackPressed();
        }
    }
}
