/*
 * Central playback state for the app. The constructor builds the player and the media session
 * once. A map from item id to library item lets player entries be traced back, and library items
 * are turned into media entries with stream URLs. playItems filters a list down to audio tracks,
 * queues them and starts playback. PlaybackListener shares errorMessage, errorCount and queuedIds
 * with this class to retry or report failures, and the control methods act on the current position
 * and duration of that single player.
 */
package app.playback;

import artwork.RowAdapter;

import callbacks.DefaultCallbacks;

import checks.NullChecks;

import collections.IterableSizes;
import collections.IterableWrapper;
import collections.ListAccess;
import collections.ListIndices;

import datasource.ApiClient;

import decoding.RangeRandom;

import extract.ExtractorSet;

import immutable.FrozenArrayList;
import immutable.FrozenList;
import immutable.FrozenListIterator;

import media.AudioSettings;
import media.ClippingBuilder;
import media.ClippingSettings;
import media.DrmBuilder;
import media.DrmSettings;
import media.LiveBuilder;
import media.LiveSettings;
import media.MediaEntry;
import media.MetadataBuilder;
import media.RequestInfo;
import media.SourceSettings;
import media.TrackMetadata;

import mediasource.SourceFactory;

import player.ConstantSupplier;
import player.PlaybackState;
import player.PlayerBuilder;

import random.RandomHolder;
import random.RandomProvider;

import ranges.IndexRange;

import sequences.RangeSequence;

import session.IntentChecks;
import session.PlayerSession;

import state.StateCell;

import strings.NumberParsing;
import strings.StringOps;

import tasks.LibraryScreen;

import util.DeviceInfo;
import util.StateChecks;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.talvorix.jackdin.tv.JackApp;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.MusicApiClient;
import com.talvorix.jackdin.tv.music.PlaybackService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Owns the player and its media session, builds media entries for library items, and
 * handles queue starts, seeking and play/pause.
 */
public final class PlaybackController {
    /**
     * Lowercase extensions accepted by isPlayableExtension; any other item is streamed in MP3 mode
     * from the start.
     */
    public static final Set AUDIO_EXTENSIONS = android.support.v4.media.session.b_2.I(new String[]{"mp3", "flac", "m4a", "mp4", "aac",
            "ogg", "oga", "opus", "wav"});

    public final PlayerSession mediaSession;
    public final PlaybackState player;
    public final JackApp app;

    public String nowPlayingTitle;

    // Message for the last terminal playback failure; cleared when a new item starts or a
    // queue is played.
    public String errorMessage;

    // Bumped on every player event and on every terminal playback failure.
    public final StateCell errorCount = new StateCell(0);
    /**
     * Maps item id to library item. playItems only adds to it, so entries from earlier queues stay
     * resolvable by getCurrentItem and isFavorite.
     */
    public final HashMap items = new HashMap();

    // Ids of items already retried as MP3, so each item is retried at most once.
    public final HashSet queuedIds = new HashSet();

    public PlaybackController(JackApp app) {
        NullChecks.checkParameter(app, "app");
        this.app = app;

        ApiClient apiClient = new ApiClient(app, new ApiClient(app.getApi().httpClient));
        PlayerBuilder exoBuilder = new PlayerBuilder(app);
        SourceFactory sourceFactory = new SourceFactory(apiClient, new ExtractorSet());
        // Every setter is guarded by checkState on built, so all configuration must happen before
        // built is set to true; a setting moved after that line would fail the check.
        StateChecks.checkState(!exoBuilder.built);
        exoBuilder.mediaSourceFactory = new ConstantSupplier(0, sourceFactory);
        AudioSettings audioSettings = new AudioSettings(2, 0, 1, 1, 0);
        StateChecks.checkState(!exoBuilder.built);
        exoBuilder.audioSettings = audioSettings;
        exoBuilder.handleAudioFocus = true;
        StateChecks.checkState(!exoBuilder.built);
        exoBuilder.handleNoisy = true;
        StateChecks.checkState(!exoBuilder.built);
        exoBuilder.wakeMode = 2;
        StateChecks.checkState(!exoBuilder.built);
        exoBuilder.built = true;
        PlaybackState player = new PlaybackState(exoBuilder);
        this.player = player;

        // Restore the saved repeat mode.
        String preferenceRepeat = ((SharedPreferences) app.getPrefs().store).getString("repeat", "0");
        // When toIntOrNull gives null, for example for a non-numeric saved value, repeat mode 0 is
        // used.
        Integer repeat = NumberParsing.toIntOrNull(preferenceRepeat != null ? preferenceRepeat : "0");
        player.setRepeatMode(repeat != null ? repeat.intValue() : 0);

        PlaybackListener eventListener = new PlaybackListener(this);
        // The listener is registered here, before any items are queued, so it receives every later
        // event and error.
        player.listeners.add(eventListener);

        Intent intentNew = new Intent(app, MainActivity.class);
        Intent flaggedIntent = intentNew.addFlags(536870912);
        // The pending intent reopens MainActivity from the media session.
        PendingIntent activity = PendingIntent.getActivity(app, 0, flaggedIntent, 201326592);
        DefaultCallbacks callbacks = new DefaultCallbacks(18);
        Bundle bundleEmpty = Bundle.EMPTY;
        FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
        FrozenArrayList emptyLayout = FrozenArrayList.EMPTY;
        if (DeviceInfo.sdkVersion >= 31) {
            // On SDK 31 and above, the code checks that the pending intent targets an activity
            // before handing it to the session.
            StateChecks.checkArgument(IntentChecks.isActivity(activity));
        }
        activity.getClass();
        ApiClient bitmapLoader = new ApiClient(6, new RowAdapter(app));
        PlayerSession sessionNew = new PlayerSession(app, player, activity, emptyLayout, callbacks, bundleEmpty, bundleEmpty, bitmapLoader);
        this.mediaSession = sessionNew;
        // Background loop, run in the app scope.
        LibraryScreen.launch(app.appScope, null, new PollingLoop(this, null), 3);
    }

