/*
 * Holds the result of a pairing poll: a state string plus an optional token and name, decoded with
 * kotlinx.serialization. The nested $serializer collects fields by index into a bit mask, and the
 * mask constructor substitutes defaults: "pending" for state and null for the other two. So a
 * response with none of the keys still yields an object. TvPollApi.pollDevice requests this type
 * as its response serializer.
 */
package com.talvorix.jackdin.tv.data;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;



import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


public final class PairPoll {
    public static final Companion Companion = new Companion();
    public final String state;
    public final String token;
    public final String name;

    public static final class Companion {
        public final KSerializer<PairPoll> serializer() {
            return $serializer.INSTANCE;
        }
    }

    // bit n of seen is set when field n was present in the input
    public PairPoll(int seen, String state, String token, String name) {
        // Bit 0 guards state, bit 1 token and bit 2 name. For input with only token, seen == 2, so
        // state becomes "pending" and name stays null.
        if ((seen & 1) == 0) {
            this.state = "pending";
        } else {
            this.state = state;
        }
        if ((seen & 2) == 0) {
            this.token = null;
        } else {
            this.token = token;
        }
        if ((seen & 4) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
    }

    @Override
    public final String toString() {
        // token is appended by StringBuilder, so a null token prints as null. The name and the
        // closing parenthesis are appended the same way.
        return new StringBuilder("PairPoll(state=").append(state).append(", token=").append(token).append(", name=")
                .append(name).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PairPoll)) {
            return false;
        }
        PairPoll poll = (PairPoll) o;
        if (!Intrinsics.areEqual(state, poll.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(token, poll.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, poll.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // state is hashed directly, while token and name contribute 0 when null. This matches
        // equals, which treats two null tokens or names as equal through Intrinsics.areEqual.
        int result = state.hashCode() * 31;
        result = (result + (token == null ? 0 : token.hashCode())) * 31;
        return result + (name != null ? name.hashCode() : 0);
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Three optional elements at indices 0 for state, 1 for token and 2 for name;
            // deserialize and childSerializers both follow this order.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.PairPoll", INSTANCE, 3);
            pluginDescriptor.addElement("state", true);
            pluginDescriptor.addElement("token", true);
            pluginDescriptor.addElement("name", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PairPoll deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            String state = null;
            String token = null;
            String name = null;
            boolean reading = true;
            int seen = 0;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // state is read through decodeStringElement, while token and name below go
                    // through decodeNullableSerializableElement with StringSerializer and their
                    // current value. childSerializers shows the same split by wrapping only slots 1
                    // and 2 in getNullable.
                    state = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    token = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, token);
                    seen |= 2;
                } else if (index == 2) {
                    name = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, name);
                    seen |= 4;
                } else {
                    // Any index past 2 aborts decoding.
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            // Unread locals are still null here; the mask, not their value, decides whether the
            // constructor keeps them or applies defaults.
            return new PairPoll(seen, state, token, name);
        }

        // always fails with a NullPointerException
        public final void serialize(Encoder encoder, PairPoll value) {
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (PairPoll) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer string = StringSerializer.INSTANCE;
            // Slot order matches element indices; slot 0 is the bare string serializer for state.
            return new KSerializer[]{string, BuiltinSerializersKt.getNullable(string), BuiltinSerializersKt.getNullable(string)};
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
