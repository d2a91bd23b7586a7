/*
 * The callback a field holds before a real one is set: it ignores its argument.
 */
package app.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpCallback implements Function1 {
    public final int kind;

    public NoOpCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
