/*
 * Dispatches one playback action per kind to the host screen's PlaybackController, returning
 * Unit in every branch. Each instance is fixed to one kind, so a button can hold one instance
 * as its Function0 callback. The branches cover play/pause, flipping a player flag, cycling and
 * saving the repeat mode, toggling favorite, starting random tracks, skipping back, and a default
 * step on the base player.
 */
package app.ui;

import app.playback.FavoriteUpdater;
import app.playback.PlaybackController;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.UserInfo;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import prefs.AppPrefs;

public final class PlayerActions implements Function0 {
    public final int kind;
    public final NowPlayingScreen host;

    public PlayerActions(NowPlayingScreen host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                host.getPlayer().togglePlayPause();
                return Unit.INSTANCE;
            case 1: {
                // The shuffle flag is read and written back negated, so every call flips it.
                ExoPlayer exoPlayer = host.getPlayer().player;
                exoPlayer.setShuffleModeEnabled(!exoPlayer.getShuffleModeEnabled());
                return Unit.INSTANCE;
            }
            case 2: {
                PlaybackController player = host.getPlayer();
                ExoPlayer exoPlayer = player.player;
                int mode = exoPlayer.getRepeatMode();
                // cycles the repeat mode 0 -> 2 -> 1 -> 0
                exoPlayer.setRepeatMode(mode != Player.REPEAT_MODE_OFF ? mode != Player.REPEAT_MODE_ALL ? Player.REPEAT_MODE_OFF : Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_ALL);
                AppPrefs settings = player.app.getPrefs();
                // The repeat mode is read again after setRepeatMode, so the saved value is the new
                // mode. For example, 2 becomes 1 and "1" is stored under "repeat".
                settings.putString("repeat", String.valueOf(exoPlayer.getRepeatMode()));
                return Unit.INSTANCE;
            }
            case 3: {
                NowPlayingScreen screen = this.host;
                MItem item = screen.getPlayer().getCurrentItem();
                if (item != null) {
                    PlaybackController player = screen.getPlayer();
                    // The new value is the inverse of the current favorite state, so every call
                    // toggles it.
                    boolean favorite = !screen.getPlayer().isFavorite(item);
                    HashMap cache = player.items;
                    UserInfo userData = item.userData;
                    if (userData == null) {
                        // A missing UserData is treated as not favorite, zero plays and not
                        // played, so the copy below keeps play data when it exists.
                        userData = new UserInfo(false, 0, false);
                    }
                    UserInfo updated = new UserInfo(favorite, userData.playCount, userData.played);
                    // cache a copy of the item carrying the new favorite flag
                    cache.put(item.itemId, new MItem(item.itemId, item.name, item.type, item.album, item.albumId,
                            item.albumArtist, item.artists, item.artistItems, item.albumArtists, item.indexNumber,
                            item.parentIndexNumber, item.runTimeTicks, item.productionYear, item.imageTags,
                            item.albumPrimaryImageTag, item.container, item.childCount, updated, item.playlistItemId));
                    // The version counter is bumped only after the cache entry is replaced, so
                    // anything that reacts to the counter reads the updated item.
                    MutableStateFlow version = player.stateVersion;
                    version.setValue(((Number) version.getValue()).intValue() + 1);
                    // The favorite update runs as a coroutine on the app's scope, not the
                    // screen's, while the cache has already changed.
                    BuildersKt.launch(player.app.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FavoriteUpdater(player, item, favorite, null));
                }
                return Unit.INSTANCE;
            }
            case 4:
                // Started on the host screen's scope, unlike the favorite update.
                BuildersKt.launch(host.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RandomTracksPlayer(host, null));
                return Unit.INSTANCE;
            case 5:
                host.getPlayer().skipPrevious();
                return Unit.INSTANCE;
            default: {
                Player basePlayer = host.getPlayer().player;
                // Skips only when there is a next item, otherwise the branch does nothing.
                if (basePlayer.hasNextMediaItem()) {
                    basePlayer.seekToNextMediaItem();
                }
                return Unit.INSTANCE;
            }
        }

    }

}
