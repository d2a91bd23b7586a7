/*
 * Holds one page of decoded results, an item list and a total record count, read with
 * kotlinx.serialization. The nested $serializer walks the input by field index, sets a bit in a
 * mask for each field it meets, and passes the values and the mask to the mask constructor, which
 * fills in defaults for anything absent. Equality, hashing and toString all use both fields.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.EmptyList;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;



import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class Page {
    public static final Companion Companion = new Companion();

    // The form Kotlin callers use, as for a Kotlin @Serializable class.
    public static KSerializer<Page> serializer() {
        return $serializer.INSTANCE;
    }
    /**
     * Per-field serializers indexed by element position. Slot 0 decodes the item list with MItem's
     * serializer. Slot 1 stays null because the count is read as a plain int. Both deserialize and
     * childSerializers take slot 0 from here.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(MItem.$serializer.INSTANCE), null};
    public final List items;
    public final int totalRecordCount;

    public static final class Companion {
        public final KSerializer<Page> serializer() {
            return $serializer.INSTANCE;
        }
    }

    // bit n of seen is set when field n was present in the input
    public Page(int seen, int totalRecordCount, List items) {
        // An absent Items key yields the empty list rather than the local null passed in from
        // deserialize. For example, input holding only TotalRecordCount gives seen == 2, so items
        // is the empty list and the count is taken from the input.
        if ((seen & 1) == 0) {
            this.items = EmptyList.INSTANCE;
        } else {
            this.items = items;
        }
        if ((seen & 2) == 0) {
            this.totalRecordCount = 0;
        } else {
            this.totalRecordCount = totalRecordCount;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Page)) {
            return false;
        }
        Page page = (Page) o;
        if (!Intrinsics.areEqual(items, page.items)) {
            return false;
        }
        return totalRecordCount == page.totalRecordCount;
    }

    @Override
    public final int hashCode() {
        // Combines items and then the count with multiplier 31, in the same field order that
        // equals compares.
        int result = items.hashCode() * 31;
        return Integer.hashCode(totalRecordCount) + result;
    }

    @Override
    public final String toString() {
        return "Page(Items=" + items + ", TotalRecordCount=" + totalRecordCount + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes the indices that deserialize matches on: Items is 0 and
            // TotalRecordCount is 1. The true flag marks each element optional, which is why the
            // constructor supplies defaults.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.Page", INSTANCE, 2);
            pluginDescriptor.addElement("Items", true);
            pluginDescriptor.addElement("TotalRecordCount", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{Page.serializers[0], IntSerializer.INSTANCE};
        }

        @Override
        public final Page deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            KSerializer[] serializers = Page.serializers;
            List items = null;
            boolean reading = true;
            int seen = 0;
            int totalRecordCount = 0;
            while (reading) {
                // Reads indices until -1. Any index beyond the two declared elements throws
                // UnknownFieldException rather than being skipped.
                int index = composite.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The current items value is passed as the last argument; it is null on the
                    // first read.
                    items = (List) composite.decodeSerializableElement(descriptor, 0, serializers[0], items);
                    seen |= 1;
                } else if (index == 1) {
                    totalRecordCount = composite.decodeIntElement(descriptor, 1);
                    seen |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            return new Page(seen, totalRecordCount, items);
        }

        // always fails with a NullPointerException
        public final void serialize(Encoder encoder, Page value) {
            Companion companion = Page.Companion;
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Page) o);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }
}
