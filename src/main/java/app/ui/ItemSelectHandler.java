/*
 * Item-selection callback for LibrarySearch. Ids 0 and 1 open the chosen item; any other id plays
 * the screen's whole item list starting at the chosen item.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemSelectHandler implements Function1 {
    public final int actionId;
    public final LibrarySearch search;

    public ItemSelectHandler(final LibrarySearch search, final int actionId) {
        this.actionId = actionId;
        this.search = search;
    }

    @Override
    public final Object invoke(final Object o) {
        final MItem item = (MItem) o;
        final LibrarySearch search = this.search;
        switch (this.actionId) {
            default:
                Intrinsics.checkNotNullParameter(item, "t");
                final BaseScreen screen = search.screen;
                final List<MItem> items = search.items;
                // The start index is the item's position in items, found with indexOf, which
                // returns the first equal entry when there are duplicates. For example, picking
                // the third item gives 2. false is passed as the final flag.
                MediaItemUtilsKt.playList(screen, items, items.indexOf(item), false);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(item, "it");
                // Ids 0 and 1 take the same path and open the item through
                // MediaItemUtilsKt.openItem.
                MediaItemUtilsKt.openItem(search.screen, item);
                return Unit.INSTANCE;
            case 0:
                Intrinsics.checkNotNullParameter(item, "it");
                MediaItemUtilsKt.openItem(search.screen, item);
                return Unit.INSTANCE;
        }
    }
}
