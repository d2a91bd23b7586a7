/*
 * Posts the query to the search endpoint and shows the results, while any failure replaces the
 * result list with one error line.
 */
package app.ui

import app.back.Formatter
import com.talvorix.jackdin.tv.data.MSearch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** File-scope: run a search (a null query is sent as JSON null) and show the results. */
internal suspend fun SearchScreen.searchLoader(query: String?) {
    try {
        val client = activity.services().api()
        val body = buildJsonObject { put("q", query) }
        showResults(client.postToApi("search", body, MSearch.serializer()), false)
    } catch (e: Exception) {
        // Clearing first keeps the error from mixing with old results.
        resultsLayout.removeAllViews()
        resultsLayout.add(ViewFactory.text(activity, Formatter.errorText(e), error = true))
    }
}
