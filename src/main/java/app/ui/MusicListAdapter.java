/*
 * Lists tracks in rows that show a number, a title, a subtitle and a duration, and highlights the
 * row whose item ID equals playingId. items starts empty and callers replace it; getItemCount()
 * reports its size and getItemId() derives a stable row ID from the item and its position.
 * onCreateViewHolder() builds a focusable row with its views, and onBindViewHolder() fills that
 * row and attaches a click listener for each position.
 * showTrackNumbers switches the number column from position to indexNumber and also drops the
 * album from the subtitle.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format.Formatter;
import app.theme.Fonts;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.JackApp;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MusicListAdapter extends RecyclerView.Adapter {
   public boolean showTrackNumbers;
   public String playingId;
   /**
    * Held for row clicks; each row's ActionClickListener gets this adapter together with the row's
    * holder.
    */
   public final Function1 onItemClick;
   public List items;

   public MusicListAdapter(JackApp app, Function1 onItemClick) {
      this.onItemClick = onItemClick;
      this.items = EmptyList.INSTANCE;
      this.setHasStableIds(true);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final long getItemId(int position) {
      // Mixes the ID's hash with the position, so one item listed twice gets two IDs; an ID
      // hashing to 10 at position 2 gives 10 × 31 + 2 = 312.
      return (long) ((MItem) this.items.get(position)).itemId.hashCode() * 31L + (long) position;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TrackRowHolder vh = (TrackRowHolder) holder;
      MItem item = (MItem) this.items.get(position);
      vh.item = item;
      boolean isPlaying = Intrinsics.areEqual(item.itemId, this.playingId);
      String number;
      // The number column is chosen in this order: the play marker for the playing item, then
      // indexNumber when showTrackNumbers is set (blank if null), otherwise the 1-based position,
      // so position 0 shows "1".
      if (isPlaying) {
         number = "\u25b6";
      } else if (this.showTrackNumbers) {
         Integer index = item.indexNumber;
         number = index != null ? index.toString() : "";
      } else {
         number = String.valueOf(position + 1);
      }

      TextView numberView = vh.numberView;
      numberView.setText(number);
      numberView.setTextColor(isPlaying ? -30177 : -9544371);
      TextView titleView = vh.titleView;
      titleView.setText(item.name);
      titleView.setTextColor(!isPlaying ? -594718 : -30177);
      String artist = item.getDisplayArtist();
      // Passes null in place of an empty artist, and in place of the album when showTrackNumbers
      // is on, with " · " as the separator.
      String subtitle = CollectionsKt.joinToString(CollectionsKt.listOfNotNull(new String[]{artist.length() == 0 ? null : artist, !this.showTrackNumbers ? item.album : null}), " \u00b7 ", "", "", -1, "...", null);
      vh.subtitleView.setText(subtitle);
      long ticks = item.runTimeTicks;
      // runTimeTicks is divided by 1E07 before formatting, so 2,450,000,000 becomes 245.0; a
      // runtime of zero or less leaves the duration blank.
      vh.durationView.setText(ticks / 1E07 > 0.0 ? Formatter.formatDuration(ticks / 1E07) : "");
      // A new listener is made on every bind so that it refers to this row's holder.
      ActionClickListener listener = new ActionClickListener(this, 2, vh);
      vh.rowView.setOnClickListener(listener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      Intrinsics.checkNotNull(context);
      TextView numView = ViewFactory.spacedLabel(0.0F, -9544371, 1, context, Fonts.mono, "", 14);
      numView.setGravity(Gravity.END);
      TextView title = ViewFactory.typedText(context, "", 17, Fonts.sairaSemi, -594718, 0, 48);
      TextView sub = ViewFactory.spacedLabel(0.0F, -5399928, 1, context, Fonts.mono, "", 12);
      TextView dur = ViewFactory.spacedLabel(0.0F, -5399928, 1, context, Fonts.mono, "", 13);
      LinearLayout rowView = new LinearLayout(context);
      rowView.setOrientation(LinearLayout.HORIZONTAL);
      rowView.setGravity(Gravity.CENTER_VERTICAL);
      rowView.setPadding(ViewFactory.dp(14), ViewFactory.dp(10), ViewFactory.dp(18), ViewFactory.dp(10));
      rowView.setMinimumHeight(ViewFactory.dp(58));
      // StateListDrawable uses the first entry that matches, and the empty state array matches
      // every state, so the default background must be added after the state-specific one or it
      // would always win.
      StateListDrawable stateRow = new StateListDrawable();
      stateRow.addState(new int[]{android.R.attr.state_focused}, new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), -14674163, ViewFactory.dpFloat(2), -2527220, true));
      stateRow.addState(new int[0], new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), ViewFactory.dpFloat(1), -15857146, -13753836, 16));
      rowView.setBackground(stateRow);
      ViewFactory.addChild(rowView, numView, ViewFactory.linearParams(ViewFactory.dp(34), ViewGroup.LayoutParams.WRAP_CONTENT, 0.0F, 0, 0, ViewFactory.dp(16), 0, 220));
      sub.setPadding(0, ViewFactory.dp(3), 0, 0);
      // The title and subtitle column takes weight 1 and so fills the space between the
      // fixed-width number column and the duration.
      ViewFactory.addChild(rowView, ViewFactory.verticalStack(context, title, sub), ViewFactory.linearParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F, 0, 0, 0, 0, 248));
      ViewFactory.addChild(rowView, dur, ViewFactory.linearParams(0, 0, 0.0F, ViewFactory.dp(16), 0, 0, 0, 247));
      // The row itself takes focus and clicks, so remote navigation moves from row to row rather
      // than into the text views.
      rowView.setFocusable(true);
      rowView.setClickable(true);
      rowView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return new TrackRowHolder(rowView, numView, title, sub, dur);
   }
}
