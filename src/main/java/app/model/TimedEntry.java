/*
 * Extends g_2 with a size-taking constructor and a public, mutable long offset.
 */
package app.model;

import P.g_2;

public final class TimedEntry extends g_2 {
    public long offset;

    public TimedEntry(int size) {
        super(size);
    }
}
