/*
 * Suspends while it forwards each playback error count from the app's playback to a
 * NowPlayingListener for the host card.
 */
package app.ui

/**
 * Collects the playback error count with a [NowPlayingListener].
 * Usage: ConnectionObserver(host).observe()
 */
class ConnectionObserver(private val host: AlbumCard) {

    suspend fun observe() {
        val playback = host.activity.getApp().getMusic()
        playback.errorCount.collect(NowPlayingListener(host))
    }
}
