/*
 * Turns a raw payload into a Metadata, choosing the format by kind. Kind 0 walks an
 * application information table bit by bit and yields one AitEntry for each application that
 * carries both a base URL and a path. Any other kind reads a single EventMessage from a layout of
 * strings and numbers. Returns null when the table id does not match or when no application yields
 * a URL.
 */
package app.ait;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decodes an application information table when kind is 0, otherwise a single event entry.
 */
public final class ContentParser extends SimpleMetadataDecoder {
    public final int kind;

    public ContentParser(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer data) {
        if (this.kind == 0) {
            // Only tables with id 0x74 are parsed.
            if (data.get() != (byte) AppInfoTableDecoder.APPLICATION_INFORMATION_TABLE_ID) return null;
            ParsableBitArray reader = new ParsableBitArray(data.array(), data.limit());
            reader.skipBits(12);
            int sectionLength = reader.readBits(12);
            // sectionEnd counts from the byte just after the 12-bit length and stops 4 bytes short
            // of its end: for a length of 20 read at byte 3, applications are read up to byte 19.
            int sectionEnd = reader.getBytePosition() + sectionLength - 4;
            reader.skipBits(44);
            // Skips a variable-length block whose byte count comes from its own 12-bit length
            // field.
            reader.skipBytes(reader.readBits(12));
            reader.skipBits(16);
            ArrayList entries = new ArrayList();
            while (reader.getBytePosition() < sectionEnd) {
                reader.skipBits(48);
                int controlCode = reader.readBits(8);
                reader.skipBits(4);
                int loopLength = reader.readBits(12);
                // loopEnd bounds this application's descriptors, and the outer loop resumes from
                // there.
                int loopEnd = loopLength + reader.getBytePosition();
                String baseUrl = null;
                String urlPath = null;
                while (reader.getBytePosition() < loopEnd) {
                    int descriptorTag = reader.readBits(8);
                    int descriptorLength = reader.readBits(8);
                    int descriptorEnd = reader.getBytePosition() + descriptorLength;
                    // Tag 2 with protocol 3 supplies the base URL, and tag 21 supplies the path
                    // appended to it; other tags are only skipped.
                    if (descriptorTag == 2) {
                        int protocol = reader.readBits(16);
                        reader.skipBits(8);
                        if (protocol == 3) {
                            while (reader.getBytePosition() < descriptorEnd) {
                                int urlLength = reader.readBits(8);
                                Charset charset = StandardCharsets.US_ASCII;
                                byte[] urlBytes = new byte[urlLength];
                                reader.readBytes(urlBytes, 0, urlLength);
                                baseUrl = new String(urlBytes, charset);
                                int extensionCount = reader.readBits(8);
                                // Extension strings after each base URL are skipped; if the
                                // descriptor holds several base URLs, only the last one read is
                                // kept.
                                for (int k = 0; k < extensionCount; k++) {
                                    reader.skipBytes(reader.readBits(8));
                                }
                            }
                        }
                    } else if (descriptorTag == 21) {
                        Charset charset = StandardCharsets.US_ASCII;
                        byte[] pathBytes = new byte[descriptorLength];
                        reader.readBytes(pathBytes, 0, descriptorLength);
                        urlPath = new String(pathBytes, charset);
                    }
                    // Jumping to descriptorEnd skips unread or unknown bytes, so a descriptor
                    // whose content was only partly read still leaves the reader aligned on the
                    // next tag.
                    reader.setPosition(descriptorEnd * 8);
                }
                reader.setPosition(loopEnd * 8);
                if (baseUrl != null && urlPath != null) {
                    entries.add(new AitEntry(baseUrl.concat(urlPath), controlCode));
                }
            }
            if (entries.isEmpty()) return null;
            return new Metadata(entries);
        } else {
            // Two strings, two numbers, then the remaining bytes as payload.
            ParsableByteArray reader = new ParsableByteArray(data.array(), data.limit());
            String schemeIdUri = reader.readNullTerminatedString();
            // getClass() throws NullPointerException when readNullTerminatedString() returned null,
            // so both strings are required.
            schemeIdUri.getClass();
            String value = reader.readNullTerminatedString();
            value.getClass();
            long durationMs = reader.readLong();
            long id = reader.readLong();
            // Everything between the reader's current position and its limit becomes the payload.
            byte[] payload = Arrays.copyOfRange(reader.getData(), reader.getPosition(), reader.limit());
            return new Metadata(new Metadata.Entry[]{
                    new EventMessage(schemeIdUri, value, durationMs, id, payload)
            });
        }
    }
}
