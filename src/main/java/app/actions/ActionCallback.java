/*
 * Item-click handler that gets a code and a screen. Code 6 jumps the player to the clicked
 * up-next entry of Now Playing, code 7 plays an album page's tracks from the clicked one, and the
 * other codes (4 on ArtistView, 5 on LibraryPage) open the clicked item.
 */
package app.actions;

import app.ui.AlbumCard;
import app.ui.BaseScreen;
import app.ui.MediaItemUtilsKt;
import app.ui.NowPlayingScreen;
import com.talvorix.jackdin.tv.data.MItem;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1 {
    public final int code;
    public final BaseScreen screen;

    public ActionCallback(int code, BaseScreen screen) {
        this.code = code;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object o) {
        MItem item = (MItem) o;
        switch (this.code) {
            case 6: {
                NowPlayingScreen playing = (NowPlayingScreen) this.screen;
                // queue holds Pair(timeline index, item) in the adapter's order.
                for (Object entry : playing.queue) {
                    Pair pair = (Pair) entry;
                    if (pair.getSecond() == item) {
                        playing.getPlayer().player.seekTo((Integer) pair.getFirst(), 0L);
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 7: {
                AlbumCard card = (AlbumCard) this.screen;
                MediaItemUtilsKt.playList(card, card.tracks, card.tracks.indexOf(item), false);
                return Unit.INSTANCE;
            }
            default:
                MediaItemUtilsKt.openItem(this.screen, item);
                return Unit.INSTANCE;
        }
    }
}