    public static boolean isPlayableExtension(MItem item) {
        String container = item.container;
        if (container == null) {
            container = "";
        }
        String ext = container.toLowerCase(Locale.ROOT);
        NullChecks.checkExpression(ext, "toLowerCase(...)");
        String[] separators = {","};
        String separator = separators[0];
        List parts;
        // Split the container list on the separator and check one entry against the known extensions.
        if (separator.length() == 0) {
            RangeSequence ranges = StringOps.delimitedRanges(ext, separators, false, 0);
            IterableWrapper wrapped = new IterableWrapper(1, ranges);
            ArrayList pieces = new ArrayList(IterableSizes.sizeOrDefault(wrapped, 10));
            parts = pieces;
            for (Iterator iterator = ranges.iterator(); iterator.hasNext();) {
                IndexRange range = (IndexRange) iterator.next();
                pieces.add(StringOps.substring(ext, range));
            }
        } else {
            parts = StringOps.split(0, ext, separator, false);
        }
        // Only the first comma-separated entry counts, after trimming: a container of "MP3, flac"
        // becomes "mp3" and is playable, while "webm,mp3" yields "webm" and is not.
        String candidate = StringOps.trim((String) ListAccess.first(parts)).toString();
        return PlaybackController.AUDIO_EXTENSIONS.contains(candidate);
    }

    public final MItem getCurrentItem() {
        MediaEntry playingItem = this.player.currentEntry();
        if (playingItem != null && playingItem.mediaId != null) {
            // Each entry's media id is the item id (see toMediaItem), so this lookup maps the
            // playing entry back to its library item; ids never queued through playItems give
            // null.
            return (MItem) this.items.get(playingItem.mediaId);
        }
        return null;
    }

    public final boolean hasMediaItems() {
        PlaybackState pb = this.player;
        pb.getClass();
        return pb.timeline().itemCount() > 0;
    }

