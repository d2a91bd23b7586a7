/*
 * Pair of album and track decoded through a kotlinx.serialization serializer. deserialize reads
 * elements by index until the decoder reports -1 and records which ones arrived in a bitmask. It
 * passes that mask to the constructor, which substitutes defaults for absent elements. JItem
 * decodes its have element with this serializer.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;



import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JHave {
    public static final Companion Companion = new Companion();
    public final String album;
    public final String track;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Names are registered in index order, album as 0 and track as 1. The branches in
            // deserialize and the order in childSerializers must match these indices.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.JHave", INSTANCE, 2);
            generatedDescriptor.addElement("album", true);
            generatedDescriptor.addElement("track", true);
            descriptor = generatedDescriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (JHave) obj);
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, JHave value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        @Override
        public final JHave deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor generatedDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
            String track = null;
            String album = null;
            int cont = 1;
            // Bit 1 marks album as read and bit 2 marks track, so input carrying only track ends
            // with seen 2.
            int seen = 0;
            while (cont != 0) {
                int decodeElementIndex = compositeDecoder.decodeElementIndex(generatedDescriptor);
                if (decodeElementIndex == -1) {
                    cont = 0;
                } else if (decodeElementIndex == 0) {
                    album = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    track = (String) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 1, StringSerializer.INSTANCE, track);
                    seen |= 2;
                } else {
                    // Any index other than -1, 0 or 1 stops decoding by throwing
                    // UnknownFieldException with that index.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            compositeDecoder.endStructure(generatedDescriptor);
            return new JHave(seen, album, track);
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * A missing album becomes an empty string and a missing track becomes null. With seen 2 and
     * track "x", the result is album "" and track "x".
     */
    public JHave(int seen, String album, String track) {
        if ((seen & 1) == 0) {
            this.album = "";
        } else {
            this.album = album;
        }
        if ((seen & 2) == 0) {
            this.track = null;
        } else {
            this.track = track;
        }
    }

    @Override
    public final String toString() {
        return "JHave(album=" + this.album + ", track=" + this.track + ')';
    }

    @Override
    public final int hashCode() {
        // Multiplies the album hash by 31 and adds the track hash, with a null track counting as
        // 0, so album "" with track null hashes to 0.
        int result = this.album.hashCode();
        return result * 31 + (this.track == null ? 0 : this.track.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JHave)) {
            return false;
        }
        // Compares the same two fields that hashCode uses, so equal values hash alike.
        if (!Intrinsics.areEqual(this.album, ((JHave) obj).album)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.track, ((JHave) obj).track)) {
            return false;
        }
        return true;
    }
}
