/*
 * Asks the box's search endpoint for the query and shows the results, while any failure replaces
 * the result list with one error line.
 */
package app.ui

import app.format.Formatter
import app.views.ViewFactory
import com.talvorix.jackdin.tv.data.MSearch

/** File-scope: run a search and show the results, with focus on their sort button. */
internal suspend fun SearchScreen.searchLoader(query: String) {
    try {
        showResults(activity.app.api.fetchAndDecode("search?q=${Config.enc(query)}", MSearch.serializer()), true)
    } catch (e: Exception) {
        // Clearing first keeps the error from mixing with old results.
        resultsLayout.removeAllViews()
        ViewFactory.addChild(resultsLayout, ViewFactory.newStatusText(activity, "Search failed: ${Formatter.errorText(e)}", true))
    }
}
