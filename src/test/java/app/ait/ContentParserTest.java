/*
 * Feeds hand-built bytes to ContentParser through a MetadataInputBuffer and checks the Metadata
 * that comes back. A DVB AIT section (kind 0) must give an AitEntry whose url joins the transport
 * base and the location path, and any other table id must give null. An emsg payload (kind 1) must
 * give an EventMessage that keeps every field. writeApp builds each application record, and the
 * first test wraps the records in the section header and a zeroed CRC.
 */
package app.ait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentParserTest {
    private static Metadata decode(int kind, byte[] bytes) {
        MetadataInputBuffer buffer = new MetadataInputBuffer();
        buffer.data = ByteBuffer.wrap(bytes);
        return new ContentParser(kind).decode(buffer);
    }

    /** One application: control code, then a transport descriptor (tag 2, HTTP) and, if given, a location descriptor (tag 21). */
    private static void writeApp(ByteArrayOutputStream out, int controlCode, String base, String path) {
        ByteArrayOutputStream descriptors = new ByteArrayOutputStream();
        descriptors.write(2);
        descriptors.write(5 + base.length());
        descriptors.writeBytes(new byte[] {0, 3, 0, (byte) base.length()});
        descriptors.writeBytes(base.getBytes(StandardCharsets.US_ASCII));
        descriptors.write(0);
        if (path != null) {
            descriptors.write(21);
            descriptors.write(path.length());
            descriptors.writeBytes(path.getBytes(StandardCharsets.US_ASCII));
        }
        // The record holds organisation id 1, application id 1 and the control code, then 0xF0
        // ahead of a one-byte descriptor loop length, so the descriptors must stay under 256
        // bytes.
        out.writeBytes(new byte[] {0, 0, 0, 1, 0, 1, (byte) controlCode, (byte) 0xF0, (byte) descriptors.size()});
        out.writeBytes(descriptors.toByteArray());
    }

    @Test
    public void aitTableGivesOneEntryPerApplicationWithBaseUrlAndPath() {
        ByteArrayOutputStream apps = new ByteArrayOutputStream();
        writeApp(apps, 1, "http://box/", "tv/index.html");
        writeApp(apps, 2, "http://other/", null);
        // The length counts the 9 header bytes after the length field, then the application loop,
        // then 4 CRC bytes. The two apps take 42 + 29 = 71 bytes, which gives 84.
        int sectionLength = 9 + apps.size() + 4;
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        table.writeBytes(new byte[] {0x74, (byte) (0xF0 | sectionLength >> 8), (byte) sectionLength});
        table.writeBytes(new byte[] {0, 0x10, 0, 0, 0, (byte) 0xF0, 0, (byte) 0xF0, (byte) apps.size()});
        table.writeBytes(apps.toByteArray());
        table.writeBytes(new byte[4]);

        Metadata metadata = decode(0, table.toByteArray());

        // Two applications went in, but only the first comes back: the one with control code 1 and
        // a location descriptor.
        assertEquals(1, metadata.length());
        AitEntry entry = (AitEntry) metadata.get(0);
        assertEquals("http://box/tv/index.html", entry.url);
        assertEquals(1, entry.controlCode);
        byte[] otherTable = table.toByteArray();
        // Only the table id changes, so the null comes from the id alone.
        otherTable[0] = 0x42;
        assertNull(decode(0, otherTable));
    }

    @Test
    public void emsgPayloadGivesTheEvent() {
        ByteBuffer emsg = ByteBuffer.allocate(40);
        emsg.put("urn:test\0".getBytes(StandardCharsets.US_ASCII)).put("7\0".getBytes(StandardCharsets.US_ASCII));
        emsg.putLong(1500).putLong(42).put(new byte[] {9, 8, 7});

        // Only the 30 bytes written are passed, so the message data ends at 9, 8, 7.
        Metadata metadata = decode(1, java.util.Arrays.copyOf(emsg.array(), emsg.position()));

        EventMessage event = (EventMessage) metadata.get(0);
        assertEquals("urn:test", event.schemeIdUri);
        assertEquals("7", event.value);
        assertEquals(1500, event.durationMs);
        assertEquals(42, event.id);
        assertArrayEquals(new byte[] {9, 8, 7}, event.messageData);
    }
}
