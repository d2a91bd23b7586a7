/*
 * Runs one of three follow-up actions from a dialog, chosen by actionId when invoke() is called. The
 * three untyped fields change meaning with the action: for 0 and 1 they hold the screen, a JHave
 * and a JItem, and otherwise two strings and a callback, so a mismatch fails with a
 * ClassCastException. Every branch dismisses the dialog first and returns Unit.
 */
package app.ui;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.JHave;
import com.talvorix.jackdin.tv.data.JItem;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTask implements Function0 {
    public final int actionId;
    public final StyledDialog dialog;
    public final Object state;
    public final Object data;
    public final Object handler;

    public ActionTask(
            final StyledDialog dialog, Object state, Object data, Object handler, final int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
        this.state = state;
        this.data = data;
        this.handler = handler;
    }

    // 0: play the track, 1: open its album, otherwise: report a changed choice
    @Override
    public final Object invoke() {
        switch (this.actionId) {
        case 0:
            this.dialog.dismiss();
            // A null track becomes an empty string; the rest of the item comes from the JItem,
            // with its artist also given as a one-entry list.
            String track = ((JHave)this.data).track;
            String artist = ((JItem)this.handler).artist;
            List<MItem> items =
                CollectionsKt.listOf(new MItem(
                    track == null ? "" : track, ((JItem)this.handler).title, "Audio", ((JHave)this.data).album, artist,
                    CollectionsKt.listOf(artist), null, null, 524168));
            // The list holds only the new item, so playback starts at index 0 on that track.
            MediaItemUtilsKt.playList((DiscoverScreen)this.state, items, 0, false);
            return Unit.INSTANCE;
        case 1:
            this.dialog.dismiss();
            MainActivity activity = ((DiscoverScreen)this.state).activity;
            String albumId = ((JHave)this.data).album;
            String albumName = ((JItem)this.handler).album;
            // Uses the JItem's title as the album name when it has no album.
            if (albumName == null) {
                albumName = ((JItem)this.handler).title;
            }
            String albumArtist = ((JItem)this.handler).artist;
            AlbumCard albumCard = new AlbumCard(activity, new MItem(albumId, albumName, "MusicAlbum", null, albumArtist, null, null,
                MapsKt.mapOf(new Pair("Primary", "1")),
                516056));
            activity.showScreen(albumCard);
            return Unit.INSTANCE;
        default:
            this.dialog.dismiss();
            String chosen = (String)this.state;
            // The callback is invoked only when the strings in state and data differ.
            if (!Intrinsics.areEqual(chosen, (String)this.data)) {
                ((Function1)this.handler).invoke(chosen);
            }
            return Unit.INSTANCE;
        }
    }
}
