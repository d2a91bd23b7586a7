/*
 * Home's "Shuffle everything" button: launches a RandomTracksLoader for the HomeView, which plays
 * 500 random tracks.
 */
package app.actions;

import app.ui.HomeView;
import app.ui.RandomTracksLoader;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts a random-tracks load for Home: invoke launches a RandomTracksLoader in the HomeView's
 * scope and returns Unit at once, without waiting for the load to finish.
 */
public final class ShuffleAllAction implements Function0 {
    public final int kind;
    public final HomeView owner;

    public ShuffleAllAction(int kind, HomeView owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The empty context leaves the scope's own context in charge, and the default start
        // schedules the loader immediately.
        BuildersKt.launch(this.owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RandomTracksLoader(this.owner, null));
        return Unit.INSTANCE;
    }
}
