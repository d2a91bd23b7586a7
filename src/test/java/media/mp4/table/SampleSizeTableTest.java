/*
 * Exercises SampleSizeTable in several roles. These are parsing a sample-size box built byte by
 * byte, a small byte matrix with a text dump, a table whose createSampleInfo yields a
 * FixedSampleInfo, and resetAllocator creating, keeping or dropping the Allocator held in payload.
 */
package media.mp4.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;

import alloc.Allocator;
import mp4.Atom;
import source.FixedSampleInfo;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleSizeTableTest {
    /**
     * The box is 20 header bytes plus 4 per entry: total size, type code, a zero word, fixed size,
     * count, then each size. Three sizes give 32 bytes, which exactly fill the allocated array.
     */
    private static SampleSizeTable stsz(Format format, int fixedSize, int... sizes) {
        ByteBuffer box = ByteBuffer.allocate(20 + 4 * sizes.length).putInt(20 + 4 * sizes.length).putInt(0x7374737a);
        box.putInt(0).putInt(fixedSize).putInt(sizes.length);
        for (int size : sizes) box.putInt(size);
        return new SampleSizeTable(new Atom(new ParsableByteArray(box.array())), format);
    }

    @Test
    public void stszGivesEachSampleSizeOrTheFixedOne() {
        // A fixed size of 0 means per-sample entries, so getFixedSize reports -1 and each
        // resolveSampleSize call returns the next entry in order.
        SampleSizeTable table = stsz(new Format.Builder().setSampleMimeType("audio/mp4a-latm").build(), 0, 10, 20, 30);

        assertEquals(-1, table.getFixedSize());
        assertEquals(3, table.getSampleCount());
        assertEquals(10, table.resolveSampleSize());
        assertEquals(20, table.resolveSampleSize());
        assertEquals(30, table.resolveSampleSize());

        Format rawStereo16 = new Format.Builder().setSampleMimeType("audio/raw")
                .setPcmEncoding(C.ENCODING_PCM_16BIT).setChannelCount(2).build();
        // Stereo 16-bit PCM has 4-byte frames: a fixed size of 6 resolves to 4 and 8 stays 8, both
        // whole frames.
        assertEquals(4, stsz(rawStereo16, 6).resolveSampleSize());
        assertEquals(8, stsz(rawStereo16, 8).resolveSampleSize());
    }

    @Test
    public void byteMatrixPrintsItsCells() {
        SampleSizeTable matrix = new SampleSizeTable(3, 2, 3);
        matrix.setByte(1, 0, 1);
        matrix.setByte(2, 1, 2);

        assertEquals(1, matrix.getByte(1, 0));
        // Each row prints as one line with a space before each cell, and the cell set to 2 prints
        // as a blank.
        assertEquals(" 0 1 0\n 0 0  \n", matrix.toString());
    }

    @Test
    public void clientTableAndNodeBits() {
        FixedSampleInfo info = (FixedSampleInfo) new SampleSizeTable(2).createSampleInfo();
        assertEquals(8000, info.fixedSize);
        assertEquals(8000, info.sampleCount);
        assertNotNull(info.client);

        assertEquals(5, new SampleSizeTable(65, 13, 1).getSampleCount());
        assertEquals(8, new SampleSizeTable(65, 16, 1).getSampleCount());
    }

    @Test
    public void resetAllocatorKeepsAMatchingCapacityAndReplacesOthers() {
        // Sixteen samples of size 2 give an Allocator of capacity 16, and a second call with the
        // fields unchanged keeps that same object.
        SampleSizeTable table = new SampleSizeTable(4);
        table.fixedSize = 2;
        table.sampleCount = 16;
        table.resetAllocator();
        Allocator allocator = (Allocator) table.payload;
        assertEquals(16, allocator.capacity);
        table.resetAllocator();
        assertSame(allocator, table.payload);

        // Size 1 gives an unbounded capacity, size 0 clears payload, and size 2 with a zero count
        // is rejected.
        table.fixedSize = 1;
        table.resetAllocator();
        assertEquals(Integer.MAX_VALUE, ((Allocator) table.payload).capacity);
        table.fixedSize = 0;
        table.resetAllocator();
        assertNull(table.payload);
        table.fixedSize = 2;
        table.sampleCount = 0;
        assertThrows(IllegalArgumentException.class, table::resetAllocator);
    }
}
