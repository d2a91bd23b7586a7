/*
 * Loops download refreshes until the running job is cancelled.
 */
package app.ui

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

/** File-scope: refresh the downloads every 3 seconds while the coroutine is active. */
internal suspend fun SearchScreen.refreshDownloadsLoop() {
    // With no Job in context, null != false keeps looping.
    while (coroutineContext[Job]?.isActive != false) {
        refreshDownloads()
        delay(3000)
    }
}
