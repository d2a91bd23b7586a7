/*
 * Suspends while it passes each playback state version from the app's playback to a
 * NowPlayingPanelUpdater for the host view.
 */
package app.ui

/**
 * Collects the playback state version with a [NowPlayingPanelUpdater].
 */
class HomePlayerWatcher(private val host: HomeView) {

    suspend fun start() {
        val playback = host.activity.app.getMusic()
        playback.stateVersion.collect(NowPlayingPanelUpdater(host))
    }
}
