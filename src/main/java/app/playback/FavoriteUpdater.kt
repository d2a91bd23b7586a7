/*
 * Sends a favourite change for one item to the box. PlayerActions has already stored the item's
 * copy with the new flag, so a failed request stores the original item again and bumps
 * stateVersion to redraw.
 */
package app.playback

import com.talvorix.jackdin.tv.data.MItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.Continuation

class FavoriteUpdater(
    private val player: PlaybackController,
    private val item: MItem,
    private val favorite: Boolean,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            player.app.getApi().postAndCheck("favorite", buildJsonObject { put("id", item.itemId); put("on", favorite) })
        } catch (e: Exception) {
            player.items[item.itemId] = item
            player.stateVersion.value += 1
        }
    }
}
