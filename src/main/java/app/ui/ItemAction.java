/*
 * Runs a single-argument call on a receiver fixed at construction, and the integer kind picks what
 * the call does. Kinds 0 and 3 to 10 take a path string and return the MusicApiClient's art result
 * for it. Kind 1 turns a JItem into a CardData for a library grid. Kind 2 handles a JItem on a
 * DiscoverScreen: it either pushes an album screen or builds and shows a details dialog. Any other
 * kind forwards a Throwable. Both the argument and the receiver are cast without checks, so the
 * caller must pair each kind with matching types.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.JHave;
import com.talvorix.jackdin.tv.data.JItem;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.Me;
import com.talvorix.jackdin.tv.data.MusicApiClient;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.theme.Fonts;
import app.views.ViewFactory;

import java.util.Iterator;
import java.util.Locale;

/** Bound function reference; {@code kind} selects which target it invokes. */
public final class ItemAction extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixed at construction. Values 0 and 3 through 10 select the art lookup, 1 and 2 select the
     * DiscoverScreen handlers, and any other value falls into the Throwable branch.
     */
    public final int kind;

    public ItemAction(int arity, Object obj, Class owner, String name, String signature, int flags, int kind) {
        // Only kind is stored here; every other argument goes to the superclass constructor.
        super(arity, obj, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Returned by kind 2 and by the default branch, since neither has a computed result of its
        // own.
        Unit unit = Unit.INSTANCE;
        // Cast per kind with no check, so a receiver of the wrong type makes that branch throw
        // ClassCastException.
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                // Kinds 0 and 3 through 10 all return the receiver's art result for the path
                // unchanged; they differ only in the number each caller passes.
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 1: {
                JItem jItem = (JItem) obj;
                Intrinsics.checkNotNullParameter(jItem, "p0");
                ((DiscoverScreen) receiver).getClass();
                // The card key puts d in front of the id, so id 42 gives "d42".
                String key = "d" + jItem.id;
                String coverUrl = jItem.cover;
                // An empty cover is replaced with null, so the card gets no image URL instead of
                // an empty one.
                if (coverUrl.length() == 0) {
                    coverUrl = null;
                }
                // Rank 3 gives "#3". An empty artist is replaced with null before both values go
                // to the combining call with the " · " separator.
                String rank = "#" + jItem.rank;
                String artist = jItem.artist;
                if (artist.length() == 0) {
                    artist = null;
                }
                String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{rank, artist}), " · ", "", "", -1, "...", null);
                // An item counts as owned when it has a JHave entry; kind 2 uses the same test to
                // decide whether to open the album directly.
                boolean owned = jItem.have != null;
                String title = jItem.title;
                return new CardData(key, coverUrl, title, subtitle, owned, 208);
            }
            case 2: {
                JItem jItem = (JItem) obj;
                Intrinsics.checkNotNullParameter(jItem, "p0");
                DiscoverScreen discoverScreen = (DiscoverScreen) receiver;
                String mediaType = discoverScreen.kind;
                // Only a mediaType of exactly "song" counts as a song; every other type takes the
                // album path.
                boolean isSong = Intrinsics.areEqual(mediaType, "song");
                JHave jHave = jItem.have;
                MainActivity activity = discoverScreen.activity;
                // Songs and entries not in the library open a details dialog; owned albums open directly.
                if (jHave == null || isSong) {
                    // The dialog title is "song" or "album", following isSong.
                    StyledDialog styledDialog = new StyledDialog(activity, isSong ? "song" : "album", 760);
                    LinearLayout headerRow = ViewFactory.horizontalRow(activity, new View[0], 0);
                    headerRow.setGravity(Gravity.TOP);
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String coverUrl = jItem.cover;
                    // Cover loading is skipped when the cover is empty, which leaves the 200 dp
                    // image view blank. Otherwise a request carrying the cover URL and this image
                    // view is built and passed to imageLoader.
                    if (coverUrl.length() > 0) {
                        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                        Context context = imageView.getContext();
                        ImageRequest.Builder request = new ImageRequest.Builder(context);
                        request.data(coverUrl);
                        request.target(imageView);
                        imageLoader.enqueue(request.build());
                    }
                    ViewFactory.addChild(headerRow, imageView, ViewFactory.linearParams(ViewFactory.dp(200), ViewFactory.dp(200), 0.0f, 0, 0, ViewFactory.dp(22), 0, 220));
                    Integer titleSize = 24;
                    Typeface titleFont = Fonts.sairaSemi;
                    if (titleFont == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
                        throw null;
                    }
                    TextView titleView = ViewFactory.typedText(discoverScreen.activity, jItem.title, titleSize, titleFont, -594718, 3, 16);
                    String album = jItem.album;
                    // The album is kept only for songs whose album is non-null and non-empty; in
                    // every other case it is nulled before the byline is built.
                    if (isSong == false || album == null || album.length() <= 0) {
                        album = null;
                    }
                    String byline = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{jItem.artist, album}), " · ", "", "", -1, "...", null);
                    Integer bylineSize = 17;
                    Typeface bylineFont = Fonts.saira;
                    if (bylineFont == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saira");
                        throw null;
                    }
                    TextView bylineView = ViewFactory.typedText(discoverScreen.activity, byline, bylineSize, bylineFont, -5399928, 2, 16);
                    bylineView.setPadding(0, ViewFactory.dp(4), 0, ViewFactory.dp(10));
                    String chartId = discoverScreen.by;
                    // A linear search for the first chart label whose key equals the screen's id.
                    // With no match the name falls back to empty, so rank 3 gives "#3 " with a
                    // trailing space.
                    Iterator it = ChartRegions.chartLabels.iterator();
                    Object match;
                    while (true) {
                        if (it.hasNext()) {
                            match = it.next();
                            if (Intrinsics.areEqual(((Pair) match).getFirst(), chartId)) {
                                break;
                            }
                        } else {
                            match = null;
                            break;
                        }
                    }
                    Pair chartLabel = (Pair) match;
                    String chartName = chartLabel != null ? (String) chartLabel.getSecond() : null;
                    if (chartName == null) {
                        chartName = "";
                    }
                    // Locale.ROOT makes the lowercasing independent of the device language.
                    String lowerName = chartName.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
                    String rankText = "#" + jItem.rank + " " + lowerName;
                    String genres = CollectionsKt.joinToString(jItem.genres, ", ", "", "", -1, "...", null);
                    if (genres.length() == 0) {
                        genres = null;
                    }
                    String date = jItem.date;
                    if (date.length() <= 0) {
                        date = null;
                    }
                    // The details combine the rank text, the genres (null when the genres text
                    // comes out empty) and "out " in front of a non-empty date.
                    String details = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{rankText, genres, date != null ? "out ".concat(date) : null}), " · ", "", "", -1, "...", null);
                    Typeface monoFont = Fonts.mono;
                    if (monoFont == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mono");
                        throw null;
                    }
                    ViewFactory.addChild(headerRow, ViewFactory.verticalStack(activity, titleView, bylineView, ViewFactory.spacedLabel(0.0f, -30177, 3, discoverScreen.activity, monoFont, details, 13)), ViewFactory.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, 0, 0, 0, 0, 248));
                    ViewFactory.addChild(styledDialog.content, headerRow, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f, 0, 0, 0, ViewFactory.dp(18), 188));
                    LinearLayout buttonRow = ViewFactory.horizontalRow(activity, new View[0], 0);
                    buttonRow.setClipChildren(false);
                    View firstButton = null;
                    // Play and Album buttons exist only for owned items, and Play becomes the
                    // preferred focus target.
                    if (jHave != null) {
                        View playButton = ViewFactory.labeledButton(discoverScreen.activity, "Play", Icons.play, true, false, 0, new ActionTask(styledDialog, discoverScreen, jHave, jItem, 0), 24);
                        ViewFactory.addChild(buttonRow, playButton, ViewFactory.linearParams(0, 0, 0.0f, 0, 0, ViewFactory.dp(12), 0, 223));
                        ViewFactory.addChild(buttonRow, ViewFactory.labeledButton(discoverScreen.activity, "Album", Icons.album, false, false, 0, new ActionTask(styledDialog, discoverScreen, jHave, jItem, 1), 28), ViewFactory.linearParams(0, 0, 0.0f, 0, 0, ViewFactory.dp(12), 0, 223));
                        firstButton = playButton;
                    }
                    Me me = activity.getApp().profile;
                    // Only owner users get the Get button, whose label depends on ownership. It
                    // receives the same true flag as Play only when no Play button comes before
                    // it.
                    if (me != null && me.owner) {
                        String getLabel = jHave != null ? "Get another copy" : "Get";
                        View getButton = ViewFactory.labeledButton(discoverScreen.activity, getLabel, Icons.download, firstButton == null, false, 0, new DialogGetAction(styledDialog, discoverScreen, jItem, isSong), 24);
                        ViewFactory.addChild(buttonRow, getButton, ViewFactory.linearParams(0, 0, 0.0f, 0, 0, ViewFactory.dp(12), 0, 223));
                        if (firstButton == null) {
                            firstButton = getButton;
                        }
                    }
                    // Close is always added last, so it becomes the focus fallback when there is
                    // neither a Play nor a Get button.
                    View closeButton = ViewFactory.labeledButton(discoverScreen.activity, "Close", null, false, false, 0, new DismissAction(styledDialog, 0), 30);
                    ViewFactory.addChild(buttonRow, closeButton);
                    // The note appears exactly when the dialog has no Play or Get button: the item
                    // is not owned and the user is absent or not an owner.
                    if (jHave == null) {
                        Me currentUser = activity.getApp().profile;
                        if (currentUser == null || !currentUser.owner) {
                            Integer noteSize = 13;
                            Typeface noteFont = Fonts.mono;
                            if (noteFont == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mono");
                                throw null;
                            }
                            ViewFactory.addChild(styledDialog.content, ViewFactory.spacedLabel(0.0f, -5399928, 1, discoverScreen.activity, noteFont, "Not in the library yet.", noteSize), ViewFactory.linearParams(0, 0, 0.0f, 0, 0, 0, ViewFactory.dp(12), 191));
                        }
                    }
                    // The button row is added after the optional note, so the note sits between
                    // the header and the buttons.
                    ViewFactory.addChild(styledDialog.content, buttonRow);
                    // After the dialog is shown, focus goes to the first action button, or to
                    // Close when there is no action button.
                    styledDialog.show();
                    (firstButton == null ? closeButton : firstButton).requestFocus();
                } else {
                    String albumId = jHave.album;
                    String title = jItem.title;
                    // An owned non-song item opens an AlbumCard of type "MusicAlbum", built from
                    // the owned entry's album id plus the chart item's title and artist.
                    activity.pushScreen(new AlbumCard(activity, new MItem(albumId, title, "MusicAlbum", null, jItem.artist, null, null, MapsKt.mapOf(new Pair("Primary", "1")), 516056)));
                }
                return unit;
            }
            case 3: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 4: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 5: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 6: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 7: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 8: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 9: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            case 10: {
                String path = (String) obj;
                Intrinsics.checkNotNullParameter(path, "p0");
                return ((MusicApiClient) receiver).imageUrl(path);
            }
            default: {
                // Any other kind treats its argument as a Throwable, passes it to the receiver's
                // method and returns unit.
                Throwable error = (Throwable) obj;
                ((ErrorReceiver) receiver).onError(error);
                return unit;
            }
        }
    }
}
