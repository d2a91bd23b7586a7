/*
 * Loads the track list for an album, a playlist or the favourites view into the host card, then
 * fills in its byline and a subtitle of year, song count and runtime. The item type picks the
 * library query and whether track numbers are shown. Any exception thrown along the way is caught
 * and shown as an error message on the host.
 */
package app.ui

import kotlin.math.roundToInt
import app.format.Formatter
import com.talvorix.jackdin.tv.data.MItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetches and displays an album/playlist detail screen.
 * Launched from Java as AlbumDetailsLoader(host, null).
 */
class AlbumDetailsLoader(private val host: AlbumCard, continuation: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val isAlbum: Boolean

            // Each branch assigns isAlbum exactly once, so the val can be read after the when.
            val result = when {
                host.item.type == "MusicAlbum" -> {
                    isAlbum = true
                    host.activity.app.getApi().library(
                        "Items",
                        "ParentId" to host.item.itemId,
                        "SortBy" to "ParentIndexNumber,IndexNumber,SortName",
                    )
                }
                host.item.type == "Playlist" -> {
                    isAlbum = false
                    host.activity.app.getApi().library("Playlists/${host.item.itemId}/Items")
                }
                else -> {
                    // Favourites pseudo-album
                    isAlbum = false
                    host.activity.app.getApi().library(
                        "Items",
                        "IncludeItemTypes" to "Audio",
                        "Recursive" to "true",
                        "Filters" to "IsFavorite",
                        "SortBy" to "SortName",
                    )
                }
            }

            host.tracks = result.items
            host.trackAdapter.showTrackNumbers = isAlbum
            host.trackAdapter.items = host.tracks
            host.trackAdapter.notifyDataSetChanged()

            host.bylineView.text = when {
                isAlbum -> host.item.albumArtist ?: ""
                host.item.type == "Playlist" -> "Playlist"
                else -> "Everything you liked"
            }

            // Subtitle: year · track count · total runtime
            val totalSeconds = host.tracks.sumOf { (it as MItem).runTimeTicks / 1e7 }
            val parts = buildList {
                host.item.productionYear?.let { add(it.toString()) }
                add("${host.tracks.size} song${if (host.tracks.size != 1) "s" else ""}")
                // A total of zero seconds leaves the runtime part out of the subtitle.
                if (totalSeconds > 0) {
                    // Ticks were divided by 1e7 to get seconds. For example, 5430 s rounds to 91
                    // minutes and shows as "1h 31m", with minutes padded to two digits, while 45
                    // minutes shows as "45m".
                    val totalMinutes = (totalSeconds / 60).roundToInt()
                    if (totalMinutes >= 60) add("${totalMinutes / 60}h ${(totalMinutes % 60).toString().padStart(2, '0')}m")
                    else add("${totalMinutes}m")
                }
            }
            host.subtitleView.text = parts.joinToString(" · ")

            // This runs after the byline was set, so an empty list replaces the artist or label
            // with this placeholder.
            if (host.tracks.isEmpty()) host.bylineView.text = "No songs here yet."
        } catch (e: Exception) {
            host.showMessage(Formatter.errorText(e), true)
        }
    }
}
