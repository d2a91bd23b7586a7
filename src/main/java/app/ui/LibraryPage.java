/*
 * Shows either the library (albums or artists) or playlists in a vertical grid, depending on the
 * PageType it is given. The constructor reads the stored view mode and album sort order, then
 * builds the header, the title, the tab row, the empty-state text and the grid, and ends with
 * buildModeTabs. onShow and ModeToggleAction both launch the LibraryLoader in the page's scope. buildModeTabs rebuilds the Albums/Artists and sort tabs, and does so only on the
 * Albums page. showArtists and sortOrder decide which tabs appear selected.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.actions.ActionCallback;
import app.actions.ScreenAction;
import app.theme.Fonts;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MusicApiClient;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LibraryPage extends BaseScreen {
   public boolean initialFocusDone;
   public final PageType type;
   public boolean showArtists;
   public String sortOrder;
   public final TextView titleText;
   public final LinearLayout modeRow;
   public final ItemAdapter gridAdapter;
   public final VerticalGridView grid;
   public final TextView emptyText;
   public final LinearLayout root;

   public LibraryPage(MainActivity act, PageType pageType) {
      super(act);
      this.type = pageType;
      String plural = "artists";
      boolean artists;
      // Only the Albums page uses the stored "library" preference: "artists" turns on the artist
      // view, and any other value, including null, keeps albums. Every other page type starts with
      // showArtists false.
      if (pageType == PageType.Albums) {
         String mode = act.getApp().getPrefs().prefs.getString("library", "albums");
         artists = (mode == null ? "albums" : mode).equals("artists");
      } else {
         artists = false;
      }

      this.showArtists = artists;
      // Read for every page type; a null value falls back to "A–Z".
      String sort = act.getApp().getPrefs().prefs.getString("sort-albums", "A\u2013Z");
      this.sortOrder = sort != null ? sort : "A\u2013Z";
      // Gives "playlists" for the Playlists page and otherwise "artists" or "albums" by
      // showArtists; an Albums page whose stored mode is "artists" starts with the title "…
      // artists".
      if (pageType == PageType.Playlists) {
         plural = "playlists";
      } else if (!this.showArtists) {
         plural = "albums";
      }

      this.titleText = ViewFactory.spacedLabel(0.02F, -5399928, 1, act, Fonts.mono, "\u2026 ".concat(plural), 14);
      LinearLayout tabs = new LinearLayout(act);
      tabs.setOrientation(LinearLayout.HORIZONTAL);
      tabs.setClipChildren(false);
      this.modeRow = tabs;
      // The adapter gets an ItemAction bound to the API client's art method, the shared
      // ItemCardMapper for building cards, and an ActionCallback with code 5 for this page.
      this.gridAdapter = new ItemAdapter(ViewFactory.dp(150), new ItemAction(1, act.getApp().getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 3), ItemCardMapper.itemCardMapper, new ActionCallback(5, this));
      this.grid = GridViews.newVerticalGrid(act, this.gridAdapter, MediaItemUtilsKt.gridColumns(this), ViewFactory.dp(18), ViewFactory.dp(22));
      this.emptyText = ViewFactory.newStatusText(act, "", false);
      Pair header;
      // Any page type other than Albums gets the playlists header.
      if (pageType == PageType.Albums) {
         header = new Pair("02 // library", "Library");
      } else {
         header = new Pair("03 // playlists", "Playlists");
      }

      View headerView = ViewFactory.sectionHeader(act, (String) header.getFirst(), (String) header.getSecond(), null);
      this.titleText.setLayoutParams(ViewFactory.linearParams(ViewFactory.dp(150), 0, 0.0F, 0, 0, 0, 0, 254));
      ViewGroup top = ViewFactory.horizontalRow(act, new View[]{this.titleText, this.modeRow}, 0);
      top.setClipChildren(false);
      LinearLayout page = ViewFactory.verticalStack(act, headerView, top, this.emptyText);
      page.setClipChildren(false);
      ViewFactory.addChild(page, GridViews.wrapInClippedFrame(act, this.grid), ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F, 0, 0, 0, 0, 248));
      this.root = page;
      // The empty-state text starts hidden.
      this.emptyText.setVisibility(View.GONE);
      this.buildModeTabs();
   }

   @Override
   public final View getInitialFocus() {
      // On an Albums page with no items yet, focus goes to the first mode tab, so there is still
      // something to move from; otherwise the grid gets focus even when it is empty.
      if (this.gridAdapter.items.size() <= 0 && this.type == PageType.Albums) {
         return this.modeRow.getChildAt(0);
      }
      return this.grid;
   }

   @Override
   public final View getRootView() {
      return this.root;
   }

   @Override
   public final PageType getNavItem() {
      return this.type;
   }

   @Override
   public final void onShow() {
      LibraryLoader loader = new LibraryLoader(this, null);
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
   }

   public final void buildModeTabs() {
      // The Playlists page has no tabs, so its modeRow stays empty.
      if (this.type != PageType.Albums) {
         return;
      }

      LinearLayout tabs = this.modeRow;
      // The focused tab's tag is saved before removeAllViews, because removing the views drops
      // focus; the tag lets the rebuilt tab take focus back.
      View focused = tabs.findFocus();
      Object focusTag = focused != null ? focused.getTag() : null;
      tabs.removeAllViews();
      MainActivity act = this.activity;
      // first is the tab label and second is whether the tab selects the artist view; the tab whose
      // second equals showArtists is marked selected.
      for (Pair mode : (List<Pair>) CollectionsKt.listOf(new Pair[]{new Pair("Albums", Boolean.FALSE), new Pair("Artists", Boolean.TRUE)})) {
         String label = (String) mode.getFirst();
         boolean artists = (Boolean) mode.getSecond();
         View tab = ViewFactory.newOption(act, label, this.showArtists == artists, new ModeToggleAction(this, artists));
         tab.setTag("mode:".concat(label));
         ViewFactory.addChild(tabs, tab, ViewFactory.linearParams(0, 0, 0.0F, ViewFactory.dp(10), 0, 0, 0, 247));
      }

      // Sort options are only offered for the album view
      if (!this.showArtists) {
         ViewFactory.addChild(tabs, ViewFactory.spacedLabel(0.0F, -9544371, 1, this.activity, Fonts.mono, "//", 14), ViewFactory.linearParams(0, 0, 0.0F, ViewFactory.dp(18), 0, ViewFactory.dp(8), 0, 215));
         // Each sort option's first is both its label and its key; the option is selected when it
         // equals sortOrder, and a click goes to a ScreenAction built with the key and code 2.
         for (Pair option : MediaItemUtilsKt.sortOptions) {
            String key = (String) option.getFirst();
            View sortTab = ViewFactory.newOption(act, key, Intrinsics.areEqual(this.sortOrder, key), new ScreenAction(this, key, 2));
            sortTab.setTag("sort:".concat(key));
            ViewFactory.addChild(tabs, sortTab, ViewFactory.linearParams(0, 0, 0.0F, ViewFactory.dp(10), 0, 0, 0, 247));
         }
      }

      // When no rebuilt view has the saved tag, for example a sort tab after switching to artists,
      // focus is not restored.
      if (focusTag != null) {
         View again = tabs.findViewWithTag(focusTag);
         if (again != null) {
            again.requestFocus();
         }
      }
   }
}
