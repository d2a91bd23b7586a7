/*
 * Player action chosen by kind for a NowPlayingPanel: 0 skips to next, 1 goes to previous, 2
 * toggles play/pause, and any other kind opens the player with home on the activity stack.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Function0 {
    public final int kind;
    public final NowPlayingPanel host;

    public ActionRunnable(NowPlayingPanel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.host.getPlayer().player.seekToNextMediaItem();
                return Unit.INSTANCE;
            case 1:
                this.host.getPlayer().skipPrevious();
                return Unit.INSTANCE;
            case 2:
                this.host.getPlayer().togglePlayPause();
                return Unit.INSTANCE;
            default:
                this.host.screen.activity.ensureHomeOnStack();
                return Unit.INSTANCE;
        }
    }
}
