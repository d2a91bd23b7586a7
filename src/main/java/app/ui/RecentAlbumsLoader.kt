/*
 * Requests albums from the whole library recursively, newest DateCreated first, capped at 24. Any
 * exception from library propagates to the caller.
 */
package app.ui

import com.talvorix.jackdin.tv.data.Page

/**
 * Loads the 24 most recently added albums from the server.
 * Usage: RecentAlbumsLoader(host).load()
 */
class RecentAlbumsLoader(private val host: HomeView) {

    suspend fun load(): Page =
        host.activity.app.getApi().library(
            "Items",
            "IncludeItemTypes" to "MusicAlbum",
            "Recursive" to "true",
            "SortBy" to "DateCreated",
            "SortOrder" to "Descending",
            "Limit" to "24",
        )
}
