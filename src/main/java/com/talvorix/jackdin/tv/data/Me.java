/*
 * Holds a name and a boolean owner flag read from structured input. The nested $serializer reads
 * element 0 "name" and element 1 "owner" in whatever order they arrive and sets a mask bit for
 * each. The constructor then fills an empty name or false for whichever was missing. equals,
 * hashCode and toString use both fields.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;



import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class Me {
    public static final Companion Companion = new Companion();

    // The form Kotlin callers use, as for a Kotlin @Serializable class.
    public static KSerializer<Me> serializer() {
        return $serializer.INSTANCE;
    }
    public final String name;
    public final boolean owner;

    // Bit n of mask is set when field n was present in the input; absent fields take their
    // defaults.
    public Me(int mask, String name, boolean owner) {
        // Example: input carrying only owner set to true gives mask 2, so name becomes "" and
        // owner is true.
        this.name = (mask & 1) == 0 ? "" : name;
        if ((mask & 2) == 0) {
            this.owner = false;
        } else {
            this.owner = owner;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only when both name and owner match. A missing name and an explicit empty name
        // both produce "", so such records compare equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Me)) {
            return false;
        }
        Me that = (Me) obj;
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        return this.owner == that.owner;
    }

    @Override
    public final int hashCode() {
        // name is dereferenced directly. The constructor substitutes "" only when bit 0 is clear,
        // so a non-null name relies on the serializer path.
        int result = this.name.hashCode() * 31;
        return Boolean.hashCode(this.owner) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Me(name=");
        sb.append(this.name);
        sb.append(", owner=");
        sb.append(this.owner);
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
            // Two optional elements: index 0 "name" (mask bit 1) and index 1 "owner" (mask bit 2).
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.Me", INSTANCE, 2);
            serialDescriptor.addElement("name", true);
            serialDescriptor.addElement("owner", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer string = StringSerializer.INSTANCE;
            // The order matches the descriptor: a string serializer for name at 0 and a boolean
            // serializer for owner at 1.
            KSerializer[] result = new KSerializer[2];
            result[0] = string;
            result[1] = BooleanSerializer.INSTANCE;
            return result;
        }

        @Override
        public final Me deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            CompositeDecoder input = decoder.beginStructure(descriptor);
            boolean reading = true;
            String name = null;
            boolean owner = false;
            int mask = 0;
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                // The nested ifs act as a switch: -1 ends the loop, 1 reads owner, 0 reads name,
                // and any other index throws UnknownFieldException. A repeated element overwrites
                // the local, and its bit stays set.
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        owner = input.decodeBooleanElement(descriptor, 1);
                        mask |= 2;
                    } else {
                        name = input.decodeStringElement(descriptor, 0);
                        mask |= 1;
                    }
                } else {
                    reading = false;
                }
            }
            input.endStructure(descriptor);
            // For empty input the mask stays 0, giving name "" and owner false.
            return new Me(mask, name, owner);
        }

        public final void serialize(Encoder encoder, Me value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            throw null;
        }

        /**
         * Casts to Me before delegating to the typed overload, so any other type fails with
         * ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (Me) o);
        }

        private $serializer() {
        }
    }
}
