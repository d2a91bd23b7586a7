/*
 * Player action chosen by kind for a NowPlayingPanel: 0 skips to next, 1 goes to previous, 2
 * pauses, and any other kind puts home on the activity stack.
 */
package app.ui;

import D1.PlaybackService2;

public final class ActionRunnable implements c2.a_2 {
    public final int kind;
    public final NowPlayingPanel host;

    public ActionRunnable(NowPlayingPanel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.host.getPlayer().next();
                return Q1.w_2.a;
            case 1:
                this.host.getPlayer().previous();
                return Q1.w_2.a;
            case 2:
                PlaybackService2 playbackService2 = this.host.getPlayer().service;
                // Pauses only; a stopped player stays stopped, so this never resumes playback.
                if (playbackService2.isPlaying()) {
                    playbackService2.pause();
                }
                return Q1.w_2.a;
            default:
                this.host.screen.activity.ensureHomeOnStack();
                return Q1.w_2.a;
        }
    }
}
