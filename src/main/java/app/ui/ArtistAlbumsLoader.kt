/*
 * Fetches the artist's albums, newest production year first, into the album grid and shows a
 * singular or plural count, or an error message on failure.
 */
package app.ui

import app.format.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class ArtistAlbumsLoader(private val owner: ArtistView, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val page = owner.activity.app.api.library("Items", "IncludeItemTypes" to "MusicAlbum", "Recursive" to "true", "AlbumArtistIds" to owner.artistId, "SortBy" to "ProductionYear,SortName", "SortOrder" to "Descending")
            owner.albumAdapter.setItems(page.items)
            owner.summaryText.text = "${page.items.size} album${if (page.items.size == 1) "" else "s"}"
        } catch (e: Exception) { owner.showMessage(Formatter.errorText(e), true) }
    }
}
