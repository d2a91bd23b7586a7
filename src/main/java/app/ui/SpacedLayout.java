/*
 * A vertical list that puts gap pixels between its children.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that sets a top margin of gap on every child added while others already
 * exist.
 */
public final class SpacedLayout extends LinearLayout {
    public final int gap;

    public SpacedLayout(Context context, int gap) {
        super(context);
        this.gap = gap;
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Other param types are copied into new LinearLayout params; LinearLayout params are
        // changed in place.
        LinearLayout.LayoutParams spaced = params instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) params : new LinearLayout.LayoutParams(params);
        // Checks the child count, not the index, so only the first view added has no gap.
        if (getChildCount() > 0) {
            spaced.topMargin = gap;
        }
        super.addView(child, index, spaced);
    }
}
