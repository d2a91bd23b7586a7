/*
 * Suspends while it forwards each playback state version from the app's playback to a
 * NowPlayingListener for the host card.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the playback state version with a [NowPlayingListener].
 * Launched from Java as AlbumPlayerWatcher(host, null).
 */
class AlbumPlayerWatcher(private val host: AlbumCard, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playback = host.activity.app.getMusic()
        playback.stateVersion.collect(NowPlayingListener(host))
    }
}
