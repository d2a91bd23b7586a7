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

internal class HomeSectionsLoader(private val home: HomeView, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    // A supervisor scope, so a failed request reaches its await and the catch instead of
    // cancelling the screen's job.
    override suspend fun invoke(scope: CoroutineScope) = supervisorScope {
        try {
            // Every request starts before any await, so they overlap; a failure surfaces at its
            // await and jumps to the catch.
            val addedAsync = async { RecentAlbumsLoader(home).load() }
            val playedAsync = async { RecentlyPlayedLoader(home).load() }
            val likedAsync = async { FavoriteTracksLoader(home).load() }
            val mostPlayedAsync = async { MostPlayedLoader(home).load() }
            val albumsPage = addedAsync.await()
            home.recentlyAdded = albumsPage.items
            home.recentlyPlayed = MediaItemUtilsKt.dedupeAlbums(playedAsync.await()?.items ?: emptyList<Any>())
            home.likedSongs = likedAsync.await()?.items ?: emptyList<Any>()
            home.mostPlayed = mostPlayedAsync.await()?.items ?: emptyList<Any>()
            // The rows are rebuilt only when the set of non-empty sections changes
            val layout = "${home.recentlyPlayed.isNotEmpty()}/${home.likedSongs.isNotEmpty()}/${home.mostPlayed.isNotEmpty()}/${home.recentlyAdded.isNotEmpty()}"
            if (home.sectionLayout != layout) {
                HomeView.showSection(home, layout)
            }
            home.addedRow.setItems(home.recentlyAdded)
            home.playedRow.setItems(home.recentlyPlayed)
            home.likedRow.setItems(home.likedSongs)
            home.mostPlayedRow.setItems(home.mostPlayed)
            home.hintText.text = "${albumsPage.totalRecordCount} albums in the library"
        } catch (e: Exception) {
            // The error replaces the frame's content only while home.sectionLayout is empty; otherwise the
            // rows already shown stay.
            if (home.sectionLayout.isEmpty()) {
                home.contentFrame.removeAllViews()
                home.contentFrame.addView(ViewFactory.newStatusText(home.activity, Formatter.errorText(e), true))
            }
        }
    }
}
