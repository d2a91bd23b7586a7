/*
 * The Discover tab: a chart from the box, chosen by kind (albums or songs), by (which chart) and
 * genre. Each picker opens a choice dialog whose pick goes through StringStateHandler, which
 * stores it, reloads the chart, shows the chart's description and keeps the choice as the
 * "discover" pref. The chart fills a card grid (ItemAction kind 1 makes the cards, kind 2 opens
 * one).
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.theme.Fonts
import app.views.ViewFactory
import app.views.ViewFactory.dp
import com.talvorix.jackdin.tv.MainActivity
import com.talvorix.jackdin.tv.data.JItem
import kotlinx.coroutines.launch

class DiscoverScreen(act: MainActivity) : BaseScreen(act) {
    private val saved = act.app.prefs.prefs.getString("discover", null)?.split('|')
    @JvmField var kind = saved?.getOrNull(0) ?: "album"
    @JvmField var by = saved?.getOrNull(1) ?: "billboard"
    @JvmField var genre = saved?.getOrNull(2) ?: ""
    var genres: List<*> = emptyList<String>()
    /** The selection a chart reply must still match when it arrives. */
    val key get() = "$kind|$by|$genre"
    private val pickers = ViewFactory.horizontalRow(act, arrayOf(), 0).also { it.clipChildren = false }
    val summaryText = ViewFactory.typedText(act, "", 16, Fonts.saira, 0xFFAD9A88.toInt(), 2, 0)
    val rowAdapter = ItemAdapter(dp(150), { art: Any? -> art },
        ItemAction(1, this, DiscoverScreen::class.java, "card", "card(Lcom/talvorix/jackdin/tv/data/JItem;)Lapp/ui/CardData;", 0, 1),
        ItemAction(1, this, DiscoverScreen::class.java, "open", "open(Lcom/talvorix/jackdin/tv/data/JItem;)V", 0, 2))
    private val grid = GridViews.newVerticalGrid(act, rowAdapter, MediaItemUtilsKt.gridColumns(this), dp(18), dp(22))

    private val root = ViewFactory.verticalStack(act, ViewFactory.sectionHeader(act, "04 // discover", "Discover", null), pickers).also { page ->
        page.clipChildren = false
        page.addView(summaryText, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, dp(12), 0, dp(14), 0))
        page.addView(GridViews.wrapInClippedFrame(act, grid), ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f, 0, 0, 0, 0, 0))
    }

    init {
        reload()
    }

    override fun getNavItem() = PageType.Discover

    override fun getRootView(): View = root

    override fun getInitialFocus(): View? = pickers.getChildAt(0)

    override fun onShow() {
        refreshItems()
        updateSummary()
    }

    /** Rebuilds the three pickers from the current selection and the chart's genres. */
    fun reload() {
        // The focused picker's tag is kept so the rebuilt one can take focus back.
        val focusTag = pickers.findFocus()?.tag
        pickers.removeAllViews()
        @Suppress("UNCHECKED_CAST") val charts = ChartRegions.chartLabels as List<Pair<String, String>>
        val genreOptions = listOf("" to "All genres") + genres.map { it as String to it }
        addPicker("kind", listOf("album" to "Albums", "song" to "Songs"), kind, 0)
        addPicker("chart", charts, by, 1)
        addPicker("genre", genreOptions, genre, 2)
        if (focusTag != null) pickers.findViewWithTag<View>(focusTag)?.requestFocus()
    }

    private fun addPicker(title: String, options: List<Pair<String, String>>, current: String, id: Int) {
        val label = options.firstOrNull { it.first == current }?.second ?: current
        val button = ViewFactory.labeledButton(activity, label, null, false, true, 0, {}, 0)
        button.setOnClickListener(OptionPickListener(pickers, title, options, current, StringStateHandler(this, id)))
        button.tag = "pick:$title"
        pickers.addView(button, ViewFactory.linearParams(0, 0, 0f, 0, 0, dp(10), 0, 3))
    }

    /** Shows the new selection in the pickers and loads its chart. */
    fun refreshItems() {
        reload()
        scope.launch { DiscoverLoader(this@DiscoverScreen, key).load() }
    }

    fun updateSummary() {
        summaryText.text = ChartRegions.chartDescriptions[by] as String? ?: ""
    }

    fun persistState() {
        activity.app.prefs.putString("discover", key)
    }
}
