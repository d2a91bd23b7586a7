/*
 * Function-reference singleton that turns an MItem into card data by calling
 * MediaItemUtilsKt.toSongItem. LibrarySearch hands this shared instance to its song ItemAdapter.
 * invoke casts its argument to MItem and rejects null through the Kotlin not-null check.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SongDataFunction extends FunctionReferenceImpl implements Function1 {
	public static final SongDataFunction instance = new SongDataFunction(1, MediaItemUtilsKt.class, "songData", "songData(Lcom/talvorix/jackdin/tv/data/MItem;)Lcom/talvorix/jackdin/tv/ui/CardData;", 1);

	@Override
	public final Object invoke(Object obj){
		MItem mitem = (MItem) obj;
		Intrinsics.checkNotNullParameter(mitem, "p0");

		return MediaItemUtilsKt.toSongItem(mitem);
	}

	public SongDataFunction(int arity, Class owner, String name, String signature, int flags){
		super(arity, owner, name, signature, flags);
	}
}
