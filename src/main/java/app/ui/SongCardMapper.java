/*
 * Wraps MediaItemUtilsKt.toSongItem as a Function1 singleton so it can be passed wherever an
 * item-to-card mapping is expected. invoke casts its argument to MItem, throws on null, and
 * returns toSongItem's result unchanged.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SongCardMapper extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1 and the name and signature strings identify the referenced songData function to the
     * function-reference base class.
     */
    public static final SongCardMapper INSTANCE = new SongCardMapper(1, MediaItemUtilsKt.class, "songData", "songData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MItem mItem = (MItem) obj;
        Intrinsics.checkNotNullParameter(mItem, "p0");
        return MediaItemUtilsKt.toSongItem(mItem);
    }

    public SongCardMapper(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
