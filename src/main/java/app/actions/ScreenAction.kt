/*
 * The click of a screen's option, chosen by kind. Kind 2 is a LibraryPage sort tab: it saves the
 * sort as "sort-albums", rebuilds the tabs and reloads the grid. Kind 4 is a SettingsPage server
 * mode: it saves the mode, marks the chip, then settles the box address and shows it. Kind 3 is
 * Sign out: it forgets the token and the profile and returns to pairing.
 */
package app.actions

import app.ui.LibraryLoader
import app.ui.LibraryPage
import app.ui.SettingsPage
import com.talvorix.jackdin.tv.MainActivity
import kotlinx.coroutines.launch

class ScreenAction(private val screen: Any, private val value: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val page = screen as LibraryPage
                page.sortOrder = value as String
                page.activity.app.prefs.putString("sort-albums", value)
                page.buildModeTabs()
                page.scope.launch(block = LibraryLoader(page, null))
            }
            3 -> {
                val act = value as MainActivity
                act.app.prefs.prefs.edit().remove("token").apply()
                act.app.profile = null
                act.showPairing()
            }
            else -> {
                val page = screen as SettingsPage
                val app = page.activity.app
                app.prefs.putString("mode", value as String)
                page.buildServerOptions()
                page.initialFocus?.requestFocus()
                // The address settles after the probe; until then the line shows the previous one.
                page.scope.launch {
                    app.api.refreshProbe()
                    page.updateStatus()
                }
            }
        }
    }
}
