/*
 * Fetches a library page's items from the music API and picks playlists, album artists or albums
 * by the page's mode. It then fills the grid, the count title and the empty message. Playlists get
 * MediaItemUtilsKt.likedSongs prepended, which is why their count subtracts one. On failure, the error text is
 * shown only when the grid has nothing to keep.
 */
package app.ui

import android.view.View
import app.format.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched from Java as LibraryLoader(page, null): runs loadLibrary on the page's scope. */
class LibraryLoader(private val page: LibraryPage, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = page.loadLibrary()
}

/** Loads the page's items into the grid (runs on scope). */
internal suspend fun LibraryPage.loadLibrary() {
    try {
        val items: List<*> = when {
            type == PageType.Playlists -> {
                val result = activity.app.api.library("Items",
                "IncludeItemTypes" to "Playlist", "Recursive" to "true",
                "SortBy" to "SortName")
                listOf(MediaItemUtilsKt.likedSongs) + result.items
            }
            showArtists -> {
                val result = activity.app.api.library("Artists/AlbumArtists", "SortBy" to "SortName")
                result.items
            }
            else -> {
                val result = activity.app.api.library("Items",
                    "IncludeItemTypes" to "MusicAlbum", "Recursive" to "true",
                    *(MediaItemUtilsKt.sortOptions.firstOrNull { it.first == sortOrder } ?: MediaItemUtilsKt.sortOptions[0]).second)
                result.items
            }
        }
        gridAdapter.setItems(items)
        val noun = when { type == PageType.Playlists -> "playlists"; showArtists -> "artists"; else -> "albums" }
        titleText.text = "${if (type == PageType.Playlists) items.size - 1 else items.size} $noun"
        emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        emptyText.text = "Nothing here yet."
        // Initial focus goes to the first grid cell once, since initialFocusDone is then set. It happens only
        // when the mode row's first child has focus or nothing in root does, and posting waits
        // until the grid has laid out its children.
        if (!initialFocusDone && items.isNotEmpty() && (modeRow.getChildAt(0)?.isFocused == true || !root.hasFocus())) {
            initialFocusDone = true
            grid.post { grid.getChildAt(0)?.requestFocus() }
        }
    } catch (e: Exception) {
        if (gridAdapter.items.isEmpty()) { emptyText.visibility = View.VISIBLE
                emptyText.text = Formatter.errorText(e) }
    }
}
