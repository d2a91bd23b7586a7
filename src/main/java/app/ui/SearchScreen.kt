/*
 * Runs the Get page: a typed query goes to the music API's search endpoint, and the decoded
 * results are drawn as focusable cards. Clicking a card asks for confirmation, then asks the API
 * to start a Soulseek or torrent download. While the page is shown, a coroutine polls the
 * downloads endpoint every three seconds and keeps one DownloadRow per download in rows. Those
 * rows are rebuilt only when the set of ids changes. onShow starts that poll and onPause cancels
 * it.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import app.format.Formatter
import app.theme.Fonts
import app.views.ViewFactory
import app.views.ViewFactory.dp
import app.views.ViewFactory.linearParams
import com.talvorix.jackdin.tv.MainActivity
import com.talvorix.jackdin.tv.data.MDownload
import com.talvorix.jackdin.tv.data.MDownloads
import com.talvorix.jackdin.tv.data.MResult
import com.talvorix.jackdin.tv.data.MSearch
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** The "get" page: search the torrent sites and Soulseek, start downloads,
 *  and watch what's coming in. Downloads land in the Music folder and appear in the library. */
class SearchScreen(private val act: MainActivity, private var pendingQuery: String?) : BaseScreen(act) {
    override fun getNavItem() = PageType.Get

    val searchBox = MediaItemUtilsKt.createSearchField(act, "Artist or album").also { box ->
        box.setOnEditorActionListener { _, _, _ -> runSearch(); true }
    }
    val resultsLayout = ViewFactory.verticalStack(act)
    private val downloadsLayout = ViewFactory.verticalStack(act)
    private val summaryText = ViewFactory.spacedLabel(.02f, 0xFFAD9A88.toInt(), 1, act, Fonts.mono, "", 13)
    private val statusText = ViewFactory.newStatusText(act, "Loading…", false)
    /**
     * Keyed by download id as text, in feed order; comparing its key list with the latest feed
     * decides whether rows are rebuilt or only rebound.
     */
    private val rows = LinkedHashMap<String, DownloadRow>()
    /**
     * Any value other than big or small keeps the server's order; the choice is kept across
     * searches because showResults reads it each time.
     */
    @JvmField var sortOrder = "seeds"
    /**
     * The downloads polling loop; it is cancelled on pause and before each new launch, so only one
     * loop runs at a time.
     */
    private var job: Job? = null
    /** When the downloads feed first stopped answering (0 while it's healthy). */
    private var stalledSince = 0L

