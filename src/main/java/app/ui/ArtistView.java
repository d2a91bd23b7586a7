/*
 * Shows one artist's albums. A page header with the given name sits above a row holding Play all,
 * Shuffle and a summary label, and a vertical album grid fills the rest. The grid's adapter
 * combines the kind 0 art lookup, AlbumCardRef for the cards and ActionCallback index 4 for
 * clicks. Play all and Shuffle use ArtistPlayAction with indexes 0 and 1. On every onShow, a new
 * ArtistAlbumsLoader for this screen is launched in the screen's scope.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import app.actions.ActionCallback;

import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MusicApiClient;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.theme.Fonts;
import app.views.ViewFactory;

public final class ArtistView extends BaseScreen {
    public final String artistId;
    public final ItemAdapter albumAdapter;
    public final LinearLayout playAllButton;
    public final PageType section;
    public final TextView summaryText;
    public final LinearLayout rootLayout;

    public ArtistView(final MainActivity mainActivity, String id, String name) {
        super(mainActivity);
        Intrinsics.checkNotNullParameter(mainActivity, "act");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.artistId = id;
        // Albums is reported as this screen's nav item.
        this.section = PageType.Albums;
        this.albumAdapter = new ItemAdapter(ViewFactory.dp(150), new ItemAction(1, mainActivity.getApp().getApi(), MusicApiClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 0), AlbumCardRef.INSTANCE, new ActionCallback(4, this));
        // The column count comes from MediaItemUtilsKt.gridColumns for this screen, with dp(18)
        // and dp(22) as spacing arguments.
        VerticalGridView albumsGrid = GridViews.newVerticalGrid(mainActivity, this.albumAdapter, MediaItemUtilsKt.gridColumns(this), ViewFactory.dp(18), ViewFactory.dp(22));
        Typeface typeface = Fonts.mono;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mono");
            throw null;
        }
        TextView summary = ViewFactory.spacedLabel(0.02f, -5399928, 1, mainActivity, typeface, "", 14);
        this.summaryText = summary;
        // Play all gets the true flag that Shuffle does not, and it is also the initial focus.
        this.playAllButton = ViewFactory.labeledButton(mainActivity, "Play all", Icons.play, true, false, 0, new ArtistPlayAction(this, 0), 24);
        View header = ViewFactory.sectionHeader(mainActivity, "03 // artist", name, null);
        LinearLayout shuffleButton = ViewFactory.labeledButton(mainActivity, "Shuffle", Icons.shuffle, false, false, 0, new ArtistPlayAction(this, 1), 28);
        // Left padding keeps the summary text away from the Shuffle button in the same row.
        summary.setPadding(ViewFactory.dp(16), 0, 0, 0);
        ViewGroup buttonRow = ViewFactory.horizontalRow(mainActivity, new View[]{this.playAllButton, shuffleButton, summary}, ViewFactory.dp(14));
        buttonRow.setClipChildren(false);
        LinearLayout pageColumn = ViewFactory.verticalStack(mainActivity, header, buttonRow);
        pageColumn.setClipChildren(false);
        // The grid frame has zero height and weight 1, so it takes all the height below the button
        // row.
        ViewFactory.addChild(pageColumn, GridViews.wrapInClippedFrame(mainActivity, albumsGrid), ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f, 0, ViewFactory.dp(8), 0, 0, 232));
        this.rootLayout = pageColumn;
    }

    @Override
    public final View getInitialFocus() {
        return this.playAllButton;
    }

    @Override
    public final View getRootView() {
        return this.rootLayout;
    }

    @Override
    public final PageType getNavItem() {
        return this.section;
    }

    @Override
    public final void onShow() {
        ArtistAlbumsLoader artistAlbumsLoader = new ArtistAlbumsLoader(this, null);
        // A new loader is launched on every onShow, including repeat visits, and nothing here keeps
        // its job.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, artistAlbumsLoader);
    }
}
