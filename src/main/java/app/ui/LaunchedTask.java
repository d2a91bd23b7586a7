/*
 * Starts loading an artist's tracks when invoked. It launches an ArtistTracksLoader in the
 * ArtistView's scope, passing false for kind 0 and true for any other kind. It returns Unit at
 * once without waiting for the load to finish.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchedTask implements Function0 {
    public final int kind;
    public final ArtistView owner;

    public LaunchedTask(ArtistView artistView, int kind) {
        this.kind = kind;
        this.owner = artistView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        t2.d_2 scope;
        t2.d_2 scope2;
        switch (this.kind) {
            case 0:
                ArtistView artistView = this.owner;
                // getClass() throws if owner is null, so that case fails before a loader is
                // created or launched.
                artistView.getClass();
                ArtistTracksLoader artistTracksLoader = new ArtistTracksLoader(artistView, false, null);
                scope = artistView.scope;
                o2.x_2.n(scope, null, artistTracksLoader, 3);
                return Unit.INSTANCE;
            default:
                ArtistView artistView2 = this.owner;
                artistView2.getClass();
                ArtistTracksLoader artistTracksLoader2 = new ArtistTracksLoader(artistView2, true, null);
                scope2 = artistView2.scope;
                o2.x_2.n(scope2, null, artistTracksLoader2, 3);
                return Unit.INSTANCE;
        }
    }
}
