/*
 * Helpers shared by screens: sort presets, a liked-songs entry, grid column math,
 * MItem-to-CardData mappers, a styled search field, opening and playing items, and reducing track
 * lists to album items. openItem routes by item type and calls playList for single tracks.
 * playList starts the app's player and then keeps home on the activity stack. Each mapper gives
 * its cards a distinct key prefix, which ItemAdapter hashes for item ids.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.theme.Fonts;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaItemUtilsKt {

    /**
     * Each label maps to SortBy and SortOrder parameters; Year, for example, sorts by
     * ProductionYear then SortName, descending.
     */
    public static final List<Pair<String, Pair<String, String>[]>> sortOptions = CollectionsKt.listOf(
        new Pair("A–Z", new Pair[]{new Pair("SortBy", "SortName"), new Pair("SortOrder", "Ascending")}),
        new Pair("Recently added", new Pair[]{new Pair("SortBy", "DateCreated"), new Pair("SortOrder", "Descending")}),
        new Pair("Artist", new Pair[]{new Pair("SortBy", "AlbumArtist,SortName"), new Pair("SortOrder", "Ascending")}),
        new Pair("Year", new Pair[]{new Pair("SortBy", "ProductionYear,SortName"), new Pair("SortOrder", "Descending")})
    );

    /**
     * Fixed item with id "liked", built once and shared by every caller.
     */
    public static final MItem likedSongs = new MItem(
        "liked",
        "Liked songs",
        "Liked",
        null,
        null,
        null,
        null,
        null,
        524280
    );

    /**
     * Fits 150dp columns with 18dp gaps into the width left after 108dp and 16dp margins; adding
     * one gap to the width allows for n columns needing only n - 1 gaps. At 1 pixel per dp and
     * 1920 pixels: (1796 + 18) / 168 = 10 columns, and never fewer than 1.
     */
    public static final int gridColumns(BaseScreen screen) {
        int available = screen.activity.getResources().getDisplayMetrics().widthPixels
            - ViewFactory.dp(108)
            - ViewFactory.dp(16);
        int gap = ViewFactory.dp(18);
        return Math.max(1, (available + gap) / (ViewFactory.dp(150) + gap));
    }

    /**
     * The "a" key prefix keeps album cards apart from song ("s") and row ("r") cards that wrap the
     * same itemId.
     */
    public static final CardData toAlbumItem(MItem item) {
        Intrinsics.checkNotNullParameter(item, "a");
        String key = "a" + item.itemId;
        String art = item.getPrimaryImageItemId();
        Integer year = item.productionYear;
        // The subtitle is built from albumArtist and the year as text, with " · " as separator; a
        // missing year is passed as null.
        String subtitle = CollectionsKt.joinToString(
            CollectionsKt.listOfNotNull(new String[]{item.albumArtist, year != null ? year.toString() : null}),
            " · ",
            "", "", -1, "...", null
        );
        String title = item.name;
        return new CardData(key, art, title, subtitle, false, 240);
    }

    public static final CardData toSongItem(MItem item) {
        Intrinsics.checkNotNullParameter(item, "t");
        String key = "s" + item.itemId;
        String art = item.getPrimaryImageItemId();
        String subtitle = item.getDisplayArtist();
        String title = item.name;
        return new CardData(key, art, title, subtitle, false, 240);
    }

    public static final CardData toRowItem(MItem item) {
        Intrinsics.checkNotNullParameter(item, "a");
        return new CardData("r" + item.itemId, item.getPrimaryImageItemId(), item.name, "", false, 240);
    }

    public static final EditText createSearchField(Context context, String hint) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        EditText text = new EditText(context);

        text.setHint(hint);
        text.setHintTextColor(-9544371);
        text.setTextColor(-594718);

        Typeface mono = Fonts.mono;
        if (mono == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        text.setTypeface(mono);
        // Unit 0 is pixels, so the size is converted from dp first.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewFactory.dpFloat(18));

        text.setSingleLine(true);
        text.setPadding(ViewFactory.dp(16), 0, ViewFactory.dp(16), 0);
        text.setGravity(Gravity.CENTER_VERTICAL);

        StateListDrawable drawable = new StateListDrawable();
        // The focused state must be added before the empty state set, because a StateListDrawable
        // uses the first entry that matches and an empty set matches every state.
        drawable.addState(
            new int[]{android.R.attr.state_focused},
            new RoundedBackgroundDrawable(
                ViewFactory.cornerRadius(),
                Color.BLACK,
                ViewFactory.dpFloat(2),
                -2527220,
                true
            )
        );
        drawable.addState(
            new int[0],
            new RoundedBackgroundDrawable(
                ViewFactory.cornerRadius(),
                ViewFactory.dpFloat(1),
                Color.BLACK,
                -11651560,
                16
            )
        );
        text.setBackground(drawable);

        // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard offers a search action.
        text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        return text;
    }

    public static final void openItem(BaseScreen screen, MItem item) {
        Intrinsics.checkNotNullParameter(screen, "<this>");
        Intrinsics.checkNotNullParameter(item, "i");

        // MusicArtist opens the artist view, Audio plays just this track, and every other type,
        // albums included, opens AlbumCard.
        String type = item.type;
        boolean isArtist = Intrinsics.areEqual(type, "MusicArtist");
        MainActivity activity = screen.activity;
        if (isArtist) {
            activity.pushScreen(new ArtistView(activity, item.itemId, item.name));
        } else if (Intrinsics.areEqual(type, "Audio")) {
            playList(screen, CollectionsKt.listOf(item), 0, false);
        } else {
            activity.pushScreen(new AlbumCard(activity, item));
        }
    }

    public static final void playList(BaseScreen screen, List list, int index, boolean shuffle) {
        Intrinsics.checkNotNullParameter(screen, "<this>");
        Intrinsics.checkNotNullParameter(list, "list");

        // Playback starts if at least one item is Audio; the whole list, index and shuffle flag go
        // to the player unchanged, so non-audio items stay in the list. An empty list or one with
        // no Audio item shows the message instead.
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (Intrinsics.areEqual(((MItem) iterator.next()).type, "Audio")) {
                    MainActivity activity = screen.activity;
                    activity.getApp().getMusic().playItems(list, index, shuffle);
                    activity.ensureHomeOnStack();
                    return;
                }
            }
        }
        screen.showMessage("Nothing to play here.", true);
    }

    /**
     * Turns tracks into album items: tracks without albumId are dropped, only the first track seen
     * for each albumId is kept, and each kept track becomes a MusicAlbum MItem. Two tracks from
     * album X and then one from Y give X and Y, in that order.
     */
    public static final ArrayList dedupeAlbums(List list) {
        ArrayList withAlbum = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((MItem) item).albumId != null) {
                withAlbum.add(item);
            }
        }

        HashSet seen = new HashSet<>();
        ArrayList unique = new ArrayList<>();
        for (Object entry : withAlbum) {
            // seen.add returns true if addition was successful (meaning it wasn't there before)
            String albumId = ((MItem) entry).albumId;
            if (seen.add(albumId)) {
                unique.add(entry);
            }
        }

        Iterable top = CollectionsKt.take(unique, 24);
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(top, 10));

        for (MItem track : (Iterable<MItem>) top) {
            String albumId = track.albumId;
            // albumId is never null here, because the first loop kept only items that have one.
            Intrinsics.checkNotNull(albumId);

            String albumName = track.album;
            if (albumName == null) albumName = "";

            String albumArtist = track.albumArtist;
            // Falls back to an empty name and to the track's display artist when the album fields
            // are missing.
            if (albumArtist == null) albumArtist = track.getDisplayArtist();

            String primaryTag = track.albumPrimaryImageTag;
            // The image map carries a Primary tag only when the track has one.
            Map map = primaryTag != null
                ? MapsKt.mapOf(new Pair("Primary", primaryTag))
                : MapsKt.emptyMap();

            result.add(new MItem(
                albumId,
                albumName,
                "MusicAlbum",
                null,
                albumArtist,
                null,
                track.productionYear,
                map,
                511960
            ));
        }
        return result;
    }
}
