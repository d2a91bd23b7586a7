/*
 * Bridges player and flow callbacks to the host screen: onError() clears the artwork image and
 * emit() refreshes the whole UI each time a value arrives.
 */
package app.ui;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PlayerStateListener implements ImageRequest.Listener, FlowCollector {
    public final NowPlayingScreen host;

    public PlayerStateListener(NowPlayingScreen host) {
        this.host = host;
    }

    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        this.host.artwork.setImageDrawable(null);
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        ((Number) value).intValue();
        // The incoming value is unboxed but not used, so every emission triggers a full refresh
        // whatever its number.
        this.host.refreshUi();
        return Unit.INSTANCE;
    }

}
