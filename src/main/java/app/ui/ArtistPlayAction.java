/*
 * Starts loading an artist's tracks when invoked. It launches an ArtistTracksLoader in the
 * ArtistView's scope, passing false for kind 0 and true for any other kind. It returns Unit at
 * once without waiting for the load to finish.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ArtistPlayAction implements Function0 {
    public final int kind;
    public final ArtistView owner;

    public ArtistPlayAction(ArtistView artistView, int kind) {
        this.kind = kind;
        this.owner = artistView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ArtistView artistView = this.owner;
                // getClass() throws if owner is null, so that case fails before a loader is
                // created or launched.
                artistView.getClass();
                ArtistTracksLoader artistTracksLoader = new ArtistTracksLoader(artistView, false, null);
                BuildersKt.launch(artistView.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, artistTracksLoader);
                return Unit.INSTANCE;
            default:
                ArtistView artistView2 = this.owner;
                artistView2.getClass();
                ArtistTracksLoader artistTracksLoader2 = new ArtistTracksLoader(artistView2, true, null);
                BuildersKt.launch(artistView2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, artistTracksLoader2);
                return Unit.INSTANCE;
        }
    }
}
