/*
 * Fetches up to 500 random audio tracks, plays them from index 0 with the ordered flag off, then
 * focuses the play/pause button; failures show an error.
 */
package app.ui

import app.format.Formatter
import com.talvorix.jackdin.tv.data.MItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class RandomTracksPlayer(private val owner: NowPlayingScreen, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val player = owner.player
            val page = owner.activity.app.api.library("Items", "IncludeItemTypes" to "Audio", "Recursive" to "true", "SortBy" to "Random", "Limit" to "500")
            @Suppress("UNCHECKED_CAST")
            player.playItems(page.items as List<MItem>, 0, false)
            owner.playPauseButton.requestFocus()
        } catch (e: Exception) {
            owner.showMessage(Formatter.errorText(e), true)
        }
    }
}
