/*
 * Routes HomeView callbacks by kind. Kinds 0 and 1 open the clicked item. Kind 2 plays the
 * most-played list and kind 3 the liked-songs list, each starting from the clicked entry. Any
 * other kind reads a Boolean and swaps the single child of the root frame.
 */
package app.ui;

import android.view.ViewGroup;

import app.views.ViewFactory;
import com.talvorix.jackdin.tv.data.MItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemClickDispatcher implements Function1 {
   public final int kind;
   public final HomeView owner;

   public ItemClickDispatcher(HomeView owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object p0) {
      switch (this.kind) {
         case 0:
            {
               MItem it = (MItem) p0;
               MediaItemUtilsKt.openItem(this.owner, it);
               return Unit.INSTANCE;
            }
         case 1:
            {
               MItem it = (MItem) p0;
               MediaItemUtilsKt.openItem(this.owner, it);
               return Unit.INSTANCE;
            }
         case 2:
            {
               MItem it = (MItem) p0;
               HomeView home = this.owner;
               List mostPlayed = home.mostPlayed;
               // Playback starts at the clicked item's index, so clicking the third song starts
               // at 2; an item missing from the list gives indexOf -1, and that value is passed on
               // unchanged.
               MediaItemUtilsKt.playList(home, mostPlayed, mostPlayed.indexOf(it), false);
               return Unit.INSTANCE;
            }
         case 3:
            {
               MItem it = (MItem) p0;
               HomeView home = this.owner;
               List songs = home.likedSongs;
               MediaItemUtilsKt.playList(home, songs, songs.indexOf(it), false);
               return Unit.INSTANCE;
            }
         default:
            {
               boolean searching = (Boolean) p0;
               HomeView home = this.owner;
               // The root frame holds one child at a time: true shows the librarySearch's view and false
               // shows the content frame, and the chosen view replaces whatever was there.
               home.rootFrame.removeAllViews();
               home.rootFrame.addView(searching ? home.librarySearch.rootLayout : home.contentFrame, ViewFactory.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 124));
               return Unit.INSTANCE;
            }
      }
   }
}
