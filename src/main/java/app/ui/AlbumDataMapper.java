/*
 * Function object that maps an MItem to its album card data by calling MediaItemUtilsKt.toAlbumItem.
 * ALBUM_DATA is a shared instance that can be passed wherever a Function1 is expected.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumDataMapper extends FunctionReferenceImpl implements Function1 {
    /**
     * FunctionReferenceImpl uses the arity, owner, name and signature to describe and compare this
     * reference. Arity 1 matches the single MItem argument.
     */
    public static final AlbumDataMapper ALBUM_DATA = new AlbumDataMapper(1, MediaItemUtilsKt.class, "albumData",
            "albumData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

    public AlbumDataMapper(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(final Object o) {
        final MItem item = (MItem) o;
        // A null item throws here, before toAlbumItem is called.
        Intrinsics.checkNotNullParameter(item, "p0");
        return MediaItemUtilsKt.toAlbumItem(item);
    }
}
