/*
 * Keeps an AlbumCard in step with playback: b() reads the player's current item again and updates
 * the track list's highlight, and o() clears the card's artwork image.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

public final class NowPlayingListener implements g1.i_2, r2.a_2 {
   public final AlbumCard owner;

   public NowPlayingListener(AlbumCard owner) {
      this.owner = owner;
   }

   // Marks the track that is playing now in the list
   @Override
   public Object b(Object value, W1.c_2 continuation) {
      AlbumCard owner = this.owner;
      MusicListAdapter adapter = owner.trackAdapter;
      MItem current = owner.activity.getApp().getPlayer().currentItem();
      String playingId = current != null ? current.itemId : null;
      // adapter.a.b() runs only when the playing ID changes, including to or from null when
      // nothing is playing, so unchanged events do not touch the list.
      if (!d2.g_2.a(adapter.playingId, playingId)) {
         adapter.playingId = playingId;
         adapter.a.b();
      }

      return Q1.w_2.a;
   }

   @Override
   public void o() {
      this.owner.artwork.setImageDrawable(null);
   }
}
