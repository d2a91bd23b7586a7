/*
 * Keeps HomeView's now-playing panel in step with the player: on each change it shows the panel
 * only while something is queued, and sets the title, the artist line, the play/pause icon and the
 * art (reloaded only when the image id changes; the panel keeps the last id in lastArtId).
 */
package app.ui

import android.view.View
import app.views.LayoutFactory
import coil.load
import kotlinx.coroutines.flow.FlowCollector

class NowPlayingPanelUpdater(private val host: HomeView) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val panel = host.nowPlayingPanel
        val player = panel.player
        val item = player.currentItem
        panel.root.visibility = if (player.hasMediaItems() && item != null) View.VISIBLE else View.GONE
        if (item == null) return
        panel.titleText.text = item.name
        panel.subtitleText.text = item.displayArtist
        LayoutFactory.tintIcon(panel.playButton, if (player.player.isPlaying) Icons.pause else Icons.play, -14020096)
        val artId = item.primaryImageItemId
        if (artId != panel.lastArtId) {
            panel.lastArtId = artId
            if (artId != null) panel.artView.load(host.activity.app.api.imageUrl(artId)) else panel.artView.setImageDrawable(null)
        }
    }
}
