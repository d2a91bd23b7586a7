/*
 * Refreshes the now-playing progress and times every 500 ms until its coroutine is cancelled.
 */
package app.ui

import kotlinx.coroutines.delay

class PeriodicRefresher(private val owner: NowPlayingScreen) {
    suspend fun run() {
        val h = owner
        while (true) {
            delay(500)
            h.updateProgress()
        }
    }
}
