/*
 * Fetches the artist's items sorted by album, ParentIndexNumber, IndexNumber and name, then opens
 * them from the first, passing on the caller's ordered flag; failures show an error.
 */
package app.ui

import app.format.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class ArtistTracksLoader(
    private val owner: ArtistView,
    private val ordered: Boolean,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val page = owner.activity.app.api
                .library("Items", "Recursive" to "true", "ArtistIds" to owner.artistId, "SortBy" to "Album,ParentIndexNumber,IndexNumber,SortName")
            MediaItemUtilsKt.playList(owner, page.items, 0, ordered)
        } catch (e: Exception) {
            owner.showMessage(Formatter.errorText(e), true)
        }
    }
}
