/*
 * Loads four home sections concurrently through the owning HomeView, stores the lists on it and
 * fills its rows, rebuilding the rows first when the empty/non-empty mix changes.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class CountsLoader(private val owner: HomeView) {
    suspend fun load(scope: CoroutineScope) {
        val h = owner
        try {
            // Every request starts before any await, so they overlap; a failure surfaces at its
            // await and jumps to the catch.
            val albumsAsync = scope.async { h.fetchAlbums() }
            val artistsAsync = scope.async { h.fetchArtists() }
            val recentAsync = scope.async { h.fetchRecent() }
            val playedAsync = scope.async { h.fetchPlayed() }
            val albumsPage = albumsAsync.await()
            h.recentlyAdded = albumsPage.items
            h.artists = prepareItems(artistsAsync.await()?.items ?: emptyList())
            h.recent = recentAsync.await()?.items ?: emptyList()
            h.played = playedAsync.await()?.items ?: emptyList()
            // The rows are rebuilt only when the set of non-empty sections changes
            val layout = "${h.artists.isNotEmpty()}/${h.recent.isNotEmpty()}/${h.played.isNotEmpty()}/${h.recentlyAdded.isNotEmpty()}"
            if (h.query != layout) {
                h.rebuildRows(layout)
            }
            h.recentlyAddedRow.setItems(h.recentlyAdded)
            h.artistsRow.setItems(h.artists)
            h.recentRow.setItems(h.recent)
            h.playedRow.setItems(h.played)
            h.summaryText.text = "${albumsPage.total} albums in the library"
        } catch (e: Exception) {
            // The error replaces the frame's content only while h.query is empty; otherwise the
            // rows already shown stay.
            if (h.query.isEmpty()) {
                h.contentFrame.removeAllViews()
                h.contentFrame.addView(createMessage(h.app, errorText(e), true))
            }
        }
    }
}
