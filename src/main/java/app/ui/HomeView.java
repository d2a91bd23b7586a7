/*
 * Builds the home screen: a header, the LibrarySearch input and a now-playing panel sit above a
 * frame whose contents showSection rebuilds from the item lists. Each list has its own
 * ItemAdapter, which pairs an art lookup, a card mapper and an ItemClickDispatcher index. onShow
 * rebuilds the shuffle tab, cancels any earlier loadJob and stores a new job built
 * around PlaybackProgressUpdater. A HomeSectionsLoader is started alongside it but never stored. Key
 * handling moves focus down out of the search field to whichever target is currently showing.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actions.ShuffleAllAction;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MItem;
import com.talvorix.jackdin.tv.data.MusicApiClient;

import app.theme.Fonts;
import app.views.ViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ContextScope;

public final class HomeView extends BaseScreen {
    public final ItemAdapter addedRow;
    public final FrameLayout contentFrame;
    public final TextView hintText;
    /**
     * Holds only the PlaybackProgressUpdater result from onShow. The HomeSectionsLoader result is never
     * stored, so onPause never cancels it.
     */
    public Job loadJob;
    public List likedSongs;
    public final ItemAdapter likedRow;
    public final NowPlayingPanel nowPlayingPanel;
    public List recentlyAdded;
    public List recentlyPlayed;
    public final ItemAdapter mostPlayedRow;
    public final FrameLayout rootFrame;
    public final LinearLayout rootLayout;
    public final LibrarySearch librarySearch;
    public List mostPlayed;
    public final PageType section = PageType.Home;
    /**
     * The last value given to showSection; it starts empty.
     */
    public String sectionLayout;
    public final LinearLayout tabRow;
    public final ItemAdapter playedRow;

    public HomeView(MainActivity mainActivity) {
        super(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        FrameLayout outerFrame = new FrameLayout(mainActivity);
        outerFrame.setClipChildren(false);
        this.rootFrame = outerFrame;
        FrameLayout innerFrame = new FrameLayout(mainActivity);
        innerFrame.setClipChildren(false);
        this.contentFrame = innerFrame;
        this.librarySearch = new LibrarySearch(this);
        this.nowPlayingPanel = new NowPlayingPanel(this);
        View header = ViewFactory.sectionHeader(mainActivity, "01 // home", "Home", null);
        View searchInput = librarySearch.searchInput;
        // The search input gets full width and a fixed dp(56) height.
        searchInput.setLayoutParams(ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(56), 0.0f, 0, 0, 0, ViewFactory.dp(14), 188));
        View panelRoot = this.nowPlayingPanel.root;
        panelRoot.setLayoutParams(ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f, 0, 0, 0, ViewFactory.dp(14), 188));
        LinearLayout pageColumn = ViewFactory.verticalStack(mainActivity, header, searchInput, panelRoot);
        pageColumn.setClipChildren(false);
        // The outer frame has zero height and weight 1, so it fills whatever height the header,
        // search input and panel leave.
        ViewFactory.addChild(pageColumn, GridViews.wrapInClippedFrame(mainActivity, outerFrame), ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f, 0, 0, 0, 0, 248));
        this.rootLayout = pageColumn;
        this.sectionLayout = "";
        LinearLayout tabs = new LinearLayout(mainActivity);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setClipChildren(false);
        this.tabRow = tabs;
        Typeface typeface = Fonts.mono;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        // The hint label starts with empty text; showSection places it under the tab row.
        this.hintText = ViewFactory.spacedLabel(0.02f, -5399928, 1, mainActivity, typeface, "", 14);
        List emptyList = EmptyList.INSTANCE;
        this.recentlyAdded = emptyList;
        this.recentlyPlayed = emptyList;
        this.mostPlayed = emptyList;
        this.likedSongs = emptyList;
        // Each row gets its own ItemAction doing the same art lookup (kinds 7, 6, 5 and 4) and a
        // dispatcher indexed 0 to 3. The two album rows use the album card ref, and the most-played
        // and liked rows use the song mapper.
        this.addedRow = new ItemAdapter(ViewFactory.dp(150), new ItemAction(1, mainActivity.getApp().getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 7), AlbumCardRef.INSTANCE, new ItemClickDispatcher(this, 0));
        this.playedRow = new ItemAdapter(ViewFactory.dp(150), new ItemAction(1, mainActivity.getApp().getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 6), AlbumCardRef.INSTANCE, new ItemClickDispatcher(this, 1));
        this.mostPlayedRow = new ItemAdapter(ViewFactory.dp(150), new ItemAction(1, mainActivity.getApp().getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 5), SongDataFunction.instance, new ItemClickDispatcher(this, 2));
        this.likedRow = new ItemAdapter(ViewFactory.dp(150), new ItemAction(1, mainActivity.getApp().getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 4), SongDataFunction.instance, new ItemClickDispatcher(this, 3));
        // contentFrame fills rootFrame, and showSection only ever replaces what is inside
        // contentFrame.
        outerFrame.addView(innerFrame, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // Index 4 of the same dispatcher type handles searches.
        librarySearch.onSearch = new ItemClickDispatcher(this, 4);
    }

    /** Rebuilds the content area: the tab row and hint, then one row per non-empty section. */
    public static final void showSection(HomeView homeView, String layout) {
        // sectionLayout is recorded first, whatever string is passed.
        homeView.sectionLayout = layout;
        FrameLayout contentFrame = homeView.contentFrame;
        // Every view is removed first, so each call builds the whole section list from scratch.
        contentFrame.removeAllViews();
        LinearLayout tabRow = homeView.tabRow;
        TextView hintText = homeView.hintText;
        // After an earlier call both still sit in the old header column, which is emptied first.
        if (tabRow.getParent() != null) {
            ((ViewGroup) tabRow.getParent()).removeAllViews();
        }
        hintText.setPadding(0, ViewFactory.dp(16), 0, 0);
        View[] headerViews = {tabRow, hintText};
        MainActivity mainActivity = homeView.activity;
        ViewGroup headerGroup = ViewFactory.verticalStack(mainActivity, headerViews);
        headerGroup.setClipChildren(false);
        View[] viewArr = {headerGroup};
        // The header column is always the first entry; each section then adds a header followed by
        // its grid.
        ArrayList sections = new ArrayList<>(CollectionsKt.listOf(viewArr));
        int cardSize = ViewFactory.dp(150);
        MItem placeholder = MediaItemUtilsKt.likedSongs;
        // Each horizontal row is dp(52) taller than the dp(150) card size.
        int rowHeight = ViewFactory.dp(52) + cardSize;
        // A section whose list is empty is left out entirely, header included.
        if (!homeView.recentlyPlayed.isEmpty()) {
            sections.add(ViewFactory.sectionHeader(mainActivity, "01", "Recently played albums", null));
            ViewFactory.dp(150);
            int spacing = ViewFactory.dp(18);
            sections.add(GridViews.newHorizontalGrid(mainActivity, homeView.playedRow, rowHeight, spacing));
        }
        if (!homeView.recentlyAdded.isEmpty()) {
            sections.add(ViewFactory.sectionHeader(mainActivity, "02", "Recently added albums", null));
            ViewFactory.dp(150);
            int spacing = ViewFactory.dp(18);
            sections.add(GridViews.newHorizontalGrid(mainActivity, homeView.addedRow, rowHeight, spacing));
        }
        if (!homeView.mostPlayed.isEmpty()) {
            sections.add(ViewFactory.sectionHeader(mainActivity, "03", "Most played", null));
            sections.add(GridViews.newHorizontalGrid(mainActivity, homeView.mostPlayedRow, rowHeight, ViewFactory.dp(18)));
        }
        if (!homeView.likedSongs.isEmpty()) {
            sections.add(ViewFactory.sectionHeader(mainActivity, "04", "Liked songs", null));
            ViewFactory.dp(150);
            int spacing = ViewFactory.dp(18);
            sections.add(GridViews.newHorizontalGrid(mainActivity, homeView.likedRow, rowHeight, spacing));
        }
        contentFrame.addView(GridViews.newListGrid(mainActivity, sections), ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // Posted, so DeferredFocusRunnable kind 1 runs only after the new views have been added.
        contentFrame.post(new DeferredFocusRunnable(homeView, 1));
    }

    @Override
    public final View getInitialFocus() {
        // Prefers the now-playing play button while the player is active. Otherwise it returns the
        // first tab, which is null until onShow has filled tabRow.
        return this.activity.getApp().getMusic().hasMediaItems() ? this.nowPlayingPanel.playButton : this.tabRow.getChildAt(0);
    }

    @Override
    public final View getRootView() {
        return this.rootLayout;
    }

    @Override
    public final PageType getNavItem() {
        return this.section;
    }

    /** Clears a pending or non-empty search; returns whether there was anything to clear. */
    @Override
    public final boolean isBusy() {
        // A pending search is cleared even when the text is already empty.
        if (librarySearch.searching) {
            librarySearch.searchInput.setText("");
            librarySearch.searchInput.requestFocus();
            return true;
        }
        if (librarySearch.searchInput.getText().length() == 0) {
            return false;
        }
        librarySearch.searchInput.setText("");
        librarySearch.searchInput.requestFocus();
        return true;
    }

    @Override
    public final void onPause() {
        Job job = this.loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
    }

    @Override
    public final boolean onKeyDown(KeyEvent keyEvent) {
        boolean handled;
        Intrinsics.checkNotNullParameter(keyEvent, "e");
        // 19 = DPAD_UP, 20 = DPAD_DOWN
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && this.rootFrame.hasFocus() && this.nowPlayingPanel.root.getVisibility() == View.VISIBLE) {
            this.rootLayout.post(new DeferredFocusRunnable(this, 0));
        }
        // Only a down press from the search field is handled here; every other event returns
        // false.
        if (!librarySearch.searchInput.isFocused() || keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        View target = null;
        // The target is a focusable view in the search frame while a search is pending; otherwise
        // the panel's play button when the panel is visible; otherwise the first tab.
        if (librarySearch.searching) {
            View found = LibrarySearch.findFocusable(librarySearch.searchFrame);
            if (found != null) {
                target = found;
            }
        } else {
            if (this.nowPlayingPanel.root.getVisibility() == View.VISIBLE) {
                View playButton = this.nowPlayingPanel.playButton;
                if (playButton != null) {
                    target = playButton;
                }
            } else {
                target = this.tabRow.getChildAt(0);
            }
        }
        // Returns true only when a target exists and actually accepts focus.
        if (target != null && target.requestFocus()) {
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onShow() {
        LinearLayout tabs = this.tabRow;
        // The focused tab's tag is read before removeAllViews, because removing the views loses
        // the focus.
        View focus = tabs.findFocus();
        Object tag;
        if (focus != null) {
            tag = focus.getTag();
        } else {
            tag = null;
        }
        tabs.removeAllViews();
        View shuffleButton = ViewFactory.labeledButton(this.activity, "Shuffle everything", Icons.shuffle, true, false, 0, new ShuffleAllAction(2, this), 24);
        // The "all" tag lets the focus restore below find the rebuilt button.
        shuffleButton.setTag("all");
        ViewFactory.addChild(tabs, shuffleButton);
        // Restore focus to the button that had it before the rebuild.
        if (tag != null) {
            View restored = tabs.findViewWithTag(tag);
            if (restored != null) {
                restored.requestFocus();
            }
        }
        // Any earlier loadJob is cancelled before the new PlaybackProgressUpdater job replaces it.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        ContextScope scope = this.scope;
        this.loadJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackProgressUpdater(this, null));
        // A fresh HomeSectionsLoader is launched on every onShow, and its job is not kept.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeSectionsLoader(this, null));
    }
}
