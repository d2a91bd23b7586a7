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
import android.widget.LinearLayout
import android.widget.ScrollView
import com.talvorix.jackdin.tv.MainActivity
import com.talvorix.jackdin.tv.data.MDownloads
import com.talvorix.jackdin.tv.data.MResult
import com.talvorix.jackdin.tv.data.MSearch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The "get" page: search the torrent sites and Soulseek, start downloads,
 *  and watch what's coming in. Downloads land in the Music folder and appear in the library. */
class SearchScreen(act: MainActivity, private var pendingQuery: String?) : BaseScreen(act) {
    override val navItem = PageType.Get

    private val searchBox = createSearchField(act, "Artist or album").also { box ->
        box.setOnEditorActionListener { _, _, _ -> runSearch(); true }
    }
    private val resultsLayout = col(act)
    private val downloadsLayout = col(act)
    private val summaryText = styledText(.02f, 0xFFAD9A88.toInt(), 1, act, Fonts.mono, "", 13)
    private val statusText = label(act, "Loading…", false)
    /**
     * Keyed by download id as text, in feed order; comparing its key list with the latest feed
     * decides whether rows are rebuilt or only rebound.
     */
    private val rows = LinkedHashMap<String, DownloadRow>()
    /**
     * Any value other than big or small keeps the server's order; the choice is kept across
     * searches because showResults reads it each time.
     */
    private var sortOrder = "seeds"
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
    override val rootView = run {
        val s = col(act, header(act, "07 // get", "Get")).also { it.clipChildren = false }
        s.setPadding(dp(4), 0, dp(4), dp(60))
        s.addView(paragraph(act, "Search the torrent sites and Soulseek. What you get goes into your Music folder, and shows up in the library when it's done.", 16, font = Fonts.saira, color = 0xFFAD9A88.toInt(), maxLines = 0), layoutParams(matchParent, wrapContent, bottomPx = dp(14)))
        s.addView(searchBox, layoutParams(matchParent, dp(56)))
        val buttons = row(act, actionButton(act, "Search", Icons.search, filled = true, onClick = { runSearch() }), gapPx = 0).also { it.clipChildren = false }
        s.addView(buttons, layoutParams(topPx = dp(12)))
        s.addView(resultsLayout, layoutParams(matchParent, wrapContent))
        s.addTo(sectionHead(act, "DL", "Downloads", summaryText))
        s.addTo(statusText)
        s.addView(downloadsLayout, layoutParams(matchParent, wrapContent))
        val view = ScrollView(act)
        view.isVerticalScrollBarEnabled = false
        view.clipChildren = false
        view.addView(s)
        view
    }

