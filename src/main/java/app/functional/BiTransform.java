/*
 * Two-argument counterpart of Transform, invoked through apply2.
 */
package app.functional;

import kotlin.Function;

/** A Java function taking two arguments and returning a value. */
public interface BiTransform extends Function {
    Object apply2(final Object obj, final Object obj2);
}
