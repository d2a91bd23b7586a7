/*
 * Holds sample-size data in one of several kinds, and the kind decides what payload holds: a
 * parsed stsz atom buffer, a byte matrix, a SparseArray, an ApiClient, an Allocator or an array of
 * nested tables. For kind 5, the constructor leaves the buffer at the first per-sample entry, and
 * resolveSampleSize then either returns the shared size or reads the next entry. fixedSize and
 * sampleCount are reused across kinds as matrix width and height, allocator mode and capacity, so
 * each method only works for the kind whose payload it casts.
 */
package media.mp4.table;

import net.ApiClient;

import androidx.media3.common.Format;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import source.FixedSampleInfo;
import source.SampleInfo;
import source.SampleSizeSource;

import alloc.Allocator;

import mp4.Atom;
import mp4.SampleSizeReader;

import android.util.SparseArray;

public final class SampleSizeTable implements SampleSizeSource, SampleSizeReader {
    /**
     * Fixed at construction and never changed; it fixes how payload must be cast.
     */
    public final int kind;
    public int sampleCount;
    public int fixedSize;   // Kind 5: -1 means each sample's size is read from payload; any other value is every sample's size

    public Object payload;  // Its type depends on kind

    public SampleSizeTable(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.payload = new ApiClient(9);
                this.fixedSize = 8000;
                this.sampleCount = 8000;
                break;
            case 4:
                break;
            default:
                this.payload = new SampleSizeTable[256];
                this.fixedSize = 0;
                this.sampleCount = 0;
        }
    }

    /**
     * Reads the stsz body: offset 12 skips the 8-byte box header and the 4-byte version and flags,
     * then come the sample size and the sample count.
     */
    public SampleSizeTable(Atom atom, Format format) {
        kind = 5;
        ParsableByteArray stszAtomData = atom.data;
        payload = stszAtomData;
        stszAtomData.setPosition(12);
        int fixedSampleSize = stszAtomData.readUnsignedIntToInt();
        // Example: if pcmFrameSize is 4 and stsz gives 6, then 6 % 4 = 2, so 4 is used; a stsz
        // value of 8 would be kept.
        if ("audio/raw".equals(format.sampleMimeType)) {
            // For raw audio, the exact PCM frame size from format takes precedence
            int pcmFrameSize = Util.getPcmFrameSize(format.pcmEncoding, format.channelCount);
            // A fixedSampleSize of 0 means the table gives each sample's size one by one
            if (fixedSampleSize == 0 || fixedSampleSize % pcmFrameSize != 0) {
                // If they disagree, the PCM frame size from format is used
                Log.w("AtomParsers", "Audio sample size mismatch. stsd sample size: " + pcmFrameSize
                        + ", stsz sample size: " + fixedSampleSize);
                fixedSampleSize = pcmFrameSize;
            }
        }
        // A size of 0 means every sample has its own entry, so it is mapped to -1, the marker
        // resolveSampleSize checks.
        fixedSize = fixedSampleSize == 0 ? -1 : fixedSampleSize;
        // Reading the count leaves the buffer at the first per-sample entry, which
        // resolveSampleSize depends on.
        this.sampleCount = stszAtomData.readUnsignedIntToInt();
    }

    public SampleSizeTable(int fixedSize, int sampleCount, SparseArray descriptions) {
        this.kind = 0;
        this.fixedSize = fixedSize;
        this.sampleCount = sampleCount;
        // Kind 0 keeps the given SparseArray as the payload, unchanged.
        this.payload = descriptions;
    }

    // Kind 3: a byte matrix (sampleCount rows by fixedSize columns)
    public SampleSizeTable(int fixedSize, int sampleCount, int kind) {
        this.kind = kind;

        switch (kind) {
            case 3:
                this.payload = new byte[sampleCount][fixedSize];
                this.fixedSize = fixedSize;
                this.sampleCount = sampleCount;
                break;
            default:
                this.payload = null;
                this.fixedSize = fixedSize;
                // Keeps only the low three bits, with 0 mapped to 8, so the count is always 1 to
                // 8: 13 gives 5 and 16 gives 8.
                int remainder = sampleCount & 7;
                this.sampleCount = remainder == 0 ? 8 : remainder;
        }
    }

    @Override
    public int getFixedSize() {
        return this.fixedSize;
    }

    @Override
    public int getSampleCount() {
        return this.sampleCount;
    }

    @Override
    public int resolveSampleSize() {
        // Each -1 call consumes four bytes and moves on, so it must be called once per sample, in
        // order, at most sampleCount times.
        return this.fixedSize == -1 ? ((ParsableByteArray) this.payload).readUnsignedIntToInt() : this.fixedSize;
    }

    // Here fixedSize is a mode: 2 uses sampleCount as capacity, 1 or 3 use Integer.MAX_VALUE, others clear it
    public void resetAllocator() {
        int mode = this.fixedSize;
        Allocator allocator;
        // An existing allocator is kept when its capacity, read under its lock, already matches;
        // otherwise it is replaced.
        if (mode != 2) {
            if (mode != 3 && mode != 1) {
                allocator = null;
            } else {
                allocator = (Allocator) this.payload;
                if (allocator != null) {
                    int capacity;
                    synchronized (allocator.lock) {
                        capacity = allocator.capacity;
                    }
                    if (capacity == Integer.MAX_VALUE) {
                        return;
                    }
                }
                allocator = new Allocator(Integer.MAX_VALUE);
            }
        } else {
            int requiredCapacity = this.sampleCount;
            // Mode 2 needs a positive capacity; zero or a negative count throws before payload is
            // touched.
            if (requiredCapacity <= 0) {
                throw new IllegalArgumentException();
            }
            allocator = (Allocator) this.payload;
            if (allocator != null) {
                int capacity;
                synchronized (allocator.lock) {
                    capacity = allocator.capacity;
                }
                if (capacity == requiredCapacity) {
                    return;
                }
            }
            allocator = new Allocator(requiredCapacity);
        }

        this.payload = allocator;
    }

    /**
     * Arguments come as column then row, while the matrix is indexed row first; kind 3 only.
     */
    public byte getByte(int column, int row) {
        byte[] rowBytes = ((byte[][]) this.payload)[row];
        return rowBytes[column];
    }

    public void setByte(int column, int row, int value) {
        byte[] rowBytes = ((byte[][]) this.payload)[row];
        rowBytes[column] = (byte) value;
    }

    @Override
    public SampleInfo createSampleInfo() {
        // payload must be the ApiClient from the kind 2 constructor or null, or the cast throws.
        return new FixedSampleInfo(this.fixedSize, this.sampleCount, (ApiClient) payload);
    }

    @Override
    public String toString() {
        String cell;
        switch (this.kind) {
            case 3:
                // Each cell is two characters: " 0" for 0, " 1" for 1 and two spaces for any other
                // value, with one line per row.
                StringBuilder builder = new StringBuilder(this.fixedSize * 2 * this.sampleCount + 2);

                for (int row = 0; row < this.sampleCount; ++row) {
                    byte[] rowBytes = ((byte[][]) this.payload)[row];

                    for (int column = 0; column < this.fixedSize; ++column) {
                        switch (rowBytes[column]) {
                            case 0:
                                cell = " 0";
                                break;
                            case 1:
                                cell = " 1";
                                break;
                            default:
                                cell = "  ";
                        }

                        builder.append(cell);
                    }

                    builder.append('\n');
                }

                return builder.toString();
            default:
                return super.toString();
        }
    }
}
