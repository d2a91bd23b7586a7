/*
 * Builds a title-less dialog with a rounded dark card, a capitalised title and a scrolling content
 * column that callers fill through addTextRow or showText. The width is applied in show. Because
 * content is declared before init, it already exists when init adds it to the scroll view.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ScrollView
import android.widget.TextView
import app.theme.Fonts
import app.views.ViewFactory.dp
import app.views.ViewFactory.dpFloat
import app.views.ViewFactory.linearParams
import app.views.ViewFactory.typedText
import app.views.ViewFactory.verticalStack

class StyledDialog @JvmOverloads constructor(context: Context, title: String, private val width: Int = 620) : Dialog(context) {
    @JvmField val content = verticalStack(context).apply { setPadding(dp(24), dp(18), dp(24), dp(22)) }

    init {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val outer = verticalStack(context).apply {
            background = RoundedBackgroundDrawable(dpFloat(18), dpFloat(1), 0xFF161009.toInt(), 0xFF4E3618.toInt(), 0x10)
        }
        // Only the first character is uppercased, so "queue" becomes "Queue"; an empty title stays
        // empty.
        val displayTitle = if (title.isNotEmpty()) title.replaceFirstChar { it.uppercase() } else title
        outer.addView(typedText(context, displayTitle, 24, Fonts.condBold, 0xFFF6ECE2.toInt(), 0, 0).apply {
            setPadding(dp(24), dp(20), dp(24), 0)
        }, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 0))
        outer.addView(ScrollView(context).apply {
            isVerticalScrollBarEnabled = false
            addView(content)
        }, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 0))
        setContentView(outer)
        window?.apply {
            // The transparent window background lets the rounded corners of outer show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.78f)
        }
    }

    fun addTextRow(text: String, color: Int, typeface: Typeface): TextView {
        return typedText(context, text, 16, typeface, color, 0, 0).also {
            content.addView(it, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 0).apply { setMargins(0, 0, 0, dp(12)) })
        }
    }

    override fun show() {
        super.show()
        // Applied after super.show() and capped at 90% of screen width: if dp(620) is 1240 px on a
        // 1280 px screen, the 1152 px cap wins.
        window?.setLayout(dp(width).coerceAtMost((context.resources.displayMetrics.widthPixels * 0.9f).toInt()), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        @JvmStatic fun showText(dialog: StyledDialog, text: String) {
            dialog.addTextRow(text, 0xFFAD9A88.toInt(), Fonts.saira)
        }
    }
}
