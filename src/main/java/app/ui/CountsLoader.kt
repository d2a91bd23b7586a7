/*
 * Loads four home sections concurrently through the owning HomeView's loaders, stores the lists on
 * it and fills its rows, rebuilding the rows first when the empty/non-empty mix changes.
 */
package app.ui

import app.format.Formatter
import app.views.ViewFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.Continuation

internal class CountsLoader(private val owner: HomeView, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    // A supervisor scope, so a failed request reaches its await and the catch instead of
    // cancelling the screen's job.
    override suspend fun invoke(scope: CoroutineScope) = supervisorScope {
        val h = owner
        try {
            // Every request starts before any await, so they overlap; a failure surfaces at its
            // await and jumps to the catch.
            val albumsAsync = async { RecentAlbumsLoader(h).load() }
            val artistsAsync = async { RecentlyPlayedLoader(h).load() }
            val recentAsync = async { FavoriteTracksLoader(h).load() }
            val playedAsync = async { MostPlayedLoader(h).load() }
            val albumsPage = albumsAsync.await()
            h.recentlyAdded = albumsPage.items
            h.recentlyPlayed = MediaItemUtilsKt.dedupeAlbums(artistsAsync.await()?.items ?: emptyList<Any>())
            h.likedSongs = recentAsync.await()?.items ?: emptyList<Any>()
            h.featuredAlbums = playedAsync.await()?.items ?: emptyList<Any>()
            // The rows are rebuilt only when the set of non-empty sections changes
            val layout = "${h.recentlyPlayed.isNotEmpty()}/${h.likedSongs.isNotEmpty()}/${h.featuredAlbums.isNotEmpty()}/${h.recentlyAdded.isNotEmpty()}"
            if (h.query != layout) {
                HomeView.showSection(h, layout)
            }
            h.addedRow.setItems(h.recentlyAdded)
            h.playedRow.setItems(h.recentlyPlayed)
            h.likedRow.setItems(h.likedSongs)
            h.featuredRow.setItems(h.featuredAlbums)
            h.hintText.text = "${albumsPage.totalRecordCount} albums in the library"
        } catch (e: Exception) {
            // The error replaces the frame's content only while h.query is empty; otherwise the
            // rows already shown stay.
            if (h.query.isEmpty()) {
                h.contentFrame.removeAllViews()
                h.contentFrame.addView(ViewFactory.newStatusText(h.activity, Formatter.errorText(e), true))
            }
        }
    }
}
