/*
 * Builds an immutable record of three disk figures (free, used, total) from a
 * kotlinx.serialization decoder and gives it value equality. The nested $serializer fixes a
 * three-element descriptor. Its element indices 0, 1 and 2 match the bits 0x01, 0x02 and 0x04 that
 * deserialize sets in seen. The constructor reads those bits to keep each decoded value or fall
 * back to 0.0. Companion.serializer returns the one shared $serializer instance, so every caller
 * uses the same descriptor.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;



import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MDisk {
    public static final Companion Companion = new Companion();
    public final double free;
    public final double total;
    public final double used;

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    public MDisk(int seen, double free, double used, double total) {
        super();
        // Example: an input naming only used gives seen = 0x02, so free and total become 0.0
        // whatever values were passed for them.
        if ((seen & 0x01) == 0) {
            this.free = 0.0;
        } else {
            this.free = free;
        }
        if ((seen & 0x02) == 0) {
            this.used = 0.0;
        } else {
            this.used = used;
        }
        if ((seen & 0x04) == 0) {
            this.total = 0.0;
        } else {
            this.total = total;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == (obj)) {
            return true;
        }
        if (!(obj instanceof MDisk)) {
            return false;
        }
        // Double.compare is used instead of ==, so two NaN values count as equal while 0.0 and
        // -0.0 do not, which agrees with Double.hashCode below.
        if (Double.compare(this.free, ((MDisk) obj).free) != 0) {
            return false;
        }
        if (Double.compare(this.used, ((MDisk) obj).used) != 0) {
            return false;
        }
        if (Double.compare(this.total, ((MDisk) obj).total) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order free, used, total with multiplier 31; reordering changes
        // every hash value but not equality.
        return (((Double.hashCode(this.free) * 31) + Double.hashCode(this.used)) * 31) + Double.hashCode(this.total);
    }

    @Override
    public final String toString() {
        return "MDisk(free=" + this.free + ", used=" + this.used + ", total=" + this.total + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE must be assigned before PluginGeneratedSerialDescriptor is built, because
            // the descriptor is handed INSTANCE; swapping these lines would give it null.
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.MDisk", INSTANCE, 3);
            // Registration order sets the element index that deserialize branches on. Every
            // element here gets true, and each one has a 0.0 default in the constructor.
            elements.addElement("free", true);
            elements.addElement("used", true);
            elements.addElement("total", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[3];
            // One entry per element in descriptor order; all three are DoubleSerializer.INSTANCE
            // because all three fields are doubles.
            serializers[0] = DoubleSerializer.INSTANCE;
            serializers[1] = DoubleSerializer.INSTANCE;
            serializers[2] = DoubleSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final MDisk deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            double free = 0.0;
            double used = 0.0;
            double total = 0.0;
            int seen = 0;
            boolean reading = true;
            while (reading) {
                // The loop ends only on index -1. Every other accepted index stores a value
                // and sets its bit, and a repeated index overwrites the earlier value while the
                // bit stays set.
                int index = composite.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    free = composite.decodeDoubleElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    used = composite.decodeDoubleElement(descriptor, 1);
                    seen |= 2;
                } else if (index != 2) {
                    // Any index other than -1, 0, 1 or 2 aborts decoding with
                    // UnknownFieldException, and endStructure below is then never reached.
                    throw new UnknownFieldException(index);
                } else {
                    total = composite.decodeDoubleElement(descriptor, 2);
                    seen |= 4;
                }
            }

            composite.endStructure(descriptor);
            return new MDisk(seen, free, used, total);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MDisk value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MDisk) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

}
