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
        val h = owner
        try {
            val page = h.activity.app.api.library("Items", "IncludeItemTypes" to "MusicAlbum", "Recursive" to "true", "AlbumArtistIds" to h.artistId, "SortBy" to "ProductionYear,SortName", "SortOrder" to "Descending")
            h.albumGrid.setItems(page.items)
            h.summaryText.text = "${page.items.size} album${if (page.items.size == 1) "" else "s"}"
        } catch (e: Exception) { h.showMessage(Formatter.errorText(e), true) }
    }
}
