/*
 * Wraps MediaItemUtilsKt.toAlbumItem as a one-argument function object, so an ItemAdapter can turn
 * each MItem into card data. ArtistView's album grid uses the shared INSTANCE.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

public final class ArtistAlbumCardRef extends d2.f_2 implements c2.l_2 {
    public static final ArtistAlbumCardRef INSTANCE = new ArtistAlbumCardRef(1, MediaItemUtilsKt.class, "albumData",
            "albumData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

    public ArtistAlbumCardRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object c(Object obj) {
        MItem mItem = (MItem) obj;
        d2.g_2.e(mItem, "p0");
        return MediaItemUtilsKt.toAlbumItem(mItem);
    }
}
