/*
 * Adapts a fixed list of already-built views for a recycler-style list. Each position reports its
 * own index as both item id and view type, so every view gets a separate holder. Creating a holder
 * for type n takes items[n] directly, and binding has nothing left to do.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ViewListAdapter extends Q0.x_2 {
    public final List items;

    public ViewListAdapter(ArrayList arrayList) {
        this.items = arrayList;
        g();
    }

    // Item count.
    @Override // Q0.x_2
    public final int a() {
        return this.items.size();
    }

    // Item id: the position.
    @Override // Q0.x_2
    public final long b(int position) {
        return position;
    }

    // View type: the position, so every view gets its own holder.
    @Override // Q0.x_2
    public final int c(int position) {
        return position;
    }

    /**
     * Nothing to bind, because each holder was created around the one view that belongs to its
     * position.
     */
    @Override // Q0.x_2
    public final void d(Q0.U_2 holder, int position) {
    }

    // Creates the holder for the view at the given position, detaching it from any old parent.
    @Override // Q0.x_2
    public final Q0.U_2 e(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = (View) this.items.get(viewType);
        ViewParent parent2 = view.getParent();
        ViewGroup viewGroup = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
        if (viewGroup != null) {
            // A view can have only one parent and addView throws otherwise, so the view is
            // detached from any previous parent before being handed out again.
            viewGroup.removeView(view);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing params default to match-parent width and wrap-content height. Params of type
        // Q0.F_2 are replaced by a MarginLayoutParams copy that keeps the same size and margins.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        } else if (layoutParams instanceof Q0.F_2) {
            layoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }
}
