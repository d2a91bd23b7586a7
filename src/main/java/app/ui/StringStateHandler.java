/*
 * Takes a string chosen in a DiscoverScreen picker and stores it as the genre, the chart (by) or
 * the kind, depending on actionId. It then refreshes items, updates the summary and persists
 * state, in that order.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StringStateHandler implements Function1 {
    public final int actionId;
    public final DiscoverScreen screen;

    public StringStateHandler(final DiscoverScreen screen, final int actionId) {
        this.actionId = actionId;
        this.screen = screen;
    }

    @Override
    public final Object invoke(final Object o) {
        final String value = (String) o;
        final DiscoverScreen screen = this.screen;
        switch (this.actionId) {
            default:
                Intrinsics.checkNotNullParameter(value, "v");
                // Any id other than 0 and 1 lands here and sets the genre.
                screen.genre = value;
                screen.refreshItems();
                screen.updateSummary();
                screen.persistState();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(value, "v");
                screen.by = value;
                screen.refreshItems();
                screen.updateSummary();
                screen.persistState();
                return Unit.INSTANCE;
            case 0:
                Intrinsics.checkNotNullParameter(value, "v");
                screen.kind = value;
                // A kind change clears the genre before refresh and persist, so both use the new
                // kind with all genres.
                screen.genre = "";
                screen.refreshItems();
                screen.updateSummary();
                screen.persistState();
                return Unit.INSTANCE;
        }
    }
}
