/*
 * Sends one control for a download to the box (pause, resume, or remove with or without its
 * files), then refreshes the downloads list; a failure shows its text.
 */
package app.ui

import app.format.Formatter
import com.talvorix.jackdin.tv.data.MDownload
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Launched from Java as DownloadControl(screen, action, files, download, null). */
class DownloadControl(
    private val screen: SearchScreen,
    private val action: String,
    private val files: Boolean,
    private val download: MDownload,
    continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The id goes back exactly as the box listed it, a number or a string.
            screen.activity.app.api.postAndCheck("downloads", buildJsonObject {
                put("id", download.id); put("action", action); put("files", files)
            })
            screen.refreshDownloads()
        } catch (e: Exception) {
            screen.showMessage(Formatter.errorText(e), true)
        }
    }
}
