/*
 * Fetches up to 200 played audio items from the whole library ordered by date played, most recent
 * first. runCatching catches any exception from the request and returns null instead; a
 * cancellation is thrown on.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page
import kotlinx.coroutines.CancellationException

/**
 * Loads recently-played music tracks.
 * Usage: RecentlyPlayedLoader(host).load() returns null on failure.
 */
class RecentlyPlayedLoader(private val host: HomeView) {

    suspend fun load(): Page? = runCatching {
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "Audio",
            "Recursive" to "true",
            "Filters" to "IsPlayed",
            "SortBy" to "DatePlayed",
            "SortOrder" to "Descending",
            "Limit" to "200",
        )
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
