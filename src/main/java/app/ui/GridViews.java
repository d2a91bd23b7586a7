/*
 * Static factories for leanback grids used as rows, multi-column pages and stacked lists, plus a
 * clipping wrapper. All three grids disable child and padding clipping so items can draw beyond
 * their cells, and align the focused item at a fixed percentage of the window. Vertical
 * multi-column grids also record their column count in a shared weak map keyed by the grid.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import androidx.recyclerview.widget.RecyclerView;
import app.views.ViewFactory;

public abstract class GridViews {
    /**
     * Weak keys let an entry disappear once its grid is no longer referenced elsewhere, so the map
     * does not keep discarded grids alive.
     */
    public static final WeakHashMap<VerticalGridView, Integer> columnCounts;

    static {
        columnCounts = new WeakHashMap<>();
    }

    /**
     * Re-enables clipping for one subtree, so a grid with clipping off can still be cut off at
     * this frame's bounds.
     */
    public static final FrameLayout wrapInClippedFrame(Context context, ViewGroup child) {
        FrameLayout frame = new FrameLayout(context);
        frame.setClipChildren(true);
        frame.addView(child, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        return frame;
    }

    public static final HorizontalGridView newHorizontalGrid(Context context, RecyclerView.Adapter adapter, int itemHeight, int gapPx) {
        HorizontalGridView grid = new HorizontalGridView(context, null);
        grid.setAdapter(adapter);
        grid.setHasFixedSize(true);
        grid.setHorizontalSpacing(gapPx);
        // In leanback, 3 is WINDOW_ALIGN_BOTH_EDGE: the focused item is held at 30% of the width
        // except near the ends, where the grid stops scrolling at its edges.
        grid.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE);
        grid.setWindowAlignmentOffsetPercent(30.0F);
        grid.setClipChildren(false);
        grid.setClipToPadding(false);
        int pad = ViewFactory.dp(8);
        grid.setPadding(pad, ViewFactory.dp(12), pad, ViewFactory.dp(12));
        // The height is the item height plus dp(24), which exactly covers the 12dp top and 12dp
        // bottom padding set just above.
        grid.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(24) + itemHeight));
        grid.setItemViewCacheSize(4);
        return grid;
    }

    public static final VerticalGridView newVerticalGrid(Context context, ItemAdapter adapter, int columns, int hGap, int vGap) {
        VerticalGridView grid = new VerticalGridView(context, null);
        // The column count is stored before the adapter and column count are applied, so the map
        // entry already exists when the grid is first set up.
        columnCounts.put(grid, columns);
        grid.setAdapter(adapter);
        grid.setNumColumns(columns);
        grid.setHasFixedSize(true);
        grid.setHorizontalSpacing(hGap);
        grid.setVerticalSpacing(vGap);
        grid.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE);
        grid.setWindowAlignmentOffsetPercent(35.0F);
        grid.setClipChildren(false);
        grid.setClipToPadding(false);
        int pad = ViewFactory.dp(8);
        grid.setPadding(pad, ViewFactory.dp(18), pad, ViewFactory.dp(48));
        return grid;
    }

    public static final VerticalGridView newListGrid(Context context, ArrayList rows) {
        VerticalGridView grid = new VerticalGridView(context, null);
        grid.setAdapter(new ViewListAdapter(rows));
        // The cache holds every row plus two, so scrolled-away row views are kept instead of being
        // rebound.
        grid.setItemViewCacheSize(rows.size() + 2);
        grid.setWindowAlignment(BaseGridView.WINDOW_ALIGN_BOTH_EDGE);
        grid.setWindowAlignmentOffsetPercent(35.0F);
        grid.setClipChildren(false);
        grid.setClipToPadding(false);
        // The grid itself is not focusable, which leaves focus to the row views it holds.
        grid.setFocusable(false);
        grid.setPadding(0, 0, 0, ViewFactory.dp(48));
        return grid;
    }
}
