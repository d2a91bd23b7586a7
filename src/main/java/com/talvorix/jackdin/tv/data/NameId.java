/*
 * Pairs a string id with a string name decoded from input whose element keys are the capitalized
 * "Id" and "Name". The nested $serializer reads both as strings, tracks their presence in a
 * two-bit mask, and the constructor defaults either missing one to the empty string. Built through
 * the serializer, neither field ends up null, which hashCode depends on because it dereferences
 * both.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;



import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NameId {
    public static final Companion Companion = new Companion();
    /**
     * Decoded from element "Id" at index 0, and toString labels it Id= as well.
     */
    public final String id;
    public final String name;

    // Bit n of mask is set when field n was present in the input; absent fields take their
    // defaults.
    public NameId(int mask, String id, String name) {
        // With only "Name" present the mask is 2, so id becomes "" while name keeps the decoded
        // value.
        if ((mask & 1) == 0) {
            this.id = "";
        } else {
            this.id = id;
        }
        if ((mask & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NameId)) {
            return false;
        }
        NameId that = (NameId) obj;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        // Equal only when both id and name match. Two records decoded from empty input both hold
        // "" and "", so they compare equal.
        return Intrinsics.areEqual(this.name, that.name);
    }

    @Override
    public final int hashCode() {
        // Computes id's hash times 31 plus name's hash. For id "a" (hash 97) and name "" (hash 0)
        // it yields 97 * 31 + 0 = 3007.
        return this.name.hashCode() + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NameId(Id=");
        sb.append(this.id);
        sb.append(", Name=");
        sb.append(this.name);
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
            // Only the exact keys "Id" and "Name" map to indices 0 and 1 and to mask bits 1 and 2.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.NameId", INSTANCE, 2);
            serialDescriptor.addElement("Id", true);
            serialDescriptor.addElement("Name", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer string = StringSerializer.INSTANCE;
            KSerializer[] result = new KSerializer[2];
            // Both slots hold the same StringSerializer instance, so filling index 1 before index
            // 0 has no effect on the result.
            result[1] = string;
            result[0] = string;
            return result;
        }

        @Override
        public final NameId deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean reading = true;
            int mask = 0;
            String id = null;
            String name = null;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                // -1 ends the loop, 1 reads name, 0 reads id, and any other index throws
                // UnknownFieldException. A repeated element overwrites the earlier value.
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        name = input.decodeStringElement(descriptor, 1);
                        mask |= 2;
                    } else {
                        id = input.decodeStringElement(descriptor, 0);
                        mask |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            input.endStructure(descriptor);
            // The mask tells the constructor which of id and name were seen; the unseen ones
            // become "".
            return new NameId(mask, id, name);
        }

        public final void serialize(Encoder encoder, NameId value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        /**
         * Casts to NameId before delegating to the typed overload, so any other type fails with
         * ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (NameId) o);
        }

        private $serializer() {
        }
    }
}
