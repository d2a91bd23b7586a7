/*
 * Holds the decoded response of one search: the query text, a list of MResult records, a map named
 * errors and an int named soulseek. The nested $serializer reads elements by index into locals,
 * records which ones appeared in a bit mask and builds the object with the mask-taking
 * constructor. That constructor fills an empty string, empty list, empty map or 0 for anything
 * missing. Each entry in results is decoded by MResult.$serializer through the list serializer in
 * the serializers array, so MResult's defaults apply per entry.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;




import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MSearch {
    public static final Companion Companion = new Companion();

    // The form Kotlin callers use, as for a Kotlin @Serializable class.
    public static KSerializer<MSearch> serializer() {
        return $serializer.INSTANCE;
    }

    // Element serializers by field index for the "results" list and the "errors" map.
    public static final KSerializer[] serializers = {null, new ArrayListSerializer(MResult.$serializer.INSTANCE),
            BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), null};
    /**
     * Read from the element named "q", and toString labels it q= as well; only the Java field is
     * called query.
     */
    public final String query;
    public final List results;
    /**
     * Holds the map built by the map serializer at serializers[2], or the shared EmptyMap when
     * element 2 was absent.
     */
    public final Map errors;
    public final int soulseek;

    // Bit n of mask is set when field n was present in the input; absent fields take their
    // defaults.
    public MSearch(int mask, String q, List results, Map errors, int soulseek) {
        // Example: mask 2 means only results arrived, so query becomes "", errors EmptyMap and
        // soulseek 0.
        this.query = (mask & 1) == 0 ? "" : q;
        if ((mask & 2) == 0) {
            this.results = EmptyList.INSTANCE;
        } else {
            this.results = results;
        }
        if ((mask & 4) == 0) {
            this.errors = MapsKt.emptyMap();
        } else {
            this.errors = errors;
        }
        if ((mask & 8) == 0) {
            this.soulseek = 0;
        } else {
            this.soulseek = soulseek;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two searches match only when query, results, errors and soulseek all match. Comparing
        // the results lists compares their MResult entries through MResult.equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MSearch)) {
            return false;
        }
        MSearch that = (MSearch) obj;
        if (!Intrinsics.areEqual(this.query, that.query)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.results, that.results)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errors, that.errors)) {
            return false;
        }
        return this.soulseek == that.soulseek;
    }

    @Override
    public final int hashCode() {
        // Uses the same add-then-multiply-by-31 fold as MResult. query is dereferenced, so it must
        // not be null; the constructor supplies "" when bit 0 is clear.
        int result = this.query.hashCode() * 31;
        result = (this.results.hashCode() + result) * 31;
        result = (this.errors.hashCode() + result) * 31;
        return Integer.hashCode(this.soulseek) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MSearch(q=");
        sb.append(this.query);
        sb.append(", results=");
        sb.append(this.results);
        sb.append(", errors=");
        sb.append(this.errors);
        sb.append(", soulseek=");
        sb.append(this.soulseek);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // The four element names, including "q", are the keys matched in the input. Their
            // order fixes indices 0 to 3 and mask bits 1, 2, 4 and 8.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.MSearch", INSTANCE, 4);
            serialDescriptor.addElement("q", true);
            serialDescriptor.addElement("results", true);
            serialDescriptor.addElement("errors", true);
            serialDescriptor.addElement("soulseek", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] cached = MSearch.serializers;
            StringSerializer string = StringSerializer.INSTANCE;
            // Index 0 is a plain StringSerializer and index 3 an IntSerializer. Indices 1 and 2
            // reuse the list and map serializers that deserialize also uses.
            return new KSerializer[]{string, cached[1], cached[2], IntSerializer.INSTANCE};
        }

        @Override
        public final MSearch deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] cached = MSearch.serializers;
            boolean reading = true;
            int mask = 0;
            int soulseek = 0;
            String query = null;
            List results = null;
            Map errors = null;
            // Reads until decodeElementIndex yields -1. The list and map reads receive the
            // previously decoded value, so a repeated key hands the decoder the earlier
            // collection.
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        query = input.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        results = (List) input.decodeSerializableElement(descriptor, 1, cached[1], results);
                        mask |= 2;
                        break;
                    case 2:
                        errors = (Map) input.decodeSerializableElement(descriptor, 2, cached[2], errors);
                        mask |= 4;
                        break;
                    case 3:
                        soulseek = input.decodeIntElement(descriptor, 3);
                        mask |= 8;
                        break;
                    default:
                        // Any index outside 0 to 3, other than the end marker, aborts decoding
                        // with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            return new MSearch(mask, query, results, errors, soulseek);
        }

        public final void serialize(Encoder encoder, MSearch value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            Companion companion = MSearch.Companion;
            throw null;
        }

        /**
         * Casts to MSearch before delegating to the typed overload, so passing any other type
         * fails with ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MSearch) o);
        }

        private $serializer() {
        }
    }
}
