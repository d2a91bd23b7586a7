/*
 * Suspends while it forwards each playback error count from the app's playback to a
 * NowPlayingListener for the host card.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collects the playback error count with a [NowPlayingListener].
 * Launched from Java as ConnectionObserver(host, null).
 */
class ConnectionObserver(private val host: AlbumCard, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val playback = host.activity.app.getMusic()
        playback.errorCount.collect(NowPlayingListener(host))
    }
}
