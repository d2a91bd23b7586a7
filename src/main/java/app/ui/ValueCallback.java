/*
 * Shared callback that acts by kind: kind 0 forwards the bound item to ItemAdapter.onItemFocused
 * when given true, and any other kind stores a chosen sort string on a SearchScreen and redraws
 * its results.
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MSearch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ValueCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ValueCallback(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Only true reaches onItemFocused; false is ignored.
                if ((Boolean) value) {
                    ((ItemAdapter) owner).onItemFocused.invoke(argument);
                }
                return Unit.INSTANCE;
            default:
                {
                    String order = (String) value;
                    Intrinsics.checkNotNullParameter(order, "it");
                    SearchScreen screen = (SearchScreen) owner;
                    // Stores the order first, then redraws with the given MSearch and true.
                    screen.sortOrder = order;
                    screen.showResults((MSearch) argument, true);
                    return Unit.INSTANCE;
                }
        }
    }
}
