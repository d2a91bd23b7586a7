/*
 * Payload holding three string elements and two lists, one of genre strings and one of JItem items.
 * deserialize records each element it reads in a bitmask, and the constructor supplies "" or the
 * empty list for the rest. Decoding items runs JItem's serializer for every entry, and each entry
 * in turn runs JHave's, so one JList decode covers the whole nested tree.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;




import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JList {
    public static final Companion Companion = new Companion();

    // The form Kotlin callers use, as for a Kotlin @Serializable class.
    public static KSerializer<JList> serializer() {
        return $serializer.INSTANCE;
    }
    /**
     * Index 3 is an ArrayListSerializer over StringSerializer for genres, and index 4 is one over
     * JItem.$serializer.INSTANCE for items. The string slots stay null.
     */
    public static final KSerializer[] serializers;
    public final String kind;
    public final String by;
    public final String genre;
    public final List genres;
    public final List items;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Five names in index order 0 to 4, matched by the branches in deserialize, the bits
            // of seen and the entries of childSerializers.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.JList", INSTANCE, 5);
            generatedDescriptor.addElement("kind", true);
            generatedDescriptor.addElement("by", true);
            generatedDescriptor.addElement("genre", true);
            generatedDescriptor.addElement("genres", true);
            generatedDescriptor.addElement("items", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public final void serialize(Encoder encoder, JList value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            Companion companion = JList.Companion;
            throw null;
        }

        @Override
        public final JList deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor generatedDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
            KSerializer[] serializers = JList.serializers;
            // items receives index 4 and genres index 3. The constructor call below passes genres
            // before items, the order of its parameters.
            List items = null;
            List genres = null;
            String kind = null;
            String by = null;
            String genre = null;
            int cont = 1;
            // The seen mask: 1 kind, 2 by, 4 genre, 8 genres, 16 items.
            int seen = 0;
            while (cont != 0) {
                int decodeElementIndex = compositeDecoder.decodeElementIndex(generatedDescriptor);
                if (decodeElementIndex == -1) {
                    cont = 0;
                } else if (decodeElementIndex == 0) {
                    kind = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    by = compositeDecoder.decodeStringElement(generatedDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    genre = compositeDecoder.decodeStringElement(generatedDescriptor, 2);
                    seen |= 4;
                } else if (decodeElementIndex == 3) {
                    genres = (List) compositeDecoder.decodeSerializableElement(generatedDescriptor, 3, serializers[3], genres);
                    seen |= 8;
                } else if (decodeElementIndex == 4) {
                    items = (List) compositeDecoder.decodeSerializableElement(generatedDescriptor, 4, serializers[4], items);
                    seen |= 16;
                } else {
                    // Any index outside -1 to 4 throws UnknownFieldException with that index and
                    // ends the decode.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            compositeDecoder.endStructure(generatedDescriptor);
            // Example: input holding only kind and items gives seen = 1 | 16 = 17, so by and genre
            // become "" and genres becomes the empty list.
            return new JList(seen, kind, by, genre, genres, items);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, serializers[3], serializers[4]};
        }

        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (JList) obj);
        }

        private $serializer() {
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    static {
        serializers = new KSerializer[]{null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), new ArrayListSerializer(JItem.$serializer.INSTANCE)};
    }

    /**
     * Missing strings become "" and missing lists become the empty list, so no field is null merely
     * because its element was absent.
     */
    public JList(int seen, String kind, String by, String genre, List genres, List items) {
        if ((seen & 1) == 0) {
            this.kind = "";
        } else {
            this.kind = kind;
        }
        if ((seen & 2) == 0) {
            this.by = "";
        } else {
            this.by = by;
        }
        if ((seen & 4) == 0) {
            this.genre = "";
        } else {
            this.genre = genre;
        }
        if ((seen & 8) == 0) {
            this.genres = EmptyList.INSTANCE;
        } else {
            this.genres = genres;
        }
        if ((seen & 16) == 0) {
            this.items = EmptyList.INSTANCE;
        } else {
            this.items = items;
        }
    }

    @Override
    public final String toString() {
        return "JList(kind=" + this.kind + ", by=" + this.by + ", genre=" + this.genre + ", genres=" + this.genres + ", items=" + this.items + ')';
    }

    @Override
    public final int hashCode() {
        // kind, by and genre are folded first with multiplier 31. genres is then added and
        // multiplied by 31, and items is added last without a multiplier.
        int result = ((this.kind.hashCode() * 31 + this.by.hashCode()) * 31 + this.genre.hashCode()) * 31;
        int result2 = (this.genres.hashCode() + result) * 31;
        return this.items.hashCode() + result2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JList)) {
            return false;
        }
        // All five fields are compared with Intrinsics.areEqual in declaration order, the same
        // fields hashCode uses.
        if (!Intrinsics.areEqual(this.kind, ((JList) obj).kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.by, ((JList) obj).by)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genre, ((JList) obj).genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, ((JList) obj).genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, ((JList) obj).items)) {
            return false;
        }
        return true;
    }
}
