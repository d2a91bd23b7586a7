/*
 * Closes the dialog a result was picked in and hands the result to the screen's own download
 * flow, which confirms it and asks the box to start it.
 */
package app.ui

import com.talvorix.jackdin.tv.data.MResult

/** File-scope: start the picked result's download the way the screen's result cards do. */
fun SearchScreen.startDownload(dialog: StyledDialog, result: MResult) {
    dialog.dismiss()
    startDownload(result)
}
