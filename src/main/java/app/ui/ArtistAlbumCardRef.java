/*
 * Wraps MediaItemUtilsKt.toAlbumItem as a one-argument function object, so an ItemAdapter can turn
 * each MItem into card data. Callers use AlbumCardRef, the same function.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistAlbumCardRef extends FunctionReferenceImpl implements Function1 {
    public static final ArtistAlbumCardRef INSTANCE = new ArtistAlbumCardRef(1, MediaItemUtilsKt.class, "albumData",
            "albumData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

    public ArtistAlbumCardRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        MItem mItem = (MItem) obj;
        Intrinsics.checkNotNullParameter(mItem, "p0");
        return MediaItemUtilsKt.toAlbumItem(mItem);
    }
}
