/*
 * Fetches at most 20 played audio items from the whole library ordered by play count, highest
 * first. runCatching makes any failure during the request return null rather than throw; a
 * cancellation is thrown on.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page
import kotlinx.coroutines.CancellationException

/**
 * Loads the most-played music tracks.
 * Usage: MostPlayedLoader(host).load() returns null on failure.
 */
class MostPlayedLoader(private val host: HomeView) {

    suspend fun load(): Page? = runCatching {
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "Audio",
            "Recursive" to "true",
            "Filters" to "IsPlayed",
            "SortBy" to "PlayCount",
            "SortOrder" to "Descending",
            "Limit" to "20",
        )
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
