/*
 * Background loop that PlaybackController starts on the app scope: once a second it records the
 * title of the playing item in nowPlayingTitle, or null when nothing is queued.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class PollingLoop(private val controller: PlaybackController, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            controller.nowPlayingTitle = controller.getCurrentItem()?.name
            delay(1000)
        }
    }
}
