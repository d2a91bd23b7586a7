/*
 * Holds a second Function1 singleton referencing MediaItemUtilsKt.toSongItem, built the same way as
 * SongCardMapper but as its own class. invoke casts to MItem, throws when the argument is null,
 * and returns the card data toSongItem produces.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SongCardMapperCopy extends FunctionReferenceImpl implements Function1 {
    /**
     * The arity, name and signature passed here describe songData to the function-reference base
     * class for reflection and equality.
     */
    public static final SongCardMapperCopy INSTANCE = new SongCardMapperCopy(1, MediaItemUtilsKt.class, "songData", "songData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MItem mItem = (MItem) obj;
        Intrinsics.checkNotNullParameter(mItem, "p0");
        return MediaItemUtilsKt.toSongItem(mItem);
    }

    public SongCardMapperCopy(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
