/*
 * Handles player callbacks for PlaybackController and reads and writes its shared state:
 * errorCount, errorMessage, queuedIds, and the items map through getCurrentItem. A playback error
 * on an item that was streamed directly gets one retry, which replaces that queue entry with an
 * MP3 stream. A second error on the same item, or an error on an item whose container is not in
 * the playable extension set, is final: it produces a readable message and skips to the next entry
 * if there is one. Starting a new item clears the message.
 */
package app.playback;

import checks.NullChecks;

import com.talvorix.jackdin.tv.data.MItem;

import java.util.HashSet;
import java.util.Locale;

import media.MediaEntry;
import media.PlayerControls;
import media.PlayerError;
import media.PlayerEvents;
import media.PlayerListener;

import player.PlaybackState;

import state.StateCell;

import strings.StringOps;

/**
 * Reacts to player callbacks: bumps the controller's counter on every event, retries a
 * failed item once as MP3, and otherwise records an error message and moves on.
 */
public final class PlaybackListener implements PlayerListener {
    public final PlaybackController controller;

    public PlaybackListener(PlaybackController playbackController) {
        this.controller = playbackController;
    }

    @Override
    public final void onEvents(PlayerControls p, PlayerEvents ev) {
        NullChecks.checkParameter(p, "p");
        StateCell counter = this.controller.errorCount;
        // The counter is bumped for every batch of events, not only for errors, so anything
        // watching errorCount sees it change on any player activity.
        counter.set(((Number) counter.get()).intValue() + 1);
    }

