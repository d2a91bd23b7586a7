/*
 * Fetches up to 500 random audio tracks library-wide and opens them from index 0 with the ordered
 * flag off; failures show an error message.
 */
package app.ui

import app.format.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class RandomTracksLoader(private val owner: HomeView, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val page = owner.activity.app.api.library("Items", "IncludeItemTypes" to "Audio", "Recursive" to "true", "SortBy" to "Random", "Limit" to "500")
            MediaItemUtilsKt.playList(owner, page.items, 0, false)
        } catch (e: Exception) { owner.showMessage(Formatter.errorText(e), true) }
    }
}
