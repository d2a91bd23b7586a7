/*
 * Fetches the artist's items sorted by album, ParentIndexNumber, IndexNumber and name, then opens
 * them from the first, passing on the caller's ordered flag; failures show an error.
 */
package app.ui

internal class ArtistTracksLoader(
    private val owner: ArtistView,
    private val ordered: Boolean,
) {
    suspend fun load() {
        val h = owner
        val ordered = ordered
        try {
            val page = h.app.api().client()
                .fetchLibrary("Items", arrayOf("ArtistIds" to h.artistId, "SortBy" to "Album,ParentIndexNumber,IndexNumber,SortName"))
            openItems(h, page.items, 0, ordered)
        } catch (e: Exception) {
            h.showMessage(errorText(e), true)
        }
    }
}