    @Override
    public final void onError(PlayerError error) {
        NullChecks.checkParameter(error, "error");
        PlaybackState player = this.controller.player;
        // When the current entry's media id is not in the controller's items map, getCurrentItem
        // returns null and the error is ignored entirely.
        MItem item = this.controller.getCurrentItem();
        if (item != null) {
            HashSet retried = this.controller.queuedIds;
            // The index is taken before anything changes, so the retry replaces exactly the entry
            // that failed.
            int index = player.currentIndex();
            String itemId = item.itemId;
            // An item without a playable extension was already queued in MP3 mode by playItems, so
            // a retry would repeat the same request; such an item fails at once, as does any item
            // already in the retried set.
            if (retried.contains(itemId) || !PlaybackController.isPlayableExtension(item)) {
                int code = error.errorCode;
                String codeName;
                switch (code) {
                    case -100: codeName = "ERROR_CODE_DISCONNECTED"; break;
                    case -6: codeName = "ERROR_CODE_NOT_SUPPORTED"; break;
                    case -4: codeName = "ERROR_CODE_PERMISSION_DENIED"; break;
                    case -3: codeName = "ERROR_CODE_BAD_VALUE"; break;
                    case -2: codeName = "ERROR_CODE_INVALID_STATE"; break;
                    case 7000: codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"; break;
                    case 7001: codeName = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"; break;
                    case -110: codeName = "ERROR_CODE_CONTENT_ALREADY_PLAYING"; break;
                    case -109: codeName = "ERROR_CODE_END_OF_PLAYLIST"; break;
                    case -108: codeName = "ERROR_CODE_SETUP_REQUIRED"; break;
                    case -107: codeName = "ERROR_CODE_SKIP_LIMIT_REACHED"; break;
                    case -106: codeName = "ERROR_CODE_NOT_AVAILABLE_IN_REGION"; break;
                    case -105: codeName = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"; break;
                    case -104: codeName = "ERROR_CODE_CONCURRENT_STREAM_LIMIT"; break;
                    case -103: codeName = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"; break;
                    case -102: codeName = "ERROR_CODE_AUTHENTICATION_EXPIRED"; break;
                    case 1000: codeName = "ERROR_CODE_UNSPECIFIED"; break;
                    case 1001: codeName = "ERROR_CODE_REMOTE_ERROR"; break;
                    case 1002: codeName = "ERROR_CODE_BEHIND_LIVE_WINDOW"; break;
                    case 1003: codeName = "ERROR_CODE_TIMEOUT"; break;
                    case 1004: codeName = "ERROR_CODE_FAILED_RUNTIME_CHECK"; break;
                    case 2000: codeName = "ERROR_CODE_IO_UNSPECIFIED"; break;
                    case 2001: codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"; break;
                    case 2002: codeName = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"; break;
                    case 2003: codeName = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"; break;
                    case 2004: codeName = "ERROR_CODE_IO_BAD_HTTP_STATUS"; break;
                    case 2005: codeName = "ERROR_CODE_IO_FILE_NOT_FOUND"; break;
                    case 2006: codeName = "ERROR_CODE_IO_NO_PERMISSION"; break;
                    case 2007: codeName = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"; break;
                    case 2008: codeName = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"; break;
                    case 3001: codeName = "ERROR_CODE_PARSING_CONTAINER_MALFORMED"; break;
                    case 3002: codeName = "ERROR_CODE_PARSING_MANIFEST_MALFORMED"; break;
                    case 3003: codeName = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"; break;
                    case 3004: codeName = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"; break;
                    case 4001: codeName = "ERROR_CODE_DECODER_INIT_FAILED"; break;
                    case 4002: codeName = "ERROR_CODE_DECODER_QUERY_FAILED"; break;
                    case 4003: codeName = "ERROR_CODE_DECODING_FAILED"; break;
                    case 4004: codeName = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"; break;
                    case 4005: codeName = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"; break;
                    case 4006: codeName = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"; break;
                    case 5001: codeName = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"; break;
                    case 5002: codeName = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"; break;
                    case 5003: codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"; break;
                    case 5004: codeName = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"; break;
                    case 6000: codeName = "ERROR_CODE_DRM_UNSPECIFIED"; break;
                    case 6001: codeName = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"; break;
                    case 6002: codeName = "ERROR_CODE_DRM_PROVISIONING_FAILED"; break;
                    case 6003: codeName = "ERROR_CODE_DRM_CONTENT_ERROR"; break;
                    case 6004: codeName = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"; break;
                    case 6005: codeName = "ERROR_CODE_DRM_DISALLOWED_OPERATION"; break;
                    case 6006: codeName = "ERROR_CODE_DRM_SYSTEM_ERROR"; break;
                    case 6007: codeName = "ERROR_CODE_DRM_DEVICE_REVOKED"; break;
                    case 6008: codeName = "ERROR_CODE_DRM_LICENSE_EXPIRED"; break;
                    // Codes with no name fall through to here: values of 1000000 or more read as a
                    // custom code, and anything else as invalid.
                    default: codeName = code >= 1000000 ? "custom error code" : "invalid error code"; break;
                }
                // Turns the constant name into words: for 2001 the name becomes
                // IO_NETWORK_CONNECTION_FAILED, then "io network connection failed", giving
                // "Couldn't play <name>: io network connection failed".
                String shortName = StringOps.removePrefix(codeName, "ERROR_CODE_");
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the lowercasing independent of the device language.
                String lowerCase = shortName.toLowerCase(locale);
                NullChecks.checkExpression(lowerCase, "toLowerCase(...)");
                StringBuilder sb = new StringBuilder("Couldn't play ");
                sb.append(item.name);
                sb.append(": ");
                String readable = lowerCase.replace('_', ' ');
                NullChecks.checkExpression(readable, "replace(...)");
                sb.append(readable);
                this.controller.errorMessage = sb.toString();
                StateCell counter = this.controller.errorCount;
                // Terminal failures bump errorCount too, separately from the bump in onEvents.
                counter.set(((Number) counter.get()).intValue() + 1);
                // On the last entry no skip is made, and only the message and the counter change.
                if (player.hasNext()) {
                    player.skipToNext();
                    player.prepare();
                    player.play();
                }
                return;
            }
            // One retry per item: replay it as an MP3 stream.
            retried.add(itemId);
            // toMediaItem with true builds the same entry with mode=mp3 in its stream URL. The
            // media id stays the item id, so getCurrentItem still finds the item.
            player.replaceItem(index, this.controller.toMediaItem(item, true));
            // prepare() and then play() restart playback on the replaced entry.
            player.prepare();
            player.play();
        }
    }

    @Override
    public final void onItemChanged(int i, MediaEntry entry) {
        // Clearing the message here keeps a failure message from lingering once a different item
        // starts.
        this.controller.errorMessage = null;
    }
}
