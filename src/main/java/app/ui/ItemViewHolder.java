/*
 * Holds one prebuilt view for ViewListAdapter, adding nothing beyond its base holder.
 */
package app.ui;

import android.view.View;

public final class ItemViewHolder extends Q0.U_2 {
    public ItemViewHolder(View view) {
        super(view);
    }
}
