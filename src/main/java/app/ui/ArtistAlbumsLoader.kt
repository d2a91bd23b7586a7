/*
 * Fetches the artist's albums, newest production year first, into the album grid and shows a
 * singular or plural count, or an error message on failure.
 */
package app.ui

internal class ArtistAlbumsLoader(private val owner: ArtistView) {
    suspend fun load() {
        val h = owner
        try {
            val page = h.app.api().client().fetchLibrary("Items", arrayOf("IncludeItemTypes" to "MusicAlbum", "Recursive" to "true", "AlbumArtistIds" to h.artistId, "SortBy" to "ProductionYear,SortName", "SortOrder" to "Descending"))
            h.albumGrid.setItems(page.items)
            h.summaryText.text = "${page.items.size} album${if (page.items.size == 1) "" else "s"}"
        } catch (e: Exception) { h.showMessage(errorText(e), true) }
    }
}
