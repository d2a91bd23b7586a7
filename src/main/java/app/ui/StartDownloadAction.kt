/*
 * Posts the picked result to the server's get endpoint, then closes the dialog, reports success
 * and reloads downloads; any failure leaves the dialog open and shows an error.
 */
package app.ui

import com.talvorix.jackdin.tv.data.MResult
import app.back.Formatter
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** File-scope: ask the server to download the picked result, then refresh the downloads list. */
internal suspend fun SearchScreen.startDownload(dialog: StyledDialog, r: MResult) {
    try {
        val client = activity.services().api()
        val body = buildJsonObject {
            // A magnet link wins over ref; with neither, an empty ref is sent.
            if (r.magnet != null) put("magnet", r.magnet) else put("ref", r.ref ?: "")
        }
        client.postAndCheck("get", body)
        dialog.dismiss()
        showMessage("Downloading into Music", false)
        // Refresh so the downloads list shows the new download.
        refreshDownloads()
    } catch (e: Exception) {
        showMessage(Formatter.errorText(e), true)
    }
}
