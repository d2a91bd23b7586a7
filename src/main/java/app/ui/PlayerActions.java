/*
 * Dispatches one playback action per kind to the host screen's PlaybackController, returning
 * Q1.w_2.a in every branch. Each instance is fixed to one kind, so a button can hold one instance
 * as its c2.a_2 callback. The branches cover play/pause, flipping a player flag, cycling and
 * saving the repeat mode, toggling favorite, starting random tracks, skipping back, and a default
 * step on the base player.
 */
package app.ui;

import app.playback.FavoriteUpdater;
import app.playback.PlaybackController;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.UserInfo;

import java.util.HashMap;

public final class PlayerActions implements c2.a_2 {
    public final int kind;
    public final NowPlayingScreen host;

    public PlayerActions(NowPlayingScreen host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                host.getPlayer().togglePlayPause();
                return Q1.w_2.a;
            case 1: {
                // The player's C flag is read and written back negated, so every call flips it.
                Q.z_2 exoPlayer = host.getPlayer().exoPlayer;
                exoPlayer.x1();
                exoPlayer.T(!exoPlayer.C);
                return Q1.w_2.a;
            }
            case 2: {
                PlaybackController player = host.getPlayer();
                Q.z_2 exoPlayer = player.exoPlayer;
                exoPlayer.x1();
                int mode = exoPlayer.B;
                // cycles the repeat mode 0 -> 2 -> 1 -> 0
                exoPlayer.c(mode != 0 ? mode != 2 ? 0 : 1 : 2);
                D1.o_2 settings = player.app.getSettings();
                exoPlayer.x1();
                // exoPlayer.B is read again after c() runs, so the saved value is the new mode.
                // For example, B=2 becomes 1 and "1" is stored under "repeat".
                settings.a0("repeat", String.valueOf(exoPlayer.B));
                return Q1.w_2.a;
            }
            case 3: {
                NowPlayingScreen screen = this.host;
                MItem item = screen.getPlayer().getCurrentItem();
                if (item != null) {
                    PlaybackController player = screen.getPlayer();
                    // The new value is the inverse of the current favorite state, so every call
                    // toggles it.
                    boolean favorite = !screen.getPlayer().isFavorite(item);
                    HashMap cache = player.itemCache;
                    UserInfo userData = item.UserData;
                    if (userData == null) {
                        // A missing UserData is treated as not favorite, zero plays and not
                        // played, so the copy below keeps play data when it exists.
                        userData = new UserInfo(false, 0, false);
                    }
                    UserInfo updated = new UserInfo(favorite, userData.PlayCount, userData.Played);
                    // cache a copy of the item carrying the new favorite flag
                    cache.put(item.Id, new MItem(item.Id, item.Name, item.Type, item.Album, item.AlbumId,
                            item.AlbumArtist, item.Artists, item.ArtistItems, item.AlbumArtists, item.IndexNumber,
                            item.ParentIndexNumber, item.RunTimeTicks, item.ProductionYear, item.ImageTags,
                            item.AlbumPrimaryImageTag, item.ParentId, item.ChildCount, updated, item.Container));
                    // The version counter is bumped only after the cache entry is replaced, so
                    // anything that reacts to the counter reads the updated item.
                    r2.h_2 version = player.cacheVersion;
                    version.h(((Number) version.g()).intValue() + 1);
                    // The favorite update runs as a coroutine on the app's scope, not the
                    // screen's, while the cache has already changed.
                    o2.x_2.n(player.app.scope, null, new FavoriteUpdater(player, item, favorite, null), 3);
                }
                return Q1.w_2.a;
            }
            case 4:
                // Started on the host screen's scope, unlike the favorite update.
                o2.x_2.n(host.scope, null, new RandomTracksPlayer(host, null), 3);
                return Q1.w_2.a;
            case 5:
                host.getPlayer().skipPrevious();
                return Q1.w_2.a;
            default: {
                D1.e_2 basePlayer = host.getPlayer().exoPlayer;
                // W() is called only when j0() returns true, otherwise the branch does nothing.
                if (basePlayer.j0()) {
                    basePlayer.W();
                }
                return Q1.w_2.a;
            }
        }

    }

}
