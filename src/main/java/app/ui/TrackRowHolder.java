/*
 * Holds one MusicListAdapter row: the row view, its four text columns and the item it shows.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvorix.jackdin.tv.data.MItem;

public final class TrackRowHolder extends RecyclerView.ViewHolder {
    public final View rowView;
    public final TextView numberView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;
    /** Set on every bind, so a click hands over the item the row shows now. */
    public MItem item;

    public TrackRowHolder(View rowView, TextView numberView, TextView titleView, TextView subtitleView, TextView durationView) {
        super(rowView);
        this.rowView = rowView;
        this.numberView = numberView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.durationView = durationView;
    }

    public final MItem getItem() {
        return item;
    }
}
