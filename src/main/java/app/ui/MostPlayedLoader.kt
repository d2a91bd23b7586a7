/*
 * Fetches at most 20 played audio items ordered by play count, highest first. runCatching makes
 * any failure during the request return null rather than throw.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page

/**
 * Loads the most-played music tracks.
 * Usage: MostPlayedLoader(host).load() returns null on failure.
 */
class MostPlayedLoader(private val host: HomeView) {

    suspend fun load(): Page? = runCatching {
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "Audio",
            "Filters" to "IsPlayed",
            "SortBy" to "PlayCount",
            "SortOrder" to "Descending",
            "Limit" to "20",
        )
    }.getOrNull()
}