    override val initialFocus: View get() = searchBox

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
        job?.cancel(); job = scope.launch {
            while (true) { refreshDownloads(); delay(3_000) }
        }
    }

    override fun onPause() { job?.cancel() }

    private fun runSearch() {
        val q = searchBox.text.toString().trim()
        // The check runs after trimming, so an input like "a " with a trailing space is rejected
        // before any request is made.
        if (q.length < 2) { showMessage("Type at least 2 letters.", true); return }
        resultsLayout.removeAllViews()
        resultsLayout.addTo(label(act, "Searching the torrent sites and Soulseek… (up to 20 seconds)", false))
        // The response replaces whatever resultsLayout holds; a failure swaps the searching label
        // for the error's friendly text.
        scope.launch {
            try {
                val r = act.app.musicApi().getAndDecode("search?q=${Config.enc(q)}", MSearch.serializer())
                showResults(r, focusList = true)
            } catch (e: Exception) {
                resultsLayout.removeAllViews()
                resultsLayout.addTo(label(act, "Search failed: ${e.friendly()}", false))
            }
        }
    }

    /**
     * Redraws everything from the same MSearch, so picking a sort order calls this again with the
     * kept result and never refetches. focusList puts focus on the sort button; otherwise the
     * first card gets it.
     */
    private fun showResults(r: MSearch, focusList: Boolean) {
        resultsLayout.removeAllViews()
        resultsLayout.addTo(sectionHead(act, "${r.results.size}", "Results",
            actionButton(act, "Clear", onClick = { resultsLayout.removeAllViews() }, compact = true)))
        val sortButton = sortButton(act, "Sort",
            listOf("seeds" to "Most seeds", "big" to "Largest", "small" to "Smallest"),
            sortOrder) { order ->
                sortOrder = order; showResults(r, true)
            }
        resultsLayout.addView(sortButton, layoutParams(wrapContent, wrapContent))
        // Size sorts build a new list: for sizes 3, 9 and 5, "big" gives 9, 5, 3 and "small" gives
        // 3, 5, 9, and equal sizes keep server order because the sort is stable.
        val list = when (sortOrder) {
            "big" -> r.results.sortedByDescending { it.size }
            "small" -> r.results.sortedBy { it.size }
            else -> r.results
        }
        // Each entry of r.sites is shown as its name and value, joined with " · "; an empty map
        // adds no line.
        val broken = r.sites.entries.joinToString(" · ") { (site, v) -> "$site $v" }
        if (broken.isNotEmpty()) resultsLayout.addTo(label(act, "No answer from $broken", false))
        if (r.results.isEmpty()) resultsLayout.addTo(label(act, "Nothing found. Try the artist and the album's name.", false))
        var firstRow: View? = null
        for (item in list) {
            // Soulseek items list file count, size, quality, folder and slot state, while torrent
            // items list size, seeds and peers plus their tags. An empty size string becomes null,
            // so listOfNotNull drops it.
            val source = if (item.slsk) "Soulseek album" else item.site.ifEmpty { "Other" }
            val meta = if (item.slsk) listOfNotNull("${item.files} files", fmtSize(item.size).ifEmpty { null },
                item.quality, item.folder?.let { "from $it" },
                if (item.open) "free slot" else "queue ${item.queue}").joinToString(" · ")
            else listOfNotNull(fmtSize(item.size).ifEmpty { null }, "${item.seeds} seeds",
                "${item.peers} peers", item.tags.joinToString(", ")).joinToString(" · ")
            // A 3dp stripe on the card's left edge, colored one way for Soulseek items and another
            // for torrents.
            val ent = View(act).apply { setBackgroundColor(if (item.slsk) 0xFFFF8A1F.toInt() else 0xFF6B3A0A.toInt()) }
            val card = LinearLayout(act)
            card.orientation = LinearLayout.HORIZONTAL
            card.addView(ent, layoutParams(dp(3), matchParent))
            val body = col(act, paragraph(act, item.title, 16, 0, 2, Fonts.sairaSemi),
                row(act, styledText(0f, 0xFFF6ECE2.toInt(), 1, act, Fonts.monoMedium, source, 12).apply {
                    background = RoundRectDrawable(0f, dpf(1), 0, 0xFF6B3A0A.toInt())
                    setPadding(dp(5), 0, dp(5), 0)
                }, styledText(0f, 0xFFAD9A88.toInt(), 1, act, Fonts.mono, meta, 13), gapPx = dp(8)))
            body.setPadding(dp(14), dp(10), dp(14), dp(10))
            card.addView(body, layoutParams(0, wrapContent, 1f))
            card.background = RoundRectDrawable(0f, dpf(1), 0xFF0E0A06.toInt(), 0xFF2E2214.toInt())
            card.isFocusable = true; card.isClickable = true
            card.setOnClickListener { startDownload(item) }
            // Gaining focus swaps in a lighter fill with an ACCENT border and scales the card to
            // 1.01 over 90 ms; losing focus restores both.
            card.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                card.background = RoundRectDrawable(0f, dpf(1), if (hasFocus) 0xFF2E2214.toInt() else 0xFF0E0A06.toInt(),
                    if (hasFocus) ACCENT else 0xFF2E2214.toInt())
                v.animate().scaleX(if (hasFocus) 1.01f else 1f).scaleY(if (hasFocus) 1.01f else 1f).setDuration(90).start()
            }
            resultsLayout.addView(card, layoutParams(matchParent, wrapContent, topPx = dp(6)))
            if (firstRow == null) firstRow = card
        }
        if (focusList) sortButton.requestFocus() else firstRow?.requestFocus()
    }

    /**
     * Both paths act only after the user confirms: Soulseek items send user, folder and size, and
     * torrent items send their magnet link.
     */
    private fun startDownload(item: MResult) {
        if (item.slsk) {
            act.showConfirm("Download from Soulseek?",
                "${item.title}\n${item.files} files · from ${item.user ?: "?"} · ${if (item.open) "free slot" else "queue ${item.queue}"}",
                "Download") {
                scope.launch {
                    // The long toast stays up while the request runs and is cancelled on either
                    // outcome, before the final toast.
                    val note = act.toast("Queueing ${item.title}…", long = true)
                    try {
                        act.app.musicApi().head(
                            "soulseek?action=download&user=${Config.enc(item.user ?: "")}" +
                                "&dir=${Config.enc(item.folder ?: "")}&size=${item.size}")
                        note.cancel()
                        act.toast("Queued ${item.title} — it lands in the library on its own")
                    } catch (e: Exception) {
                        note.cancel()
                        // A timeout is reported as a likely start, because the request may already
                        // have queued the download; any other error shows its text.
                        act.toast(if (e.friendly().contains("timed out"))
                            "Taking a while — it probably started. Check Downloads, before tapping again."
                        else "Couldn't start that: ${e.friendly()}")
                    }
                }
            }
            return
        }
        // A null or empty magnet stops here with a toast, so the request below always carries a
        // link.
        if (item.magnet.isNullOrEmpty()) { act.toast("No link for that one — pick another"); return }
        act.showConfirm("Download this?", "${item.title}\n${if (item.site.isEmpty()) "" else "${item.site} · "}" +
            "${fmtSize(item.size)} · ${item.seeds} seeds", "Download") {
            scope.launch {
                try {
                    act.app.musicApi().head("torrent?url=${Config.enc(item.magnet)}")
                    // Items flagged tv are reported as going to Movies, all others to Music.
                    val where = if (item.tv) "Movies" else "Music"
                    act.toast("Downloading → $where — it lands in the library on its own")
                } catch (e: Exception) {
                    act.toast("Couldn't start that: ${e.friendly()}")
                }
            }
        }
    }

    /**
     * On a fetch failure the current rows stay and only the outage start is recorded. On success
     * that mark is cleared, the summary and status line are updated, and then the rows are synced.
     */
    private suspend fun refreshDownloads() {
        val d = try {
            act.app.musicApi().fetchAndDecode("downloads", MDownloads.serializer())
        } catch (e: Exception) {
            val now = System.currentTimeMillis()
            if (stalledSince == 0L) stalledSince = now
            // Show the line once the outage has lasted 15 seconds, or when no rows are shown;
            // until then keep the last list.
            if (now - stalledSince >= 15_000L || rows.isEmpty()) {
                statusText.visibility = View.VISIBLE
                statusText.text = "The box's downloads aren't answering right now (${e.friendly()}). Still trying…"
            }
            return
        }
        stalledSince = 0L
        // Only the parts that are present are joined: with 2 active, a speed of zero and no disk
        // info, the summary reads "2 active".
        summaryText.text = listOfNotNull("${d.active} active",
            d.down.takeIf { it > 0 }?.let { "↓ ${fmtSpeed(it)}" },
            d.disk?.let { "${fmtSize(it.free.toLong())} free" }).joinToString(" · ")
        statusText.visibility = if (d.torrents.isNotEmpty()) View.GONE else View.VISIBLE
        statusText.text = "Nothing downloading into Music."
        val keys = d.torrents.map { it.id.asText() }
        // Rebuild the rows only when the set of downloads changes, keeping focus where it was.
        if (rows.keys.toList() != keys) {
            // The focused view's String tag is read before the views are removed, so focus can
            // move to the rebuilt view carrying the same tag.
            val focusedId = act.currentFocus?.tag as? String
            rows.clear(); downloadsLayout.removeAllViews()
            for (t in d.torrents) {
                val row = DownloadRow(this, t)
                rows[t.id.asText()] = row
                downloadsLayout.addView(row.root, layoutParams(matchParent, wrapContent, topPx = dp(8)))
            }
            if (focusedId != null) downloadsLayout.findViewWithTag<View>(focusedId)?.requestFocus()
        }
        // Every poll rebinds each row with fresh data, so progress changes show without rebuilding
        // any views.
        for (t in d.torrents) rows[t.id.asText()]?.bind(t)
    }
}
