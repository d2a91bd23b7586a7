/*
 * Handles player callbacks for PlaybackController and reads and writes its shared state:
 * stateVersion, errorMessage, retriedIds, and the items map through getCurrentItem. A playback error
 * on an item that was streamed directly gets one retry, which replaces that queue entry with an
 * MP3 stream. A second error on the same item, or an error on an item whose container is not in
 * the playable extension set, is final: it produces a readable message and skips to the next entry
 * if there is one. Starting a new item clears the message, except for the item that this skip
 * starts.
 */
package app.playback;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.talvorix.jackdin.tv.data.MItem;

import java.util.HashSet;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Reacts to player callbacks: bumps the controller's counter on every event, retries a
 * failed item once as MP3, and otherwise records an error message and moves on.
 */
public final class PlaybackListener implements Player.Listener {
    public final PlaybackController controller;

    // Set while the skip after a final failure is pending, so that its item change keeps the
    // message.
    public boolean keepMessage;

    public PlaybackListener(PlaybackController playbackController) {
        this.controller = playbackController;
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Intrinsics.checkNotNullParameter(player, "player");
        MutableStateFlow<Integer> counter = this.controller.stateVersion;
        // The counter is bumped for every batch of events, not only for errors, so anything
        // watching stateVersion sees it change on any player activity.
        counter.setValue(((Number) counter.getValue()).intValue() + 1);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        ExoPlayer player = this.controller.player;
        // When the current entry's media id is not in the controller's items map, getCurrentItem
        // returns null and the error is ignored entirely.
        MItem item = this.controller.getCurrentItem();
        if (item != null) {
            HashSet retried = this.controller.retriedIds;
            // The index is taken before anything changes, so the retry replaces exactly the entry
            // that failed.
            int index = player.getCurrentMediaItemIndex();
            String itemId = item.itemId;
            // An item without a playable extension was already queued in MP3 mode by playItems, so
            // a retry would repeat the same request; such an item fails at once, as does any item
            // already in the retried set.
            if (retried.contains(itemId) || !PlaybackController.isPlayableExtension(item)) {
                // Codes with no name read as "custom error code" for values of 1000000 or more,
                // and as "invalid error code" otherwise.
                String codeName = PlaybackException.getErrorCodeName(error.errorCode);
                // Turns the constant name into words: for 2001 the name becomes
                // IO_NETWORK_CONNECTION_FAILED, then "io network connection failed", giving
                // "Couldn't play <name>: io network connection failed".
                String shortName = StringsKt.removePrefix(codeName, "ERROR_CODE_");
                // Locale.ROOT keeps the lowercasing independent of the device language.
                String lowerCase = shortName.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                StringBuilder sb = new StringBuilder("Couldn't play ");
                sb.append(item.name);
                sb.append(": ");
                String readable = lowerCase.replace('_', ' ');
                Intrinsics.checkNotNullExpressionValue(readable, "replace(...)");
                sb.append(readable);
                this.controller.errorMessage = sb.toString();
                MutableStateFlow<Integer> counter = this.controller.stateVersion;
                // Terminal failures bump stateVersion too, separately from the bump in onEvents.
                counter.setValue(((Number) counter.getValue()).intValue() + 1);
                // On the last entry no skip is made, and only the message and the counter change.
                if (player.hasNextMediaItem()) {
                    // The skip's item change is reported after this callback returns.
                    this.keepMessage = true;
                    player.seekToNextMediaItem();
                    player.prepare();
                    player.play();
                }
                return;
            }
            // One retry per item: replay it as an MP3 stream.
            retried.add(itemId);
            // toMediaItem with true builds the same entry with mode=mp3 in its stream URL. The
            // media id stays the item id, so getCurrentItem still finds the item.
            player.replaceMediaItem(index, this.controller.toMediaItem(item, true));
            // prepare() and then play() restart playback on the replaced entry.
            player.prepare();
            player.play();
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Clearing the message here keeps a failure message from lingering once a different item
        // starts; the item change caused by the skip after that failure keeps it.
        if (this.keepMessage) {
            this.keepMessage = false;
            return;
        }
        this.controller.errorMessage = null;
    }
}
