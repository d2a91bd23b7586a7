/*
 * Central playback state for the app. The constructor builds the player and the media session
 * once. A map from item id to library item lets player entries be traced back, and library items
 * are turned into media entries with stream URLs. playItems filters a list down to audio tracks,
 * queues them and starts playback. PlaybackListener shares errorMessage, stateVersion and retriedIds
 * with this class to retry or report failures, and the control methods act on the current position
 * and duration of that single player.
 */
package app.playback;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.session.MediaSession;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.talvorix.jackdin.tv.JackApp;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.MusicApiClient;
import com.talvorix.jackdin.tv.music.PlaybackService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Owns the player and its media session, builds media entries for library items, and
 * handles queue starts, seeking and play/pause.
 */
public final class PlaybackController {
    /**
     * Lowercase extensions accepted by isPlayableExtension; any other item is streamed in MP3 mode
     * from the start.
     */
    public static final Set AUDIO_EXTENSIONS = SetsKt.setOf(new String[]{"mp3", "flac", "m4a", "mp4", "aac",
            "ogg", "oga", "opus", "wav"});

    public final MediaSession mediaSession;
    public final ExoPlayer player;
    public final JackApp app;

    public String nowPlayingTitle;

    // Message for the last terminal playback failure; cleared when a new item starts or a
    // queue is played.
    public String errorMessage;

    // Bumped on every player event and on every terminal playback failure.
    public final MutableStateFlow<Integer> stateVersion = StateFlowKt.MutableStateFlow(0);
    /**
     * Maps item id to library item. playItems only adds to it, so entries from earlier queues stay
     * resolvable by getCurrentItem and isFavorite.
     */
    public final HashMap items = new HashMap();

    // Ids of items already retried as MP3, so each item is retried at most once.
    public final HashSet retriedIds = new HashSet();

    public PlaybackController(JackApp app) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(app, new OkHttpDataSource.Factory(app.getApi().httpClient));
        ExoPlayer.Builder exoBuilder = new ExoPlayer.Builder(app);
        DefaultMediaSourceFactory sourceFactory = new DefaultMediaSourceFactory(dataSourceFactory, new DefaultExtractorsFactory());
        // Every setter checks that build() has not run yet, so all configuration must happen
        // before build(); a setting moved after that line would fail the check.
        exoBuilder.setMediaSourceFactory(sourceFactory);
        AudioAttributes audioSettings = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();
        exoBuilder.setAudioAttributes(audioSettings, true);
        exoBuilder.setHandleAudioBecomingNoisy(true);
        exoBuilder.setWakeMode(C.WAKE_MODE_NETWORK);
        ExoPlayer player = exoBuilder.build();
        this.player = player;

        // Restore the saved repeat mode.
        String preferenceRepeat = ((SharedPreferences) app.getPrefs().prefs).getString("repeat", "0");
        // When toIntOrNull gives null, for example for a non-numeric saved value, repeat mode 0 is
        // used.
        Integer repeat = StringsKt.toIntOrNull(preferenceRepeat != null ? preferenceRepeat : "0");
        player.setRepeatMode(repeat != null ? repeat.intValue() : 0);

        PlaybackListener eventListener = new PlaybackListener(this);
        // The listener is registered here, before any items are queued, so it receives every later
        // event and error.
        player.addListener(eventListener);

        Intent intent = new Intent(app, MainActivity.class);
        Intent flaggedIntent = intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The pending intent reopens MainActivity from the media session.
        PendingIntent activity = PendingIntent.getActivity(app, 0, flaggedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        MediaSession session = new MediaSession.Builder(app, player).setSessionActivity(activity).build();
        this.mediaSession = session;
        // Background loop, run in the app scope.
        BuildersKt.launch(app.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PollingLoop(this, null));
    }

    public static boolean isPlayableExtension(MItem item) {
        String container = item.container;
        if (container == null) {
            container = "";
        }
        String ext = container.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(ext, "toLowerCase(...)");
        String[] separators = {","};
        // Split the container list on the separator and check one entry against the known extensions.
        List parts = StringsKt.split(ext, separators, false, 0);
        // Only the first comma-separated entry counts, after trimming: a container of "MP3, flac"
        // becomes "mp3" and is playable, while "webm,mp3" yields "webm" and is not.
        String candidate = StringsKt.trim((String) CollectionsKt.first(parts)).toString();
        return PlaybackController.AUDIO_EXTENSIONS.contains(candidate);
    }

    public final MItem getCurrentItem() {
        MediaItem playingItem = this.player.getCurrentMediaItem();
        if (playingItem != null && playingItem.mediaId != null) {
            // Each entry's media id is the item id (see toMediaItem), so this lookup maps the
            // playing entry back to its library item; ids never queued through playItems give
            // null.
            return (MItem) this.items.get(playingItem.mediaId);
        }
        return null;
    }

    public final boolean hasMediaItems() {
        ExoPlayer player = this.player;
        player.getClass();
        return player.getCurrentTimeline().getWindowCount() > 0;
    }

    public final long getDurationMs() {
        long dur = player.getDuration();
        Long duration = Long.valueOf(dur);
        // The unset sentinel and any non-positive duration both count as unknown.
        if (dur == C.TIME_UNSET || dur <= 0) {
            duration = null;
        }
        if (duration != null) {
            return duration.longValue();
        }
        MItem current = getCurrentItem();
        // The fallback uses runTimeTicks at 10,000,000 ticks per second: 1,800,000,000 ticks is
        // 180 s, returned as 180000 ms. With no current item the result is 0.
        return (long) ((current != null ? current.runTimeTicks / 1E7 : 0.0d) * 1000);
    }

