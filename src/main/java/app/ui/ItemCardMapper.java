/*
 * Turns a media item into the CardData that a grid card shows, choosing the card builder from the
 * item's type string. The shared static instance is the one LibraryPage passes to its ItemAdapter.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemCardMapper extends FunctionReferenceImpl implements Function1 {
   public static final ItemCardMapper itemCardMapper = new ItemCardMapper(1, MediaItemUtilsKt.class, "itemData", "itemData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

   @Override
   public final Object invoke(Object o) {
      MItem item = (MItem) o;
      String type = item.type;
      // Artists, tracks and albums go to their own card builders; every other type falls through
      // to the generic card below.
      switch (type) {
         case "MusicArtist":
            return MediaItemUtilsKt.toRowItem(item);
         case "Audio":
            return MediaItemUtilsKt.toSongItem(item);
         case "MusicAlbum":
            return MediaItemUtilsKt.toAlbumItem(item);
         default:
            break;
      }

      // Any other item type gets a generic card; playlists also show their song count
      String id = item.itemId;
      // Generic cards are keyed "p" plus the item ID. Only Playlist items get a playlist ID and a
      // subtitle: a playlist with childCount 12 reads "12 songs", and any other type gets an empty
      // subtitle.
      String key = "p" + id;
      String playlistId = !type.equals("Playlist") ? null : id;
      String subtitle = type.equals("Playlist") ? item.childCount + " songs" : "";
      return new CardData(key, playlistId, item.name, subtitle, false, 240);
   }

   public ItemCardMapper(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
