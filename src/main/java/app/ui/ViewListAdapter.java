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
import androidx.recyclerview.widget.RecyclerView;

public final class ViewListAdapter extends RecyclerView.Adapter {
    public final List items;

    public ViewListAdapter(ArrayList views) {
        this.items = views;
        setHasStableIds(true);
    }

    // Item count.
    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    // Item id: the position.
    @Override // RecyclerView.Adapter
    public final long getItemId(int position) {
        return position;
    }

    // View type: the position, so every view gets its own holder.
    @Override // RecyclerView.Adapter
    public final int getItemViewType(int position) {
        return position;
    }

    /**
     * Nothing to bind, because each holder was created around the one view that belongs to its
     * position.
     */
    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    // Creates the holder for the view at the given position, detaching it from any old parent.
    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = (View) this.items.get(viewType);
        ViewParent oldParent = view.getParent();
        ViewGroup oldGroup = oldParent instanceof ViewGroup ? (ViewGroup) oldParent : null;
        if (oldGroup != null) {
            // A view can have only one parent and addView throws otherwise, so the view is
            // detached from any previous parent before being handed out again.
            oldGroup.removeView(view);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing params default to match-parent width and wrap-content height. Params of type
        // RecyclerView.LayoutParams are replaced by a MarginLayoutParams copy that keeps the same size and margins.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (layoutParams instanceof RecyclerView.LayoutParams) {
            layoutParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) layoutParams);
        }
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }
}
