/*
 * Keeps the MediaCardView that ItemAdapter builds in e and fills in d.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final MediaCardView row;

    public CardViewHolder(MediaCardView row) {
        super(row);
        this.row = row;
    }
}
