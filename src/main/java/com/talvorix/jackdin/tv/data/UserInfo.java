/*
 * Holds per-user state for an item: a favorite flag, a play count and a played flag, readable with
 * kotlinx.serialization. It can be built directly from the three values or through the mask
 * constructor, which the nested $serializer calls after decoding. In that case absent fields
 * become false, 0 and false. equals, hashCode and toString cover all three fields.
 */
package com.talvorix.jackdin.tv.data;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;


import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class UserInfo {
    public static final Companion Companion = new Companion();
    public final boolean isFavorite;
    public final int playCount;
    public final boolean played;

    public static final class Companion {
        public final KSerializer<UserInfo> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Takes the values as given, with no defaults or mask.
     */
    public UserInfo(boolean isFavorite, int playCount, boolean played) {
        this.isFavorite = isFavorite;
        this.playCount = playCount;
        this.played = played;
    }

    // bit n of seen is set when field n was present in the input
    public UserInfo(int seen, int playCount, boolean isFavorite, boolean played) {
        // The argument order differs from field order: playCount comes before isFavorite. The mask
        // keeps field order, with bit 0 for isFavorite, bit 1 for playCount and bit 2 for played.
        // For input with only Played true, seen == 4 and the result is false, 0, true.
        if ((seen & 1) == 0) {
            this.isFavorite = false;
        } else {
            this.isFavorite = isFavorite;
        }
        if ((seen & 2) == 0) {
            this.playCount = 0;
        } else {
            this.playCount = playCount;
        }
        if ((seen & 4) == 0) {
            this.played = false;
        } else {
            this.played = played;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo info = (UserInfo) o;
        if (isFavorite != info.isFavorite) {
            return false;
        }
        if (playCount != info.playCount) {
            return false;
        }
        return played == info.played;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For isFavorite true, playCount
        // 2 and played false, the result is (1231 * 31 + 2) * 31 + 1237 = 1184290.
        int result = Boolean.hashCode(isFavorite) * 31;
        result = (Integer.hashCode(playCount) + result) * 31;
        return Boolean.hashCode(played) + result;
    }

    @Override
    public final String toString() {
        return "UserInfo(IsFavorite=" + isFavorite + ", PlayCount=" + playCount + ", Played=" + played + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element names IsFavorite, PlayCount and Played fix indices 0, 1 and 2, which
            // deserialize switches on and childSerializers follows.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.UserInfo", INSTANCE, 3);
            pluginDescriptor.addElement("IsFavorite", true);
            pluginDescriptor.addElement("PlayCount", true);
            pluginDescriptor.addElement("Played", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final UserInfo deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            boolean reading = true;
            int seen = 0;
            boolean isFavorite = false;
            int playCount = 0;
            boolean played = false;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // Both flags are read with decodeBooleanElement and the count with
                    // decodeIntElement; each read sets the bit for its index.
                    isFavorite = composite.decodeBooleanElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    playCount = composite.decodeIntElement(descriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    played = composite.decodeBooleanElement(descriptor, 2);
                    seen |= 4;
                } else {
                    // An index other than 0, 1, 2 or -1 throws UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            // Arguments go in the constructor's order, with playCount before isFavorite, not in
            // element order.
            return new UserInfo(seen, playCount, isFavorite, played);
        }

        // always fails with a NullPointerException
        public final void serialize(Encoder encoder, UserInfo value) {
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge that casts its argument, so anything other than a UserInfo throws
            // ClassCastException before the typed overload runs.
            serialize(encoder, (UserInfo) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[3];
            // The same BooleanSerializer instance fills slots 0 and 2, with the int serializer
            // between them, matching element order.
            BooleanSerializer bool = BooleanSerializer.INSTANCE;
            serializers[0] = bool;
            serializers[1] = IntSerializer.INSTANCE;
            serializers[2] = bool;
            return serializers;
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
