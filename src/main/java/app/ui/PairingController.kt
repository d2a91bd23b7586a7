/*
 * The sign-in screen. It shows the pairing code and a QR code of the box's approve address
 * (pairingFlow), offers a new code (refresh) and a typed token (AccountAction's dialog). connect
 * keeps the token and name, loads the profile and opens Home.
 */
package app.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talvorix.jackdin.tv.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PairingController(act: MainActivity) : BaseScreen(act) {
    val codeView = sansText(act, "", 64, 1, 12).apply { visibility = View.INVISIBLE }
    val qrView = ImageView(act)
    val statusView = label(act, "", true).apply { visibility = View.GONE }
    private val newCode = actionButton(act, "New code", Icons.refresh, filled = false, onClick = { AccountAction(this, 0).invoke() })
    private val useToken = actionButton(act, "Use a token", null, filled = false, onClick = { AccountAction(this, 1).invoke() })
    private var job: Job? = null

    private val root = col(act, header(act, "00 // sign in", "Sign in")).also { page ->
        page.addTo(paragraph(act, "Scan the code with your phone, or open jackd'in there and enter the code, then approve this TV.", 16, font = Fonts.saira, color = 0xFFAD9A88.toInt(), maxLines = 0))
        page.addView(row(act, qrView, col(act, codeView, statusView), gapPx = dp(32)), layoutParams(topPx = dp(18)))
        page.addView(row(act, newCode, useToken, gapPx = dp(12)).also { it.clipChildren = false }, layoutParams(topPx = dp(18)))
    }

    override fun getRootView(): View = root

    override fun getInitialFocus(): View = useToken

    override fun onShow() = refresh()

    override fun onPause() {
        job?.cancel()
    }

    /** Starts pairing over with a new code. */
    fun refresh() {
        job?.cancel()
        codeView.visibility = View.INVISIBLE
        qrView.setImageDrawable(null)
        statusView.visibility = View.GONE
        job = scope.launch { pairingFlow() }
    }

    /** The code ran out or was refused: it goes, and a new one is offered. */
    fun stop() {
        codeView.visibility = View.INVISIBLE
        qrView.setImageDrawable(null)
        statusView.visibility = View.VISIBLE
        statusView.text = "That code has expired. Choose New code to get another."
    }

    suspend fun connect(token: String, name: String?) {
        val app = activity.app
        app.getPrefs().putString("token", token)
        app.getPrefs().putString("person", name)
        try {
            app.profile = app.getApi().fetchMe()
        } catch (e: Exception) {
            statusView.visibility = View.VISIBLE
            statusView.text = errorText(e)
            return
        }
        activity.showHome()
    }
}

/** A QR code of the text, black on white, with its quiet zone. */
internal fun qrBitmap(text: String): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 440, 440)
    val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) 0xFF000000.toInt() else -1 }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}
