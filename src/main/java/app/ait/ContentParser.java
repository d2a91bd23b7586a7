/*
 * Turns a raw payload into a MetadataBundle, choosing the format by kind. Kind 0 walks an
 * application information table bit by bit and yields one AitEntry for each application that
 * carries both a base URL and a path. Any other kind reads a single EventEntry from a layout of
 * strings and numbers. Returns null when the table id does not match or when no application yields
 * a URL.
 */
package app.ait;

import app.model.TimedEntry;

import bits.BitReader;

import decoding.LayoutFactory;

import encoding.Encodings;

import events.EventEntry;

import media.MetadataBundle;
import media.MetadataEntry;

import util.ByteReader;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Decodes an application information table when kind is 0, otherwise a single event entry.
 */
public final class ContentParser extends LayoutFactory {
    public final int kind;

    public ContentParser(final int kind) {
        this.kind = kind;
    }

    @Override
    public final MetadataBundle decode(TimedEntry tdo, ByteBuffer data) {
        if (this.kind == 0) {
            // Only tables with id 0x74 are parsed.
            if (data.get() != (byte) 116) return null;
            BitReader reader = new BitReader(data.array(), data.limit());
            reader.skipBits(12);
            int generatorLength = reader.readBits(12);
            // sectionEnd counts from the byte just after the 12-bit length and stops 4 bytes short
            // of its end: for a length of 20 read at byte 3, applications are read up to byte 19.
            int sectionEnd = reader.bytePosition() + generatorLength - 4;
            reader.skipBits(44);
            // Skips a variable-length block whose byte count comes from its own 12-bit length
            // field.
            reader.skipBytes(reader.readBits(12));
            reader.skipBits(16);
            ArrayList entries = new ArrayList();
            while (reader.bytePosition() < sectionEnd) {
                reader.skipBits(48);
                int controlCode = reader.readBits(8);
                reader.skipBits(4);
                int loopLength = reader.readBits(12);
                // loopEnd bounds this application's descriptors, and the outer loop resumes from
                // there.
                int loopEnd = loopLength + reader.bytePosition();
                String baseUrl = null;
                String urlPath = null;
                while (reader.bytePosition() < loopEnd) {
                    int descriptorTag = reader.readBits(8);
                    int descriptorLength = reader.readBits(8);
                    int descriptorEnd = reader.bytePosition() + descriptorLength;
                    // Tag 2 with protocol 3 supplies the base URL, and tag 21 supplies the path
                    // appended to it; other tags are only skipped.
                    if (descriptorTag == 2) {
                        int protocol = reader.readBits(16);
                        reader.skipBits(8);
                        if (protocol == 3) {
                            while (reader.bytePosition() < descriptorEnd) {
                                int urlLength = reader.readBits(8);
                                Charset charset = Encodings.charset;
                                byte[] urlBytes = new byte[urlLength];
                                reader.readBytes(urlBytes, urlLength);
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
                        Charset charset = Encodings.charset;
                        byte[] pathBytes = new byte[descriptorLength];
                        reader.readBytes(pathBytes, descriptorLength);
                        urlPath = new String(pathBytes, charset);
                    }
                    // Jumping to descriptorEnd skips unread or unknown bytes, so a descriptor
                    // whose content was only partly read still leaves the reader aligned on the
                    // next tag.
                    reader.setBitPosition(descriptorEnd * 8);
                }
                reader.setBitPosition(loopEnd * 8);
                if (baseUrl != null && urlPath != null) {
                    entries.add(new AitEntry(baseUrl.concat(urlPath), controlCode));
                }
            }
            if (entries.isEmpty()) return null;
            return new MetadataBundle(entries);
        } else {
            // Two strings, two numbers, then the remaining bytes as payload.
            ByteReader reader = new ByteReader(data.array(), data.limit());
            String url = reader.readString();
            // getClass() throws NullPointerException when readString() returned null, so both
            // strings are required.
            url.getClass();
            String type = reader.readString();
            type.getClass();
            long presentationTimeDelta90k = reader.readLong();
            long durationMs1k = reader.readLong();
            // Everything between the reader's current position and its limit becomes the payload.
            byte[] payload = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
            return new MetadataBundle(new MetadataEntry[]{
                    new EventEntry(url, type, presentationTimeDelta90k, durationMs1k, payload)
            });
        }
    }
}
