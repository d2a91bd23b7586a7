/*
 * Single-argument mapping; BackCallback's onBack is invoked through apply.
 */
package app.functional;

import Q1.c_2;

/** A Java function taking one argument and returning a mapped value. */
public interface Transform extends c_2 {
    Object apply(final Object obj);
}
