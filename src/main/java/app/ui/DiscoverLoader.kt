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
    private val owner: DiscoverScreen,
    private val requestedKey: String,
) {
    suspend fun load() {
        val s = owner
        val requestedKey = requestedKey
        try {
            val response = s.activity.app.api.fetchAndDecode(
                "discover?kind=${s.kind}&by=${s.by}&genre=${URLEncoder.encode(s.genre, "UTF-8")}",
                JList.serializer(),
            )
            // The selection changed while the request was running
            if (requestedKey != s.key) return
            // Computed before s.by and s.genres are overwritten; after that, the comparison would
            // always hold.
            val unchanged = response.genres == s.genres && response.by == s.by
            s.by = response.by.ifEmpty { s.by }
            s.genres = response.genres
            s.rowAdapter.setItems(response.items)
            // An empty chart gets a hint; otherwise the description of s.by is shown, or empty
            // text when ChartRegions has none.
            s.summaryText.text = if (response.items.isEmpty()) "Nothing in this chart for that genre. Try another one." else ChartRegions.chartDescriptions[s.by] as String? ?: ""
            if (!unchanged) s.reload()
        } catch (e: Exception) {
            s.summaryText.visibility = View.VISIBLE
            s.summaryText.text = Formatter.errorText(e)
        }
    }
}