    public final long getDurationMs() {
        long dur = player.duration();
        Long duration = Long.valueOf(dur);
        // The unset sentinel and any non-positive duration both count as unknown.
        if (dur == -9223372036854775807L || dur <= 0) {
            duration = null;
        }
        Long durMs = duration;
        if (durMs != null) {
            return durMs.longValue();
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

    public final MediaEntry toMediaItem(MItem item, boolean toMp3But) {
        ClippingBuilder clippingBuilder = new ClippingBuilder();
        DrmBuilder drmBuilder = new DrmBuilder();
        List listEmptyList = Collections.emptyList();
        FrozenArrayList frozenEmpty = FrozenArrayList.EMPTY;
        LiveBuilder liveBuilder = new LiveBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        String mediaId = item.itemId;
        // getClass() throws NullPointerException for an item without an id.
        mediaId.getClass();
        MusicApiClient api = this.app.getApi();
        String id = item.itemId;
        NullChecks.checkParameter(id, "id");
        // For id abc with toMp3But true, the URL is baseUrl + "/music/api/stream/abc?mode=mp3";
        // false gives mode=direct.
        String path = "stream/" + id + "?mode=" + (toMp3But ? "mp3" : "direct");
        NullChecks.checkParameter(path, "path");
        String url = api.baseUrl + "/music/api/" + path;
        Uri uri = url == null ? null : Uri.parse(url);
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = item.name;
        metadataBuilder.artist = item.getDisplayArtist();
        metadataBuilder.albumTitle = item.album;
        String artId = item.getPrimaryImageItemId();
        metadataBuilder.artworkUri = artId != null ? Uri.parse(this.app.getApi().imageUrl(artId)) : null;
        TrackMetadata metadata = new TrackMetadata(metadataBuilder);
        SourceSettings sourceSettings = null;
        // The DRM builder is fresh, so the check passes and no DrmSettings are attached.
        StateChecks.checkState(drmBuilder.licenseUri == null || drmBuilder.schemeUuid != null);
        if (uri != null) {
            sourceSettings = new SourceSettings(uri, null, drmBuilder.schemeUuid != null ? new DrmSettings(drmBuilder) : null, null, listEmptyList, null, frozenEmpty, null, -9223372036854775807L);
        }
        // The media id is the item id, which getCurrentItem and PlaybackListener rely on to find
        // the item again.
        return new MediaEntry(mediaId, new ClippingSettings(clippingBuilder), sourceSettings, new LiveSettings(liveBuilder), metadata, requestInfo);
    }

    public final void playItems(List<MItem> list, int startIndex, boolean shuffle) {
        JackApp of = this.app;
        NullChecks.checkParameter(list, "list");
        List playable = new ArrayList();
        for (Object obj : list) {
            // Only items whose type equals "Audio" are queued; if there are none, the player and
            // errorMessage are left untouched.
            if (NullChecks.areEqual(((MItem) obj).type, "Audio")) {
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
            IndexRange range = new IndexRange(0, playable.size() - 1, 1);
            RandomProvider random = RandomHolder.defaultRandom;
            NullChecks.checkParameter(random, "random");
            try {
                // With shuffle, the start index is random over the whole filtered list and
                // startIndex is ignored. An IllegalArgumentException from the range is rethrown as
                // NoSuchElementException.
                index = RangeRandom.nextInRange(random, range);
            } catch (IllegalArgumentException e) {
                throw new NoSuchElementException(e.getMessage());
            }
        } else {
            // startIndex refers to a position in the original list but is applied to the filtered
            // list, so non-audio items before it shift which track starts.
            index = android.support.v4.media.session.b_2.m(startIndex, ListIndices.lastIndex(playable));
        }
        PlaybackState player = this.player;
        player.setShuffle(shuffle);

        List mappedItems = new ArrayList(IterableSizes.sizeOrDefault(playable, 10));
        for (MItem item : (Iterable<MItem>) playable) {
            // Items without a playable extension go straight to MP3 mode. The rest stream directly
            // and are retried as MP3 by PlaybackListener on error.
            mappedItems.add(toMediaItem(item, !isPlayableExtension(item)));
        }
        player.setItems(mappedItems, index, 0L);
        player.prepare();
        player.play();

        // Clears any message left over from the previous queue once the new one has started.
        this.errorMessage = null;
        try {
            of.startService(new Intent(of, PlaybackService.class));
        } catch (Exception e) {
            // Failure to start the service is ignored.
        }
    }

    // --- Playback controls ---

    public final void skipPrevious() {
        PlaybackState playerNew = this.player;
        // Within the first 3000 ms, a previous entry is taken; later, or on the first entry, the
        // current one restarts. At 2500 ms it goes back, and at 10000 ms it rewinds to 0.
        if (playerNew.position() <= 3000L && playerNew.hasPrevious()) {
            playerNew.skipToPrevious();
        } else {
            playerNew.getClass();
            playerNew.seekTo(playerNew.currentIndex(), 0L, false);
        }
    }

    public final void seekBy(long deltaMs) {
        long duration = getDurationMs();
        PlaybackState player = this.player;
        // The bounds passed are 0 and one second before the end, or Long.MAX_VALUE when the
        // duration is 0 or unknown. For example, duration 180000, position 179500 and delta 10000
        // give a target of 189500 with bounds 0 and 179000.
        long newPos = android.support.v4.media.session.b_2.n(player.position() + deltaMs, 0L, duration > 0 ? duration - 1000 : Long.MAX_VALUE);
        player.getClass();
        player.seekTo(player.currentIndex(), newPos, false);
    }

    public final void togglePlayPause() {
        PlaybackState player = this.player;
        if (player.isPlaying()) {
            player.pause();
        } else {
            // Only state 1 calls prepare() before play(); in every other state play() is called
            // directly.
            if (player.playbackState() == 1) {
                player.prepare();
            }
            player.play();
        }
    }
}
