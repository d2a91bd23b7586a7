/*
 * Starts a pairing session, shows its code and QR, then polls at the server's pace until approval,
 * expiry or the deadline. Approval passes the token and name to connect, while any thrown error
 * ends the flow with a status message.
 */
package app.ui

import android.view.View
import app.remote.ConnectionException
import app.format.Formatter
import com.talvorix.jackdin.tv.data.PairStart
import com.talvorix.jackdin.tv.data.TvPollApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.json.buildJsonObject

/** File-scope: the device-pairing state machine. Shows the code + QR, polls until
 *  approved or expired, then connects with the returned token. */
internal suspend fun PairingController.pairingFlow() {
    try {
        activity.app.getApi().refreshProbe()
        val pollApi = (activity.app.pairingApi as TvPollApi)
        val start = pollApi.client.postToPath("/auth/tv/start", buildJsonObject { }, PairStart.serializer())
        codeView.text = start.code
        codeView.visibility = View.VISIBLE
        qrView.setImageBitmap(qrBitmap(start.url))

        // expires is in seconds, so expires 300 sets a deadline five minutes from now.
        val deadline = System.currentTimeMillis() + start.expires * 1000L
        while (System.currentTimeMillis() < deadline) {
            // Polls are at least 2 seconds apart, so every 0 or 1 still waits 2000 ms.
            delay(maxOf(start.every, 2) * 1000L)
            val reply = try {
                activity.app.pairingApi.pollDevice(start.device)
            } catch (e: ConnectionException) {
                // A nonzero code propagates to the outer catch and ends pairing.
                if (e.code != 0) throw e   // errors without a status code keep polling
                continue
            }
            when {
                reply.state == "approved" -> {
                    // An approval without a token returns without connecting or stopping.
                    connect(reply.token ?: return, reply.name)
                    return
                }
                reply.state == "expired" -> { stop(); return }
            }
        }
        stop()
    } catch (e: Exception) {
        // A new code (refresh) or leaving the screen cancels this flow; that is no error to show.
        if (e is CancellationException) throw e
        statusView.visibility = View.VISIBLE
        statusView.text = if (e is ConnectionException && e.code == 404)
            "The box doesn't offer TV sign-in yet. Use a token for now."
        else Formatter.errorText(e)
    }
}
