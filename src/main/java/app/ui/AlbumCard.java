/*
 * Builds the detail screen for a music album or playlist. A fixed left column holds artwork, name,
 * two text lines and Play/Shuffle buttons, and a one-column track grid backed by a
 * MusicListAdapter sits beside it. The constructor builds the whole view tree and starts the
 * artwork request when the item has a primary image. onShow launches AlbumDetailsLoader and
 * AlbumPlayerWatcher in the screen's scope. onKeyDown joins the column and the grid with the left
 * and right keys, and Play is the initial focus.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.actions.ActionCallback;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.List;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;

import app.theme.Fonts;

import app.views.ViewFactory;

public final class AlbumCard extends BaseScreen {
    public final ImageView artwork;
    public final LinearLayout contentView;
    public final MItem item;
    public final LinearLayout playButton;
    public final LinearLayout shuffleButton;
    public final TextView subtitleView;
    /**
     * Starts as an empty list; onKeyDown reads it, so while it stays empty the right key never
     * moves focus into the track grid.
     */
    public List tracks;
    public final MusicListAdapter trackAdapter;
    public final VerticalGridView trackGrid;
    public final TextView bylineView;
    /**
     * Albums when the item type is exactly "MusicAlbum", Playlists for any other type; this is
     * what getNavItem returns.
     */
    public final PageType type;

    public AlbumCard(MainActivity act, MItem what) {
        super(act);
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(what, "what");
        this.item = what;
        this.type = Intrinsics.areEqual(what.type, "MusicAlbum") ? PageType.Albums : PageType.Playlists;
        this.tracks = EmptyList.INSTANCE;
        ImageView imageView = new ImageView(act);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.artwork = imageView;
        // The placeholder icon is chosen by the same type test and is added to the frame before
        // the artwork, so the full-size artwork view draws over it once an image arrives.
        ImageView placeholderIcon = ViewFactory.iconView(act, Intrinsics.areEqual(what.type, "MusicAlbum") ? Icons.album : Icons.playlist, -9750006, 120);
        TextView nameView = ViewFactory.headlineText(act, what.name, 34, 3, 12);
        Typeface typeface = Fonts.saira;
        // Reading the font before it has been assigned throws, so Fonts must be set up before any
        // AlbumCard is built.
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("saira");
            throw null;
        }
        TextView bylineText = ViewFactory.typedText(act, "", 17, typeface, -5399928, 2, 16);
        this.bylineView = bylineText;
        Typeface typeface2 = Fonts.mono;
        if (typeface2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        TextView subtitleText = ViewFactory.spacedLabel(0.02f, -9544371, 1, act, typeface2, "", 13);
        this.subtitleView = subtitleText;
        LinearLayout play = ViewFactory.labeledButton(act, "Play", Icons.play, true, false, 0, new PlayOrShuffleAction(this, 0), 24);
        this.playButton = play;
        LinearLayout shuffle = ViewFactory.labeledButton(act, "Shuffle", Icons.shuffle, false, false, 0, new PlayOrShuffleAction(this, 1), 28);
        this.shuffleButton = shuffle;
        this.trackAdapter = new MusicListAdapter(act.getApp(), new ActionCallback(7, this));
        VerticalGridView verticalGridView = new VerticalGridView(act, null);
        verticalGridView.setAdapter(this.trackAdapter);
        verticalGridView.setNumColumns(1);
        verticalGridView.setVerticalSpacing(ViewFactory.dp(4));
        // Window alignment mode 3 with a 35% offset keeps the focused track row placed about a
        // third of the way down the grid while scrolling.
        verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_BOTH_EDGE);
        verticalGridView.setWindowAlignmentOffsetPercent(35.0f);
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        // The 48dp bottom padding, with clipToPadding off, lets the last rows scroll up past the
        // bottom edge instead of stopping flush against it.
        verticalGridView.setPadding(ViewFactory.dp(8), ViewFactory.dp(8), ViewFactory.dp(8), ViewFactory.dp(48));
        this.trackGrid = verticalGridView;
        FrameLayout artFrame = new FrameLayout(act);
        artFrame.setBackground(new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), 0.0f, -14674163, 0, 28));
        artFrame.setForeground(new CornerMaskDrawable(ViewFactory.cornerRadius()));
        artFrame.addView(placeholderIcon, ViewFactory.frameParams(ViewFactory.dp(120), ViewFactory.dp(120), Gravity.CENTER, 0, 0, 0, 0, 120));
        artFrame.addView(imageView, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        artFrame.setLayoutParams(ViewFactory.linearParams(ViewFactory.dp(300), ViewFactory.dp(300), 0.0f, 0, 0, 0, 0, 252));
        nameView.setPadding(0, ViewFactory.dp(18), 0, ViewFactory.dp(4));
        subtitleText.setPadding(0, ViewFactory.dp(8), 0, 0);
        LinearLayout infoColumn = ViewFactory.verticalStack(act, artFrame, nameView, bylineText, subtitleText);
        infoColumn.setClipChildren(false);
        ViewGroup buttonRow = ViewFactory.horizontalRow(act, new View[]{play, shuffle}, ViewFactory.dp(12));
        buttonRow.setClipChildren(false);
        ViewFactory.addChild(infoColumn, buttonRow, ViewFactory.linearParams(0, 0, 0.0f, 0, ViewFactory.dp(20), 0, 0, 239));
        LinearLayout contentRow = new LinearLayout(act);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setClipChildren(false);
        contentRow.setPadding(0, ViewFactory.dp(12), 0, 0);
        // The left column has a fixed 320dp width, while the grid below gets width 0 with weight
        // 1.0 so it takes whatever horizontal space is left.
        ViewFactory.addChild(contentRow, infoColumn, ViewFactory.linearParams(ViewFactory.dp(320), ViewGroup.LayoutParams.MATCH_PARENT, 0.0f, 0, 0, ViewFactory.dp(36), 0, 220));
        View gridFrame = GridViews.wrapInClippedFrame(act, verticalGridView);
        ViewFactory.addChild(contentRow, gridFrame, ViewFactory.linearParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f, 0, 0, 0, 0, 248));
        this.contentView = contentRow;
        // No image request is made when the item has no primary image id; the placeholder icon
        // then stays visible.
        String primaryImageItemId = what.getPrimaryImageItemId();
        if (primaryImageItemId != null) {
            String imageUrl = act.getApp().getApi().imageUrl(primaryImageItemId);
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
            request.data(imageUrl);
            request.target(imageView);
            // The request is sized to the 300dp artwork frame, and a NowPlayingListener for this
            // screen is attached to it before it is enqueued.
            request.size(ViewFactory.dp(300), ViewFactory.dp(300));
            request.listener(new NowPlayingListener(this));
            imageLoader.enqueue(request.build());
        }
    }

    @Override // app.ui.BaseScreen
    public final View getInitialFocus() {
        return this.playButton;
    }

    @Override // app.ui.BaseScreen
    public final View getRootView() {
        return this.contentView;
    }

    @Override // app.ui.BaseScreen
    public final PageType getNavItem() {
        return this.type;
    }

    @Override // app.ui.BaseScreen
    public final boolean onKeyDown(KeyEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Only key-down events (action 0) are handled; key-ups always return false so they go on
        // to default handling.
        if (e.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Key 21 is DPAD_LEFT: from any row of the track grid it always returns focus to Play,
        // even if Shuffle is nearer.
        if (e.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && this.trackGrid.hasFocus()) {
            return this.playButton.requestFocus();
        }
        // Right from the buttons enters the track list, unless Play still has Shuffle to its right.
        if (e.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && !this.trackGrid.hasFocus() && !this.tracks.isEmpty() && (this.playButton.isFocused() || this.shuffleButton.isFocused())) {
            // With Shuffle focused this falls through to the grid. With Play focused it jumps only
            // on a first press (repeat count 0) and only when the rightward search (66 is
            // FOCUS_RIGHT) does not find Shuffle. Otherwise it returns false so normal navigation
            // moves to Shuffle; for example, holding right on Play gives a repeat count above 0
            // and so never skips Shuffle.
            if (!this.shuffleButton.isFocused() && (!this.playButton.isFocused() || e.getRepeatCount() != 0 || this.playButton.focusSearch(View.FOCUS_RIGHT) == this.shuffleButton)) {
                return false;
            }
            return this.trackGrid.requestFocus();
        }
        return false;
    }

    @Override // app.ui.BaseScreen
    public final void onShow() {
        // Runs on every show, so both coroutines are launched again each time the screen appears;
        // both are started in this screen's scope.
        AlbumDetailsLoader albumDetailsLoader = new AlbumDetailsLoader(this, null);
        ContextScope scope = this.scope;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, albumDetailsLoader);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumPlayerWatcher(this, null));
    }
}
