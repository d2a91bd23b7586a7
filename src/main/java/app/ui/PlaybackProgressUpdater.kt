/*
 * Starts the HomePlayerWatcher in its own coroutine, then loops forever. Every 500 ms it
 * refreshes the now-playing panel's played and buffered bars and its time labels from the player.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import app.format.Formatter

/**
 * Polls player state twice per second and updates the panel's progress UI.
 * Launched from Java as PlaybackProgressUpdater(host, null).
 */
class PlaybackProgressUpdater(private val host: HomeView, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This is launched rather than called, because start() suspends on collection and would
        // otherwise block the polling loop below.
        scope.launch { HomePlayerWatcher(host).start() }

        while (true) {
            val panel = host.nowPlayingPanel
            val player = panel.player
            if (player.hasMediaItems()) {
                val duration = player.getDurationMs()
                val position = player.player.currentPosition
                // Bars take fractions of the duration: 30 s into a 120 s track gives 0.25, and an
                // unknown or zero duration gives 0 and a blank duration label.
                panel.progressBar.setPlayed(
                    if (duration > 0) position.toFloat() / duration else 0f,
                )
                panel.progressBar.setLoaded(
                    if (duration > 0) player.player.bufferedPosition.toFloat() / duration else 0f,
                )
                panel.currentTimeView.text = Formatter.formatDuration(position / 1000.0)
                panel.durationView.text =
                    if (duration > 0) Formatter.formatDuration(duration / 1000.0) else ""
            }
            delay(500)
        }
    }
}
