/*
 * Fetches up to 40 favourite audio items from the whole library sorted by name. runCatching turns
 * any thrown exception into a null result instead of propagating it, except a cancellation.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page
import kotlinx.coroutines.CancellationException

/**
 * Loads the user's favorited tracks.
 * Usage: FavoriteTracksLoader(host).load() returns null on failure.
 */
class FavoriteTracksLoader(private val host: HomeView) {

    suspend fun load(): Page? = runCatching {
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "Audio",
            "Recursive" to "true",
            "Filters" to "IsFavorite",
            "SortBy" to "SortName",
            "Limit" to "40",
        )
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
