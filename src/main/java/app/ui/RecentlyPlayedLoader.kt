/*
 * Fetches up to 200 played audio items ordered by date played, most recent first. runCatching
 * catches any exception from the request and returns null instead.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page

/**
 * Loads recently-played music tracks.
 * Usage: RecentlyPlayedLoader(host).load() returns null on failure.
 */
class RecentlyPlayedLoader(private val host: HomeView) {

    suspend fun load(): Page? = runCatching {
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "Audio",
            "Filters" to "IsPlayed",
            "SortBy" to "DatePlayed",
            "SortOrder" to "Descending",
            "Limit" to "200",
        )
    }.getOrNull()
}