    public final boolean isFavorite(MItem item) {
        // Reads favourite status from the stored copy with the same id, not from the item passed
        // in, so an item that was never queued reports false.
        MItem merged = (MItem) items.get(item.itemId);
        return merged != null && merged.userData != null && merged.userData.isFavorite;
    }

    public final MediaItem toMediaItem(MItem item, boolean asMp3) {
        String mediaId = item.itemId;
        // getClass() throws NullPointerException for an item without an id.
        mediaId.getClass();
        MusicApiClient api = this.app.getApi();
        String id = item.itemId;
        Intrinsics.checkNotNullParameter(id, "id");
        // For id abc with asMp3 true, the URL is baseUrl + "/music/api/stream/abc?mode=mp3";
        // false gives mode=direct.
        String path = "stream/" + id + "?mode=" + (asMp3 ? "mp3" : "direct");
        Intrinsics.checkNotNullParameter(path, "path");
        String url = api.baseUrl + "/music/api/" + path;
        Uri uri = url == null ? null : Uri.parse(url);
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        metadataBuilder.setTitle(item.name);
        metadataBuilder.setArtist(item.getDisplayArtist());
        metadataBuilder.setAlbumTitle(item.album);
        String artId = item.getPrimaryImageItemId();
        metadataBuilder.setArtworkUri(artId != null ? Uri.parse(this.app.getApi().imageUrl(artId)) : null);
        MediaMetadata metadata = metadataBuilder.build();
        // The media id is the item id, which getCurrentItem and PlaybackListener rely on to find
        // the item again.
        return new MediaItem.Builder().setMediaId(mediaId).setUri(uri).setMediaMetadata(metadata).build();
    }

    public final void playItems(List<MItem> list, int startIndex, boolean shuffle) {
        JackApp app = this.app;
        Intrinsics.checkNotNullParameter(list, "list");
        List playable = new ArrayList();
        for (Object obj : list) {
            // Only items whose type equals "Audio" are queued; if there are none, the player and
            // errorMessage are left untouched.
            if (Intrinsics.areEqual(((MItem) obj).type, "Audio")) {
                playable.add(obj);
            }
        }
        if (playable.isEmpty()) {
            return;
        }
        // Remember the track list
        for (MItem playableTrack : (Iterable<MItem>) playable) {
            // Items with a repeated id overwrite earlier ones in the map, so the one later in the
            // list wins.
            this.items.put(playableTrack.itemId, playableTrack);
        }
        int index = startIndex;
        if (shuffle) {
            IntRange range = new IntRange(0, playable.size() - 1);
            Random random = Random.Default;
            // With shuffle, the start index is random over the whole filtered list and startIndex
            // is ignored.
            index = RangesKt.random(range, random);
        } else {
            // startIndex refers to a position in the original list; each non-audio item before it
            // is not queued, so it moves the start one place back in the filtered list.
            for (int i = 0; i < startIndex && i < list.size(); i++) {
                if (!Intrinsics.areEqual(list.get(i).type, "Audio")) index--;
            }
            index = RangesKt.coerceAtMost(index, CollectionsKt.getLastIndex(playable));
        }
        ExoPlayer player = this.player;
        player.setShuffleModeEnabled(shuffle);

        List mappedItems = new ArrayList(playable.size());
        for (MItem item : (Iterable<MItem>) playable) {
            // Items without a playable extension go straight to MP3 mode. The rest stream directly
            // and are retried as MP3 by PlaybackListener on error.
            mappedItems.add(toMediaItem(item, !isPlayableExtension(item)));
        }
        player.setMediaItems(mappedItems, index, 0L);
        player.prepare();
        player.play();

        // Clears any message left over from the previous queue once the new one has started.
        this.errorMessage = null;
        try {
            app.startService(new Intent(app, PlaybackService.class));
        } catch (Exception e) {
            // Failure to start the service is ignored.
        }
    }

    // --- Playback controls ---

    public final void skipPrevious() {
        ExoPlayer player = this.player;
        // Within the first 3000 ms, a previous entry is taken; later, or on the first entry, the
        // current one restarts. At 2500 ms it goes back, and at 10000 ms it rewinds to 0.
        if (player.getCurrentPosition() <= 3000L && player.hasPreviousMediaItem()) {
            player.seekToPreviousMediaItem();
        } else {
            player.getClass();
            player.seekTo(player.getCurrentMediaItemIndex(), 0L);
        }
    }

    public final void seekBy(long deltaMs) {
        long duration = getDurationMs();
        ExoPlayer player = this.player;
        // The bounds passed are 0 and one second before the end (0 for a track shorter than a
        // second), or Long.MAX_VALUE when the duration is 0 or unknown. For example, duration
        // 180000, position 179500 and delta 10000 give a target of 189500 with bounds 0 and 179000.
        long newPos = RangesKt.coerceIn(player.getCurrentPosition() + deltaMs, 0L, duration > 0 ? Math.max(0L, duration - 1000) : Long.MAX_VALUE);
        player.getClass();
        player.seekTo(player.getCurrentMediaItemIndex(), newPos);
    }

    public final void togglePlayPause() {
        ExoPlayer player = this.player;
        if (player.isPlaying()) {
            player.pause();
        } else {
            // Only state 1 calls prepare() before play(); in every other state play() is called
            // directly.
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            }
            player.play();
        }
    }
}
