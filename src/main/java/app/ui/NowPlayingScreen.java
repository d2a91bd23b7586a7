/*
 * Builds and drives the now-playing page. The constructor lays out the artwork, track text, a
 * focusable progress bar, the transport buttons and an up-next list, and stacks an empty-state
 * panel in the same root frame. refreshUi reads the shared PlaybackController and pushes its state
 * into those views: it switches between content and empty state, reloads artwork only when the
 * image id changes, and rebuilds the up-next list from the player timeline. updateProgress turns
 * the position and the buffered position into fractions of the duration for the bar and the time
 * labels. onShow runs both methods once and then starts two coroutines; onKeyDown lets the focused
 * progress bar seek and toggle playback.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import app.actions.ActionCallback;
import app.playback.PlaybackController;
import app.theme.Fonts;
import app.format.Formatter;
import app.views.LayoutFactory;
import app.views.ViewFactory;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NowPlayingScreen extends BaseScreen {
    /**
     * getNavItem returns this as the screen's navigation entry.
     */
    public final PageType section = PageType.Playing;
    public final MusicListAdapter queueAdapter;
    public final LinearLayout contentLayout;
    public final LinearLayout emptyState;
    public final FrameLayout favoriteButton;
    public final TextView artistText;
    public final ImageView artwork;
    public final TextView durationText;
    public final TextView positionText;
    public final FrameLayout shuffleButton;
    public final TextView statusText;
    public final FrameLayout repeatButton;
    public final FrameLayout playPauseButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final FrameLayout rootView;
    public final FrameLayout progressFrame;
    public final ProgressBarView progressBar;

    /**
     * Up-next entries as Pair(timeline index, MItem), rebuilt by refreshUi. The adapter holds the
     * same items in the same order, so adapter position i matches entry i here.
     */
    public List queue;
    /**
     * Holds the image item id (not a URL) last applied to the artwork view. It starts as "-" so
     * the first refreshUi always differs from the current id, null included, and either loads art
     * or clears the view.
     */
    public String lastArtworkId;

    public NowPlayingScreen(MainActivity mainActivity) {
        super(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        this.artwork = new ImageView(mainActivity);
        this.artwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView placeholderIcon = ViewFactory.iconView(mainActivity, Icons.album, -9750006, 150);
        TextView nowPlayingLabel = ViewFactory.spacedLabel(0.16f, -30177, 1, mainActivity, Fonts.getMonoBold(), "NOW PLAYING", 13);
        this.titleText = ViewFactory.headlineText(mainActivity, "", 46, 2, 12);
        this.artistText = ViewFactory.typedText(mainActivity, "", 22, Fonts.getSairaMedium(), -594718, 0, 48);
        this.subtitleText = ViewFactory.spacedLabel(0.02f, -5399928, 1, mainActivity, Fonts.getMono(), "", 14);
        this.statusText = ViewFactory.spacedLabel(0.02f, -50340, 2, mainActivity, Fonts.getMono(), "", 13);
        ProgressBarView progressView = new ProgressBarView(mainActivity, false, 6);
        this.progressBar = progressView;
        FrameLayout barFrame = new FrameLayout(mainActivity);
        barFrame.setPadding(ViewFactory.dp(4), ViewFactory.dp(8), ViewFactory.dp(4), ViewFactory.dp(8));
        // Focus outline for the progress bar. StateListDrawable picks the first state set that
        // matches, so the focused entry must come before the catch-all empty set; otherwise the
        // transparent drawable would always win.
        StateListDrawable stateListDrawable = new StateListDrawable();
        final float strokeWidth = ViewFactory.dpFloat(2);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), 0, strokeWidth, -2527220, true));
        stateListDrawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        barFrame.setBackground(stateListDrawable);
        barFrame.addView(progressView, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(10), Gravity.CENTER_VERTICAL, 0, 0, 0, 0, 120));
        // Focusability lets D-pad focus land on the progress bar, and onKeyDown seeks only while
        // this frame holds focus.
        barFrame.setFocusable(true);
        this.progressFrame = barFrame;
        this.positionText = ViewFactory.spacedLabel(0.0f, -594718, 1, mainActivity, Fonts.getMonoMedium(), "0:00", 14);
        this.durationText = ViewFactory.spacedLabel(0.0f, -5399928, 1, mainActivity, Fonts.getMono(), "0:00", 14);
        // Each PlayerActions gets this screen and a distinct id (0 to 6 across the constructor).
        // Play/pause starts with the pause icon until refreshUi retints the stateful buttons.
        this.playPauseButton = LayoutFactory.iconButton(mainActivity, Icons.pause, true, new PlayerActions(this, 0));
        this.shuffleButton = LayoutFactory.iconButton(mainActivity, Icons.shuffle, false, new PlayerActions(this, 1));
        this.repeatButton = LayoutFactory.iconButton(mainActivity, Icons.repeat, false, new PlayerActions(this, 2));
        this.favoriteButton = LayoutFactory.iconButton(mainActivity, Icons.favorite, false, new PlayerActions(this, 3));
        this.queueAdapter = new MusicListAdapter(mainActivity.getApp(), new ActionCallback(6, this));
        // Stays empty until the first refreshUi walks the timeline.
        this.queue = EmptyList.INSTANCE;
        VerticalGridView verticalGridView = new VerticalGridView(mainActivity, null);
        verticalGridView.setAdapter(this.queueAdapter);
        // A one-column grid works as a vertical list. With clipping off, rows may draw outside the
        // grid's bounds and padding.
        verticalGridView.setNumColumns(1);
        verticalGridView.setVerticalSpacing(ViewFactory.dp(4));
        verticalGridView.setClipChildren(false);
        verticalGridView.setClipToPadding(false);
        verticalGridView.setPadding(ViewFactory.dp(4), ViewFactory.dp(4), ViewFactory.dp(4), ViewFactory.dp(24));
        TextView emptyTitle = ViewFactory.headlineText(mainActivity, "Nothing playing", 40, 0, 28);
        TextView emptyBody = ViewFactory.newStatusText(mainActivity, "Pick an album, a playlist or a song, or shuffle everything.", false);
        final PlayerActions playerActions = new PlayerActions(this, 4);
        IconData shuffleIcon = Icons.shuffle;
        // The empty-state column holds a title, a body line and the Shuffle everything button.
        // getInitialFocus relies on that button being the third child.
        LinearLayout emptyColumn = ViewFactory.verticalStack(mainActivity, emptyTitle, emptyBody, ViewFactory.labeledButton(mainActivity, "Shuffle everything", shuffleIcon, true, false, 0, playerActions, 24));
        emptyColumn.setGravity(Gravity.CENTER);
        emptyColumn.setClipChildren(false);
        this.emptyState = emptyColumn;
        this.lastArtworkId = "-";
        FrameLayout artFrame = new FrameLayout(mainActivity);
        artFrame.setBackground(new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), 0.0f, -14674163, 0, 28));
        artFrame.setForeground(new CornerMaskDrawable(ViewFactory.cornerRadius()));
        // The placeholder icon is added first and the artwork second, so the artwork draws on top.
        // The icon shows through only while the artwork view has no drawable.
        artFrame.addView(placeholderIcon, ViewFactory.frameParams(ViewFactory.dp(150), ViewFactory.dp(150), Gravity.CENTER, 0, 0, 0, 0, 120));
        artFrame.addView(this.artwork, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // Button order is shuffle, previous, play/pause, next, repeat, favorite. Previous and next
        // are not kept in fields because refreshUi never retints them.
        ViewGroup buttonRow = ViewFactory.horizontalRow(mainActivity, new View[]{this.shuffleButton, LayoutFactory.iconButton(mainActivity, Icons.skipPrevious, false, new PlayerActions(this, 5)), this.playPauseButton, LayoutFactory.iconButton(mainActivity, Icons.skipNext, false, new PlayerActions(this, 6)), this.repeatButton, this.favoriteButton}, ViewFactory.dp(14));
        buttonRow.setClipChildren(false);
        this.titleText.setPadding(0, ViewFactory.dp(6), 0, ViewFactory.dp(6));
        this.subtitleText.setPadding(0, ViewFactory.dp(6), 0, 0);
        this.statusText.setPadding(0, ViewFactory.dp(8), 0, 0);
        LinearLayout infoColumn = ViewFactory.verticalStack(mainActivity, nowPlayingLabel, this.titleText, this.artistText, this.subtitleText, this.statusText);
        infoColumn.setClipChildren(false);
        ViewFactory.addChild(infoColumn, this.progressFrame, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(30), 0.0f, 0, ViewFactory.dp(22), 0, 0, 236));
        final LinearLayout timesRow = new LinearLayout(mainActivity);
        timesRow.setOrientation(LinearLayout.HORIZONTAL);
        ViewFactory.addChild(timesRow, this.positionText, ViewFactory.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f, 0, 0, 0, 0, 248));
        ViewFactory.addChild(timesRow, this.durationText);
        ViewFactory.addChild(infoColumn, timesRow, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f, ViewFactory.dp(4), ViewFactory.dp(4), ViewFactory.dp(4), 0, 196));
        ViewFactory.addChild(infoColumn, buttonRow, ViewFactory.linearParams(0, 0, 0.0f, 0, ViewFactory.dp(22), 0, 0, 239));
        ViewFactory.addChild(infoColumn, ViewFactory.spacedLabel(0.14f, -30177, 1, mainActivity, Fonts.getMonoBold(), "UP NEXT", 12), ViewFactory.linearParams(0, 0, 0.0f, 0, ViewFactory.dp(26), 0, ViewFactory.dp(8), 175));
        ViewFactory.addChild(infoColumn, GridViews.wrapInClippedFrame(mainActivity, verticalGridView), ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f, 0, 0, 0, 0, 248));
        LinearLayout contentRow = new LinearLayout(mainActivity);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setClipChildren(false);
        contentRow.setPadding(0, ViewFactory.dp(8), 0, 0);
        // The artwork frame is a fixed 420 dp square, the same size refreshUi asks Coil to load.
        ViewFactory.addChild(contentRow, artFrame, ViewFactory.linearParams(ViewFactory.dp(420), ViewFactory.dp(420), 0.0f, 0, 0, ViewFactory.dp(44), 0, 220));
        ViewFactory.addChild(contentRow, infoColumn, ViewFactory.linearParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f, 0, 0, 0, 0, 248));
        this.contentLayout = contentRow;
        FrameLayout pageFrame = new FrameLayout(mainActivity);
        pageFrame.setClipChildren(false);
        LinearLayout pageColumn = ViewFactory.verticalStack(mainActivity, ViewFactory.sectionHeader(mainActivity, "06 // playing", "Now playing", null));
        pageColumn.setClipChildren(false);
        ViewFactory.addChild(pageColumn, this.contentLayout, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f, 0, 0, 0, 0, 248));
        pageFrame.addView(pageColumn, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // emptyState is added after the content column, so it draws above it. refreshUi sets both
        // visibilities so that only one is shown.
        pageFrame.addView(this.emptyState, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        this.rootView = pageFrame;
    }

    @Override
    public PageType getNavItem() {
        return this.section;
    }

    @Override
    public View getInitialFocus() {
        // With items queued, focus starts on play/pause; otherwise it starts on the empty state's
        // third child, the shuffle button.
        return getPlayer().hasMediaItems() ? this.playPauseButton : this.emptyState.getChildAt(2);
    }

    @Override
    public View getRootView() {
        return this.rootView;
    }

    @Override
    public void onShow() {
        refreshUi();
        updateProgress();
        // Both coroutines run on the screen scope, which uses the main dispatcher under a
        // SupervisorJob, so one failing does not cancel the other.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NowPlayingWatcher(this, null));
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PeriodicRefresher(this, null));
    }

    public final void refreshUi() {
        PlaybackController player = getPlayer();
        boolean hasMediaItems = player.hasMediaItems();
        MItem currentItem = player.getCurrentItem();
        // Content shows only when the player has items and a current item resolves; any other case
        // shows the empty state.
        boolean showContent = hasMediaItems && currentItem != null;
        this.emptyState.setVisibility(showContent ? View.GONE : View.VISIBLE);
        this.contentLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
        // With no current item, only visibility changes and every other view keeps its previous
        // values.
        if (currentItem == null) {
            return;
        }
        this.titleText.setText(currentItem.name);
        this.artistText.setText(currentItem.getDisplayArtist());
        // Nulls are dropped before joining. For example, album "Blue" with year 1971 gives "Blue ·
        // 1971", a null album gives "1971", and both null gives "".
        this.subtitleText.setText(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{currentItem.album, currentItem.productionYear != null ? currentItem.productionYear.toString() : null}), " · ", "", "", -1, "...", null));
        PlaybackController player2 = getPlayer();
        this.statusText.setText(player2.errorMessage != null ? player2.errorMessage : "");
        // The status line is hidden (GONE) whenever the controller has no error message.
        this.statusText.setVisibility(getPlayer().errorMessage != null ? View.VISIBLE : View.GONE);
        String primaryImageItemId = currentItem.getPrimaryImageItemId();
        // Comparing against the last id means repeated refreshUi calls for the same track never
        // re-request the image.
        if (!Intrinsics.areEqual(primaryImageItemId, this.lastArtworkId)) {
            this.lastArtworkId = primaryImageItemId;
            ImageView imageView = this.artwork;
            if (primaryImageItemId != null) {
                String imageUrl = this.activity.getApp().getApi().imageUrl(primaryImageItemId);
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                builder.data(imageUrl);
                builder.target(imageView);
                builder.size(ViewFactory.dp(420), ViewFactory.dp(420));
                builder.listener(new PlayerStateListener(this));
                imageLoader.enqueue(builder.build());
            } else {
                // A null id clears the previous track's art so the placeholder icon shows again.
                imageView.setImageDrawable(null);
            }
        }
        PlaybackController player3 = getPlayer();
        // Playing, or set to play while buffering (state 2), shows pause. This keeps the icon from
        // flipping to play during buffering.
        LayoutFactory.tintIcon(this.playPauseButton, (player3.player.isPlaying() || (player3.player.getPlayWhenReady() && player3.player.getPlaybackState() == Player.STATE_BUFFERING)) ? Icons.pause : Icons.play, -14020096);
        PlaybackController player4 = getPlayer();
        LayoutFactory.tintIcon(this.shuffleButton, Icons.shuffle, player4.player.getShuffleModeEnabled() ? -30177 : -9544371);
        PlaybackController player5 = getPlayer();
        // REPEAT_MODE_ONE (1) swaps in the repeat-one icon, and any mode other than off (0) gets
        // the highlight tint.
        LayoutFactory.tintIcon(this.repeatButton, player5.player.getRepeatMode() == Player.REPEAT_MODE_ONE ? Icons.repeatOne : Icons.repeat, player5.player.getRepeatMode() != Player.REPEAT_MODE_OFF ? -30177 : -9544371);
        PlaybackController player6 = getPlayer();
        // A favorite shows the filled icon in the highlight tint.
        LayoutFactory.tintIcon(this.favoriteButton, player6.isFavorite(currentItem) ? Icons.favoriteFilled : Icons.favorite, player6.isFavorite(currentItem) ? -30177 : -594718);
        PlaybackController player7 = getPlayer();
        ArrayList upcomingItems = new ArrayList();
        ExoPlayer exoPlayer = player7.player;
        Timeline timeline = exoPlayer.getCurrentTimeline();
        if (!timeline.isEmpty()) {
            int index = exoPlayer.getCurrentMediaItemIndex();
            // Walk at most 8 entries ahead; repeat-one is treated as off so the walk advances past the current item
            while (upcomingItems.size() < 8) {
                int repeatMode = exoPlayer.getRepeatMode() == Player.REPEAT_MODE_ONE ? Player.REPEAT_MODE_OFF : exoPlayer.getRepeatMode();
                index = timeline.getNextWindowIndex(index, repeatMode, exoPlayer.getShuffleModeEnabled());
                // -1 means the timeline has no next window. Returning to the current index means
                // repeat-all has wrapped. For example, with 5 items, current index 3 and repeat
                // all, the walk visits 4, 0, 1, 2 and then stops at 3; with repeat off it visits 4
                // and stops at -1.
                if (index == C.INDEX_UNSET || index == exoPlayer.getCurrentMediaItemIndex()) {
                    break;
                }
                String mediaId = exoPlayer.getMediaItemAt(index).mediaId;
                // Entries missing from items are skipped but the walk still advances, so the
                // list can hold fewer than 8 items even when more remain.
                MItem upcoming = (MItem) player7.items.get(mediaId);
                if (upcoming != null) {
                    upcomingItems.add(new Pair(index, upcoming));
                }
            }
        }
        this.queue = upcomingItems;
        // The adapter gets only the MItems, in queue order, so its positions line up with queue.
        ArrayList queuedItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(upcomingItems, 10));
        Iterator it = upcomingItems.iterator();
        while (it.hasNext()) {
            queuedItems.add((MItem) ((Pair) it.next()).getSecond());
        }
        MusicListAdapter musicListAdapter = this.queueAdapter;
        musicListAdapter.getClass();
        musicListAdapter.items = queuedItems;
        // The whole list is redrawn on every refresh rather than diffed.
        musicListAdapter.notifyDataSetChanged();
    }

    public final PlaybackController getPlayer() {
        // The controller is fetched from the app on every call; the screen never caches it.
        return this.activity.getApp().getMusic();
    }

    @Override
    public final boolean onKeyDown(KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "e");
        // Only key-down events are handled, and only while the progress frame has focus. Returning
        // false lets every other key go to its normal handling.
        if (!this.progressFrame.isFocused() || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // While the progress bar has focus, left/right seek and center/enter toggle playback
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                getPlayer().seekBy(-10000L);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                getPlayer().seekBy(10000L);
                break;
            case KeyEvent.KEYCODE_ENTER:
            // Enter (66) and D-pad center (23) both toggle playback. They return early, so
            // updateProgress is not called for a toggle.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                getPlayer().togglePlayPause();
                return true;
            default:
                return false;
        }
        // After a seek the bar and labels are updated at once instead of waiting for the next
        // refresh.
        updateProgress();
        return true;
    }

    public final void updateProgress() {
        // With no media items nothing is touched, so the bar and labels keep their last values.
        if (getPlayer().hasMediaItems()) {
            long durationMs = getPlayer().getDurationMs();
            long positionMs = getPlayer().player.getCurrentPosition();
            // The fraction is position over duration; for example, 45000 ms of 180000 ms gives
            // 0.25. A duration of zero or less gives 0 and avoids dividing by zero.
            this.progressBar.setPlayed(durationMs > 0 ? (float) positionMs / durationMs : 0.0f);
            long bufferedPositionMs = getPlayer().player.getBufferedPosition();
            this.progressBar.setLoaded(durationMs > 0 ? (float) bufferedPositionMs / durationMs : 0.0f);
            this.positionText.setText(Formatter.formatDuration(positionMs / 1000.0d));
            // An unknown duration (zero or less) shows a dash instead of a time.
            this.durationText.setText(durationMs > 0 ? Formatter.formatDuration(durationMs / 1000.0d) : "—");
        }
    }
}
