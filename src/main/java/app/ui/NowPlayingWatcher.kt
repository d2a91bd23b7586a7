/*
 * Redraws the now-playing screen each time the player's snapshot flow emits.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class NowPlayingWatcher(private val host: NowPlayingScreen, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.player.stateVersion.collect {
            host.refreshUi()
        }
    }
}
