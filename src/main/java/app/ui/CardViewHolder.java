/*
 * Keeps the MediaCardView that ItemAdapter builds in onCreateViewHolder and fills in onBindViewHolder.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final MediaCardView card;

    public CardViewHolder(MediaCardView card) {
        super(card);
        this.card = card;
    }
}
