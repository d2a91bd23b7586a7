/*
 * Fetches up to 40 favourite audio items sorted by name. runCatching turns any thrown exception
 * into a null result instead of propagating it.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page

/**
 * Loads the user's favorited tracks.
 * Usage: FavoriteTracksLoader(host).load() returns null on failure.
 */
class FavoriteTracksLoader(private val host: HomeView) {

    suspend fun load(): Page? = runCatching {
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "Audio",
            "Filters" to "IsFavorite",
            "SortBy" to "SortName",
            "Limit" to "40",
        )
    }.getOrNull()
}
