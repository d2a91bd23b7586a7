/*
 * Redraws the now-playing screen each time the player's snapshot flow emits.
 */
package app.ui

class FirstLoadTask(private val host: NowPlayingScreen) {
    suspend fun run() {
        val h = host
        h.player.errorCount.collect {
            h.refreshUi()
        }
    }
}
