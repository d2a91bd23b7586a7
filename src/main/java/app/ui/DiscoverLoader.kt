/*
 * Fetches a discover chart for the current kind, by and genre, applies it only if that selection
 * is still current, and reloads when the returned genres or by differ.
 */
package app.ui

import android.view.View
import app.format.Formatter
import com.talvorix.jackdin.tv.data.JList
import java.net.URLEncoder

internal class DiscoverLoader(
    private val screen: DiscoverScreen,
    private val requestedKey: String,
) {
    suspend fun load() {
        try {
            val response = screen.activity.app.api.fetchAndDecode(
                "discover?kind=${screen.kind}&by=${screen.by}&genre=${URLEncoder.encode(screen.genre, "UTF-8")}",
                JList.serializer(),
            )
            // The selection changed while the request was running
            if (requestedKey != screen.key) return
            // Computed before screen.by and screen.genres are overwritten; after that, the comparison would
            // always hold.
            val unchanged = response.genres == screen.genres && response.by == screen.by
            screen.by = response.by.ifEmpty { screen.by }
            screen.genres = response.genres
            screen.rowAdapter.setItems(response.items)
            // An empty chart gets a hint; otherwise the description of screen.by is shown, or empty
            // text when ChartRegions has none.
            screen.summaryText.text = if (response.items.isEmpty()) "Nothing in this chart for that genre. Try another one." else ChartRegions.chartDescriptions[screen.by] as String? ?: ""
            if (!unchanged) screen.reload()
        } catch (e: Exception) {
            screen.summaryText.visibility = View.VISIBLE
            screen.summaryText.text = Formatter.errorText(e)
        }
    }
}
