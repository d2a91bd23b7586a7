/*
 * Lists tracks in rows that show a number, a title, a subtitle and a duration, and highlights the
 * row whose item ID equals playingId. items starts as R1.q_2.f and callers replace it; a() reports
 * its size and b() derives a stable row ID from the item and its position. e() builds a focusable
 * row with its views, and d() fills that row and attaches a click listener for each position.
 * showTrackNumbers switches the number column from position to indexNumber and also drops the
 * album from the subtitle.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.Formatter;
import app.theme.Fonts;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.JackApp;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.List;

public final class MusicListAdapter extends Q0.x_2 {
   public boolean showTrackNumbers;
   public String playingId;
   /**
    * Held for row clicks; each row's ActionClickListener gets this adapter together with the row's
    * holder.
    */
   public final c2.l_2 onItemClick;
   public List items;

   public MusicListAdapter(JackApp app, c2.l_2 onItemClick) {
      this.onItemClick = onItemClick;
      this.items = R1.q_2.f;
      this.g();
   }

   @Override
   public final int a() {
      return this.items.size();
   }

   @Override
   public final long b(int position) {
      // Mixes the ID's hash with the position, so one item listed twice gets two IDs; an ID
      // hashing to 10 at position 2 gives 10 × 31 + 2 = 312.
      return (long) ((MItem) this.items.get(position)).itemId.hashCode() * 31L + (long) position;
   }

   @Override
   public final void d(Q0.U_2 holder, int position) {
      ItemSource vh = (ItemSource) holder;
      MItem t = (MItem) this.items.get(position);
      boolean isPlaying = d2.g_2.a(t.itemId, this.playingId);
      String number;
      // The number column is chosen in this order: the play marker for the playing item, then
      // indexNumber when showTrackNumbers is set (blank if null), otherwise the 1-based position,
      // so position 0 shows "1".
      if (isPlaying) {
         number = "\u25b6";
      } else if (this.showTrackNumbers) {
         Integer index = t.indexNumber;
         number = index != null ? index.toString() : "";
      } else {
         number = String.valueOf(position + 1);
      }

      TextView numberView = vh.numberView;
      numberView.setText(number);
      numberView.setTextColor(isPlaying ? -30177 : -9544371);
      TextView titleView = vh.titleView;
      titleView.setText(t.name);
      titleView.setTextColor(!isPlaying ? -594718 : -30177);
      String artist = t.displayArtist();
      // Passes null in place of an empty artist, and in place of the album when showTrackNumbers
      // is on, with " · " as the separator.
      String subtitle = R1.h_2.I0(R1.i_2.x0(new String[]{artist.length() == 0 ? null : artist, !this.showTrackNumbers ? t.album : null}), " \u00b7 ", null, null, null, 62);
      vh.subtitleView.setText(subtitle);
      long ticks = t.runTimeTicks;
      // runTimeTicks is divided by 1E07 before formatting, so 2,450,000,000 becomes 245.0; a
      // runtime of zero or less leaves the duration blank.
      vh.durationView.setText(ticks / 1E07 > 0.0 ? Formatter.formatDuration(ticks / 1E07) : "");
      // A new listener is made on every bind so that it refers to this row's holder.
      ActionClickListener listener = new ActionClickListener(this, 2, vh);
      vh.rowView.setOnClickListener(listener);
   }

   @Override
   public final Q0.U_2 e(ViewGroup parent, int viewType) {
      Context c = parent.getContext();
      d2.g_2.b(c);
      TextView numView = ViewFactory.newMonoText(0.0F, -9544371, 1, c, Fonts.mono, "", 14);
      numView.setGravity(8388613);
      TextView title = ViewFactory.newText(c, "", 17, Fonts.sairaSemi, -594718, 0, 48);
      TextView sub = ViewFactory.newMonoText(0.0F, -5399928, 1, c, Fonts.mono, "", 12);
      TextView dur = ViewFactory.newMonoText(0.0F, -5399928, 1, c, Fonts.mono, "", 13);
      LinearLayout rowView = new LinearLayout(c);
      rowView.setOrientation(0);
      rowView.setGravity(16);
      rowView.setPadding(ViewFactory.dp(14), ViewFactory.dp(10), ViewFactory.dp(18), ViewFactory.dp(10));
      rowView.setMinimumHeight(ViewFactory.dp(58));
      // StateListDrawable uses the first entry that matches, and the empty state array matches
      // every state, so the default background must be added after the state-specific one or it
      // would always win.
      StateListDrawable stateRow = new StateListDrawable();
      stateRow.addState(new int[]{16842908}, new RoundedBackgroundDrawable(ViewFactory.defaultBounds(), -14674163, ViewFactory.cornerRadius(Integer.valueOf(2)), -2527220, true));
      stateRow.addState(new int[0], new RoundedBackgroundDrawable(ViewFactory.defaultBounds(), ViewFactory.cornerRadius(Integer.valueOf(1)), -15857146, -13753836, 16));
      rowView.setBackground(stateRow);
      ViewFactory.addChild(rowView, numView, ViewFactory.makeLinearParams(ViewFactory.dp(34), -2, 0.0F, 0, 0, ViewFactory.dp(16), 0, 220));
      sub.setPadding(0, ViewFactory.dp(3), 0, 0);
      // The title and subtitle column takes weight 1 and so fills the space between the
      // fixed-width number column and the duration.
      ViewFactory.addChild(rowView, ViewFactory.newRow(c, title, sub), ViewFactory.makeLinearParams(0, -2, 1.0F, 0, 0, 0, 0, 248));
      ViewFactory.addChild(rowView, dur, ViewFactory.makeLinearParams(0, 0, 0.0F, ViewFactory.dp(16), 0, 0, 0, 247));
      // The row itself takes focus and clicks, so remote navigation moves from row to row rather
      // than into the text views.
      rowView.setFocusable(true);
      rowView.setClickable(true);
      rowView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
      return new ItemSource(rowView, numView, title, sub, dur);
   }
}
