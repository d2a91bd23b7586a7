/*
 * Single-argument mapping; BackCallback's onBack is invoked through apply.
 */
package app.functional;

import kotlin.Function;

/** A Java function taking one argument and returning a mapped value. */
public interface Transform extends Function {
    Object apply(final Object obj);
}
