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

import sync.AllocatorLock;

import mp4.Atom;
import mp4.SampleSizeReader;

import android.util.SparseArray;

public final class SampleSizeTable implements SampleSizeSource, SampleSizeReader {
    /**
     * Fixed at construction and never changed; it fixes how payload must be cast.
     */
    public final int kind;
    public int sampleCount;
    public int fixedSize;   // kind 5 时：-1 表示逐样本从 payload 读取大小；否则直接返回该值作为统一样本大小

    public Object payload;  // 根据 kind 不同类型不一样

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
            // 若是 raw audio 格式，优先使用 format 里的精准 pcm 帧长
            int pcmFrameSize = Util.getPcmFrameSize(format.pcmEncoding, format.channelCount);
            // fixedSampleSize 为 0，表示各样本大小在表里逐个给出
            if (fixedSampleSize == 0 || fixedSampleSize % pcmFrameSize != 0) {
                // 若不一致，则以 format 里的 pcm 帧长为准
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

    // kind 3：byte 矩阵（sampleCount 行 × fixedSize 列）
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

    // 这里 fixedSize 作为模式：2 用 sampleCount 作容量，1 或 3 用 Integer.MAX_VALUE，其余清空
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
                    synchronized ((AllocatorLock) allocator.lock) {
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
                synchronized ((AllocatorLock) allocator.lock) {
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
