/*
 * Extends DecoderInputBuffer with a public, mutable long offset; the constructor takes the buffer
 * replacement mode.
 */
package app.model;

import androidx.media3.decoder.DecoderInputBuffer;

public final class TimedEntry extends DecoderInputBuffer {
    public long offset;

    public TimedEntry(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }
}
