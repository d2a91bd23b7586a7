/*
 * Searches the library for the Home search field: artists, albums and songs whose names hold the
 * query, each in its own row of the search frame (empty rows left out). The songs become the
 * list a picked song plays from; the status line gives the count, the no-match text or the error.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import app.format.Formatter
import app.views.ViewFactory
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SearchResultsLoader(private val host: LibrarySearch, private val query: String, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val api = host.app.api
            val artists = api.library("Artists/AlbumArtists", "SearchTerm" to query, "SortBy" to "SortName", "Limit" to "24").items
            val albums = api.library("Items", "IncludeItemTypes" to "MusicAlbum", "Recursive" to "true", "SearchTerm" to query, "SortBy" to "SortName", "Limit" to "24").items
            val songs = api.library("Items", "IncludeItemTypes" to "Audio", "Recursive" to "true", "SearchTerm" to query, "SortBy" to "SortName", "Limit" to "50").items
            host.items = songs
            host.artistSection.setItems(artists)
            host.albumSection.setItems(albums)
            host.songSection.setItems(songs)
            val rows = ArrayList<View>()
            for ((title, list, adapter) in listOf(Triple("Artists", artists, host.artistSection), Triple("Albums", albums, host.albumSection), Triple("Songs", songs, host.songSection))) {
                if (list.isEmpty()) continue
                rows.add(ViewFactory.sectionHeader(host.activity, "0" + (rows.size / 2 + 1), title, null))
                rows.add(GridViews.newHorizontalGrid(host.activity, adapter, ViewFactory.dp(52) + ViewFactory.dp(150), ViewFactory.dp(18)))
            }
            host.searchFrame.removeAllViews()
            host.searchFrame.addView(GridViews.newListGrid(host.activity, rows), ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124))
            val count = artists.size + albums.size + songs.size
            host.statusText.text = if (count == 0) "Nothing matches \u201c$query\u201d." else "$count results for \u201c$query\u201d"
        } catch (e: Exception) {
            host.statusText.text = Formatter.errorText(e)
        }
    }
}