    /**
     * clipChildren is turned off on the column and the ScrollView, which lets focused cards scaled
     * to 1.01 draw past their parents' bounds.
     */
    private val root = run {
        val column = ViewFactory.verticalStack(act, ViewFactory.sectionHeader(act, "07 // get", "Get", null)).also { it.clipChildren = false }
        column.setPadding(dp(4), 0, dp(4), dp(60))
        column.addView(ViewFactory.typedText(act, "Search the torrent sites and Soulseek. What you get goes into your Music folder, and shows up in the library when it's done.", 16, Fonts.saira, 0xFFAD9A88.toInt(), 0, 0), linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, dp(14), 0))
        column.addView(searchBox, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56), 0f, 0, 0, 0, 0, 0))
        val buttons = ViewFactory.horizontalRow(act, arrayOf(ViewFactory.labeledButton(act, "Search", Icons.search, true, false, 0, { runSearch() }, 0)), 0).also { it.clipChildren = false }
        column.addView(buttons, linearParams(0, 0, 0f, 0, dp(12), 0, 0, 3))
        column.addView(resultsLayout, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 0))
        ViewFactory.addChild(column, ViewFactory.sectionHeader(act, "DL", "Downloads", summaryText))
        ViewFactory.addChild(column, statusText)
        column.addView(downloadsLayout, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 0))
        val scroll = ScrollView(act)
        scroll.isVerticalScrollBarEnabled = false
        scroll.clipChildren = false
        scroll.addView(column)
        scroll
    }

    override fun getRootView(): View = root

    override fun getInitialFocus(): View = searchBox

    /**
     * Returns true only when the down move actually lands focus on a view; every other key, or a
     * down press with nothing below, returns false so the caller can handle it.
     */
    override fun onKeyDown(e: KeyEvent): Boolean {
        // Search box → the next focusable view below
        if (searchBox.isFocused && e.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && e.action == KeyEvent.ACTION_DOWN)
            return searchBox.focusSearch(View.FOCUS_DOWN)?.requestFocus() == true
        return false
    }

    override fun onShow() {
        // A query handed in at construction runs once: it is cleared before searching so showing
        // the page again doesn't repeat it, and the cursor goes to the end of the text.
        pendingQuery?.let { q ->
            pendingQuery = null
            searchBox.setText(q); searchBox.setSelection(q.length)
            runSearch()
        }
        // Cancelling first keeps repeated onShow calls from stacking loops; the loop refreshes at
        // once, then every 3 seconds, until it is cancelled or the scope ends.
        job?.cancel(); job = scope.launch { refreshDownloadsLoop() }
    }

    override fun onPause() { job?.cancel() }

    fun runSearch() {
        val query = searchBox.text.toString().trim()
        // The check runs after trimming, so an input like "a " with a trailing space is rejected
        // before any request is made.
        if (query.length < 2) { showMessage("Type at least 2 letters.", true); return }
        resultsLayout.removeAllViews()
        ViewFactory.addChild(resultsLayout, ViewFactory.newStatusText(act, "Searching the torrent sites and Soulseek… (up to 20 seconds)", false))
        // The response replaces whatever resultsLayout holds.
        scope.launch { searchLoader(query) }
    }

    /**
     * Redraws everything from the same MSearch, so picking a sort order calls this again with the
     * kept result and never refetches. focusList puts focus on the sort button; otherwise the
     * first card gets it.
     */
    fun showResults(response: MSearch, focusList: Boolean) {
        @Suppress("UNCHECKED_CAST") val results = response.results as List<MResult>
        resultsLayout.removeAllViews()
        ViewFactory.addChild(resultsLayout, ViewFactory.sectionHeader(act, "${results.size}", "Results",
            ViewFactory.labeledButton(act, "Clear", null, false, true, 0, { resultsLayout.removeAllViews() }, 0)))
        // A pick runs ValueCallback: it stores the order and redraws from the same result.
        val sortButton = ViewFactory.labeledButton(act, "Sort", null, false, true, 0, {}, 0)
        sortButton.setOnClickListener(OptionPickListener(resultsLayout, "Sort",
            listOf("seeds" to "Most seeds", "big" to "Largest", "small" to "Smallest"),
            sortOrder, ValueCallback(this, 1, response)))
        resultsLayout.addView(sortButton, linearParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, 0, 0, 0, 0))
        // Size sorts build a new list: for sizes 3, 9 and 5, "big" gives 9, 5, 3 and "small" gives
        // 3, 5, 9, and equal sizes keep server order because the sort is stable.
        val sorted = when (sortOrder) {
            "big" -> results.sortedByDescending { it.size }
            "small" -> results.sortedBy { it.size }
            else -> results
        }
        // Each entry of response.errors is shown as its name and value, joined with " · "; an
        // empty map adds no line.
        val broken = (response.errors as Map<*, *>).entries.joinToString(" · ") { (site, v) -> "$site $v" }
        if (broken.isNotEmpty()) ViewFactory.addChild(resultsLayout, ViewFactory.newStatusText(act, "No answer from $broken", false))
        if (results.isEmpty()) ViewFactory.addChild(resultsLayout, ViewFactory.newStatusText(act, "Nothing found. Try the artist and the album's name.", false))
        var firstRow: View? = null
        for (item in sorted) {
            // Soulseek items list file count, size, quality, folder and slot state, while torrent
            // items list size, seeds and peers plus their tags. An empty size string becomes null,
            // so listOfNotNull drops it.
            val source = if (item.soulseek) "Soulseek album" else item.kind.ifEmpty { "Other" }
            val meta = if (item.soulseek) listOfNotNull("${item.files} files", Formatter.formatSize(item.size).ifEmpty { null },
                item.detail, item.ref?.let { "from $it" },
                if (item.free) "free slot" else "queue ${item.queue}").joinToString(" · ")
            else listOfNotNull(Formatter.formatSize(item.size).ifEmpty { null }, "${item.seeds} seeds",
                "${item.peers} peers", item.sources.joinToString(", ")).joinToString(" · ")
            // A 3dp stripe on the card's left edge, colored one way for Soulseek items and another
            // for torrents.
            val stripe = View(act).apply { setBackgroundColor(if (item.soulseek) 0xFFFF8A1F.toInt() else 0xFF6B3A0A.toInt()) }
            val card = LinearLayout(act)
            card.orientation = LinearLayout.HORIZONTAL
            card.addView(stripe, linearParams(dp(3), ViewGroup.LayoutParams.MATCH_PARENT, 0f, 0, 0, 0, 0, 0))
            val body = ViewFactory.verticalStack(act, ViewFactory.typedText(act, item.name, 16, Fonts.sairaSemi, 0, 2, 0),
                ViewFactory.horizontalRow(act, arrayOf(ViewFactory.spacedLabel(0f, 0xFFF6ECE2.toInt(), 1, act, Fonts.monoMedium, source, 12).apply {
                    background = RoundedBackgroundDrawable(0f, ViewFactory.dpFloat(1), 0, 0xFF6B3A0A.toInt(), 16)
                    setPadding(dp(5), 0, dp(5), 0)
                }, ViewFactory.spacedLabel(0f, 0xFFAD9A88.toInt(), 1, act, Fonts.mono, meta, 13)), dp(8)))
            body.setPadding(dp(14), dp(10), dp(14), dp(10))
            card.addView(body, linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, 0, 0, 0, 0, 0))
            card.background = RoundedBackgroundDrawable(0f, ViewFactory.dpFloat(1), 0xFF0E0A06.toInt(), 0xFF2E2214.toInt(), 16)
            card.isFocusable = true; card.isClickable = true
            card.setOnClickListener { startDownload(item) }
            // Gaining focus swaps in a lighter fill with an ACCENT border and scales the card to
            // 1.01 over 90 ms; losing focus restores both.
            card.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                card.background = RoundedBackgroundDrawable(0f, ViewFactory.dpFloat(1), if (hasFocus) 0xFF2E2214.toInt() else 0xFF0E0A06.toInt(),
                    if (hasFocus) 0xFFD9700C.toInt() else 0xFF2E2214.toInt(), 16)
                v.animate().scaleX(if (hasFocus) 1.01f else 1f).scaleY(if (hasFocus) 1.01f else 1f).setDuration(90).start()
            }
            resultsLayout.addView(card, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, dp(6), 0, 0, 0))
            if (firstRow == null) firstRow = card
        }
        if (focusList) sortButton.requestFocus() else firstRow?.requestFocus()
    }

    /**
     * Both paths act only after the user confirms: Soulseek items send user, folder and size, and
     * torrent items send their magnet link.
     */
    fun startDownload(item: MResult) {
        if (item.soulseek) {
            act.showConfirm("Download from Soulseek?",
                "${item.name}\n${item.files} files · from ${item.user ?: "?"} · ${if (item.free) "free slot" else "queue ${item.queue}"}",
                "Download") {
                scope.launch {
                    // The long toast stays up while the request runs and is cancelled on either
                    // outcome, before the final toast.
                    val note = act.toast("Queueing ${item.name}…", long = true)
                    try {
                        act.app.api.getAndCheck(
                            "soulseek?action=download&user=${Config.enc(item.user ?: "")}" +
                                "&dir=${Config.enc(item.ref ?: "")}&size=${item.size}")
                        note.cancel()
                        act.toast("Queued ${item.name} — it lands in the library on its own")
                    } catch (e: Exception) {
                        note.cancel()
                        // A timeout is reported as a likely start, because the request may already
                        // have queued the download; any other error shows its text.
                        act.toast(if (Formatter.errorText(e).contains("timed out"))
                            "Taking a while — it probably started. Check Downloads, before tapping again."
                        else "Couldn't start that: ${Formatter.errorText(e)}")
                    }
                }
            }
            return
        }
        // A null or empty magnet stops here with a toast, so the request below always carries a
        // link.
        if (item.magnet.isNullOrEmpty()) { act.toast("No link for that one — pick another"); return }
        act.showConfirm("Download this?", "${item.name}\n${if (item.kind.isEmpty()) "" else "${item.kind} · "}" +
            "${Formatter.formatSize(item.size)} · ${item.seeds} seeds", "Download") {
            scope.launch {
                try {
                    act.app.api.getAndCheck("torrent?url=${Config.enc(item.magnet)}")
                    act.toast("Downloading → Music — it lands in the library on its own")
                } catch (e: Exception) {
                    act.toast("Couldn't start that: ${Formatter.errorText(e)}")
                }
            }
        }
    }

    /**
     * On a fetch failure the current rows stay and only the outage start is recorded. On success
     * that mark is cleared, the summary and status line are updated, and then the rows are synced.
     */
    suspend fun refreshDownloads() {
        val downloads = try {
            act.app.api.fetchAndDecode("downloads", MDownloads.serializer())
        } catch (e: Exception) {
            val now = System.currentTimeMillis()
            if (stalledSince == 0L) stalledSince = now
            // Show the line once the outage has lasted 15 seconds, or when no rows are shown;
            // until then keep the last list.
            if (now - stalledSince >= 15_000L || rows.isEmpty()) {
                statusText.visibility = View.VISIBLE
                statusText.text = "The box's downloads aren't answering right now (${Formatter.errorText(e)}). Still trying…"
            }
            return
        }
        stalledSince = 0L
        // Only the parts that are present are joined: with 2 active, a speed of zero and no disk
        // info, the summary reads "2 active".
        summaryText.text = listOfNotNull("${downloads.active} active",
            downloads.down.takeIf { it > 0 }?.let { "↓ ${Formatter.formatSpeed(it)}" },
            downloads.disk?.let { "${Formatter.formatSize(it.free.toLong())} free" }).joinToString(" · ")
        @Suppress("UNCHECKED_CAST") val torrents = downloads.torrents as List<MDownload>
        statusText.visibility = if (torrents.isNotEmpty()) View.GONE else View.VISIBLE
        statusText.text = "Nothing downloading into Music."
        val keys = torrents.map { it.id.asText() }
        // Rebuild the rows only when the set of downloads changes, keeping focus where it was.
        if (rows.keys.toList() != keys) {
            // The focused view's String tag is read before the views are removed, so focus can
            // move to the rebuilt view carrying the same tag.
            val focusedId = act.currentFocus?.tag as? String
            rows.clear(); downloadsLayout.removeAllViews()
            for (download in torrents) {
                val row = DownloadRow(this, download)
                rows[download.id.asText()] = row
                downloadsLayout.addView(row.root, linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0, dp(8), 0, 0, 0))
            }
            if (focusedId != null) downloadsLayout.findViewWithTag<View>(focusedId)?.requestFocus()
        }
        // Every poll rebinds each row with fresh data, so progress changes show without rebuilding
        // any views.
        for (download in torrents) rows[download.id.asText()]?.bind(download)
    }
}

/** A download id as text: a string id without its quotes, a number as written. */
fun JsonElement.asText(): String = (this as? JsonPrimitive)?.content ?: toString()

/** The box lists Soulseek downloads under string ids and torrents under numeric ones. */
fun JsonElement.isSoulseek(): Boolean = (this as? JsonPrimitive)?.isString == true
