/*
 * Starts playback of an AlbumCard's tracks from the first track when invoked. Kind 0 passes false
 * as the last playList argument, and any other kind passes true. When the card has no tracks,
 * nothing is played.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayOrShuffleAction implements Function0 {
   public final int kind;
   public final AlbumCard owner;

   public PlayOrShuffleAction(AlbumCard owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            {
               AlbumCard owner = this.owner;
               if (!owner.tracks.isEmpty()) {
                  MediaItemUtilsKt.playList(owner, owner.tracks, 0, false);
               }

               return Unit.INSTANCE;
            }
         default:
            {
               AlbumCard owner = this.owner;
               if (!owner.tracks.isEmpty()) {
                  MediaItemUtilsKt.playList(owner, owner.tracks, 0, true);
               }

               return Unit.INSTANCE;
            }
      }
   }
}
