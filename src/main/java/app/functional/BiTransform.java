/*
 * Two-argument counterpart of Transform, invoked through apply2.
 */
package app.functional;

import Q1.c_2;

/** A Java function taking two arguments and returning a value. */
public interface BiTransform extends c_2 {
    Object apply2(final Object obj, final Object obj2);
}
