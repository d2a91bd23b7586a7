/*
 * Refreshes the now-playing progress and times every 500 ms until its coroutine is cancelled.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class PeriodicRefresher(private val owner: NowPlayingScreen, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(500)
            owner.updateProgress()
        }
    }
}
