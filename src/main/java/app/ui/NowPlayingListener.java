/*
 * Keeps an AlbumCard in step with playback: emit() reads the player's current item again and
 * updates the track list's highlight, and onError() clears the card's artwork image.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class NowPlayingListener implements ImageRequest.Listener, FlowCollector {
   public final AlbumCard owner;

   public NowPlayingListener(AlbumCard owner) {
      this.owner = owner;
   }

   // Marks the track that is playing now in the list
   @Override
   public Object emit(Object value, Continuation continuation) {
      AlbumCard owner = this.owner;
      MusicListAdapter adapter = owner.trackAdapter;
      MItem current = owner.activity.getApp().getMusic().getCurrentItem();
      String playingId = current != null ? current.itemId : null;
      // notifyDataSetChanged() runs only when the playing ID changes, including to or from null when
      // nothing is playing, so unchanged events do not touch the list.
      if (!Intrinsics.areEqual(adapter.playingId, playingId)) {
         adapter.playingId = playingId;
         adapter.notifyDataSetChanged();
      }

      return Unit.INSTANCE;
   }

   @Override
   public void onError(ImageRequest request, ErrorResult result) {
      this.owner.artwork.setImageDrawable(null);
   }
}
