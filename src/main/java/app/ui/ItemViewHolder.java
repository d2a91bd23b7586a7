/*
 * Holds one prebuilt view for ViewListAdapter, adding nothing beyond its base holder.
 */
package app.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
