/*
 * Keeps the MediaCardView that ItemAdapter builds in e and fills in d.
 */
package app.ui;

public final class ItemViewHolder2 extends Q0.U_2 {

    public final MediaCardView row;

    public ItemViewHolder2(MediaCardView row) {
        super(row);
        this.row = row;
    }
}
