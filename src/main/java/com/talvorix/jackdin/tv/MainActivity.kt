/*
 * The app's one activity. It loads the fonts, settles the box address, then opens sign-in (no
 * saved token) or Home. A top bar holds the nav, with the current screen's page highlighted, over
 * the current screen. Screens sit on a stack: Back asks the screen (isBusy, handleBack), then pops
 * it, and leaves the app from the root. Keys go to the current screen first. A 401 from the box
 * brings sign-in back.
 */
package com.talvorix.jackdin.tv

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import app.back.BackDispatcher
import app.theme.Fonts
import app.ui.BaseScreen
import app.ui.DismissAction
import app.ui.DiscoverScreen
import app.ui.HomeView
import app.ui.LibraryPage
import app.ui.NowPlayingScreen
import app.ui.PageType
import app.ui.PairingController
import app.ui.SearchScreen
import app.ui.SettingsPage
import app.ui.StyledDialog
import app.views.ViewFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainActivity : Activity() {
    @JvmField val scope: CoroutineScope = MainScope()
    @JvmField var currentScreen: BaseScreen? = null
    lateinit var topBar: LinearLayout
    private lateinit var content: FrameLayout
    private val stack = ArrayList<BaseScreen>()
    private val screens = HashMap<PageType, BaseScreen>()
    /** The tree's back router: with no callback of its own, a press falls to goBack. */
    private val backDispatcher = BackDispatcher { goBack() }
    private val nav = listOf(PageType.Home to "Home", PageType.Discover to "Discover", PageType.Albums to "Library",
        PageType.Playlists to "Playlists", PageType.Playing to "Playing", PageType.Get to "Get", PageType.Settings to "Settings")

    val app: JackApp get() = application as JackApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fonts.load(this)
        topBar = ViewFactory.horizontalRow(this, arrayOf(), ViewFactory.dp(6))
        content = FrameLayout(this).also { it.clipChildren = false }
        val page = ViewFactory.verticalStack(this, topBar).also { it.clipChildren = false }
        page.setPadding(ViewFactory.dp(24), ViewFactory.dp(6), ViewFactory.dp(24), 0)
        page.setBackgroundColor(0xFF0E0A06.toInt())
        page.addView(content, ViewFactory.linearParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f, 0, ViewFactory.dp(6), 0, 0, 0))
        setContentView(page)
        scope.launch { app.getApi().authEvents.collect { showPairing() } }
        scope.launch {
            app.getApi().refreshProbe()
            if (app.getPrefs().prefs.getString("token", "").isNullOrEmpty()) return@launch showPairing()
            showHome()
            try {
                app.profile = app.getApi().fetchMe()
            } catch (e: Exception) {
                // A 401 has already brought sign-in back; without the box the name comes from "person".
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) backDispatcher.onBackPressed()
            return true
        }
        return currentScreen?.onKeyDown(event) == true || super.dispatchKeyEvent(event)
    }

    private fun goBack() {
        val screen = currentScreen ?: return finish()
        if (screen.isBusy || screen.handleBack()) return
        if (stack.size < 2) return finish()
        screen.onPause()
        stack.removeAt(stack.size - 1)
        display(stack.last())
    }

    fun pushScreen(screen: BaseScreen) {
        currentScreen?.onPause()
        stack.add(screen)
        display(screen)
    }

    /** Brings the screen to the top: back down to it when it is on the stack, else pushed. */
    fun showScreen(screen: BaseScreen) {
        val at = stack.indexOf(screen)
        if (at < 0) return pushScreen(screen)
        currentScreen?.onPause()
        while (stack.size > at + 1) stack.removeAt(stack.size - 1)
        display(screen)
    }

    /** Opens Now Playing with Home beneath it, so Back goes Home. */
    fun ensureHomeOnStack() = restack(page(PageType.Home), page(PageType.Playing))

    fun showHome() = restack(page(PageType.Home))

    fun showPairing() {
        if (currentScreen !is PairingController) restack(PairingController(this))
    }

    private fun restack(vararg screens: BaseScreen) {
        currentScreen?.onPause()
        stack.clear()
        stack.addAll(screens)
        display(screens.last())
    }

    private fun page(type: PageType): BaseScreen = screens.getOrPut(type) {
        when (type) {
            PageType.Home -> HomeView(this)
            PageType.Discover -> DiscoverScreen(this)
            PageType.Albums, PageType.Playlists -> LibraryPage(this, type)
            PageType.Playing -> NowPlayingScreen(this)
            PageType.Get -> SearchScreen(this, null)
            else -> SettingsPage(this)
        }
    }

    private fun display(screen: BaseScreen) {
        currentScreen = screen
        content.removeAllViews()
        content.addView(screen.rootView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        topBar.visibility = if (screen is PairingController) View.GONE else View.VISIBLE
        topBar.removeAllViews()
        for ((type, label) in nav) topBar.addView(ViewFactory.newOption(this, label, type == screen.navItem) { showScreen(page(type)) }
            .also { it.setPadding(ViewFactory.dp(14), ViewFactory.dp(4), ViewFactory.dp(14), ViewFactory.dp(4)) })
        screen.onShow()
        (screen.initialFocus ?: topBar.getChildAt(nav.indexOfFirst { it.first == screen.navItem }.coerceAtLeast(0))).requestFocus()
    }

    fun showToast(msg: String, long: Boolean) {
        toast(msg, long)
    }

    fun toast(msg: String, long: Boolean = false): Toast =
        Toast.makeText(this, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).also { it.show() }

    fun showConfirm(title: String, message: String, label: String, onConfirm: () -> Unit) {
        val dialog = StyledDialog(this, title)
        StyledDialog.showText(dialog, message)
        val confirm = ViewFactory.labeledButton(this, label, null, true, false, 0, { dialog.dismiss(); onConfirm() }, 0)
        val cancel = ViewFactory.labeledButton(this, "Cancel", null, false, false, 0, DismissAction(dialog, 0), 0)
        dialog.content.addView(ViewFactory.horizontalRow(this, arrayOf(confirm, cancel), ViewFactory.dp(12)).also { it.clipChildren = false })
        dialog.show()
        confirm.requestFocus()
    }

    companion object {
        /** Gives focus back to Home after its rows are rebuilt, unless it is still somewhere on Home. */
        @JvmStatic
        fun focusScreen(home: HomeView) {
            if (home.activity.currentScreen === home && !home.rootView.hasFocus()) home.initialFocus?.requestFocus()
        }
    }
}
