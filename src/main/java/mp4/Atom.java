/*
 * An MP4 leaf box: its whole bytes, header included.
 */
package mp4;

import androidx.media3.common.util.ParsableByteArray;

public final class Atom {
    public final ParsableByteArray data;

    public Atom(ParsableByteArray data) {
        this.data = data;
    }
}
