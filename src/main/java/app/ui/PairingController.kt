/*
 * The sign-in screen. It shows the pairing code and a QR code of the box's approve address
 * (pairingFlow), offers a new code (refresh) and a typed token (AccountAction's dialog). connect
 * keeps the token and name, loads the profile and opens Home.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.format.Formatter
import app.theme.Fonts
import app.views.ViewFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.talvorix.jackdin.tv.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PairingController(act: MainActivity) : BaseScreen(act) {
    val codeView = ViewFactory.headlineText(act, "", 72, 1, 0).apply { visibility = View.INVISIBLE }
    val qrView = ImageView(act)
    val statusView = ViewFactory.newStatusText(act, "", true).apply { visibility = View.GONE }
    private val newCode = ViewFactory.labeledButton(act, "New code", null, false, false, 0, AccountAction(this, 0), 0)
    private val useToken = ViewFactory.labeledButton(act, "Use a token", null, false, false, 0, AccountAction(this, 1), 0)
    private var job: Job? = null

    private val root = ViewFactory.verticalStack(act, ViewFactory.sectionHeader(act, "00 // sign in", "Sign in", null),
        ViewFactory.typedText(act, "Scan the code with your phone and approve this TV.", 16, Fonts.saira, -5399928, 0, 0),
        ViewFactory.horizontalRow(act, arrayOf(qrView, ViewFactory.verticalStack(act, codeView, statusView)), ViewFactory.dp(32)),
        ViewFactory.horizontalRow(act, arrayOf(newCode, useToken), ViewFactory.dp(12)).also { it.clipChildren = false }).also { page ->
        page.clipChildren = false
        qrView.layoutParams = LinearLayout.LayoutParams(ViewFactory.dp(220), ViewFactory.dp(220))
        (page.getChildAt(2).layoutParams as LinearLayout.LayoutParams).setMargins(0, ViewFactory.dp(18), 0, ViewFactory.dp(18))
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
            statusView.text = Formatter.errorText(e)
            return
        }
        activity.showHome()
    }
}

/** A QR code of the text, black on white, with its quiet zone. */
internal fun qrBitmap(text: String): Bitmap {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 440, 440)
    val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
    return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
}
