/*
 * Describes the start of a device pairing: a code, a device string, a url, and two int settings,
 * expires and every, decoded with kotlinx.serialization. The nested $serializer records in a bit
 * mask which of the five fields appeared. The mask constructor then uses empty strings for missing
 * text fields, 600 for expires and 3 for every. Values compare, hash and print field by field.
 */
package com.talvorix.jackdin.tv.data;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;


import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


public final class PairStart {
    public static final Companion Companion = new Companion();

    // The form Kotlin callers use, as for a Kotlin @Serializable class.
    public static KSerializer<PairStart> serializer() {
        return $serializer.INSTANCE;
    }
    public final String code;
    public final String device;
    public final String url;
    public final int expires;
    public final int every;

    public static final class Companion {
        public final KSerializer<PairStart> serializer() {
            return $serializer.INSTANCE;
        }
    }

    // bit n of seen is set when field n was present in the input
    public PairStart(int seen, String code, String device, String url, int expires, int every) {
        // Each field owns one mask bit: 1, 2, 4, 8 and 16 in declaration order. Input with only
        // code and every gives seen == 17, which keeps those two and gives device "", url "" and
        // expires 600.
        if ((seen & 1) == 0) {
            this.code = "";
        } else {
            this.code = code;
        }
        if ((seen & 2) == 0) {
            this.device = "";
        } else {
            this.device = device;
        }
        if ((seen & 4) == 0) {
            this.url = "";
        } else {
            this.url = url;
        }
        if ((seen & 8) == 0) {
            this.expires = 600;
        } else {
            this.expires = expires;
        }
        if ((seen & 16) == 0) {
            this.every = 3;
        } else {
            this.every = every;
        }
    }

    @Override
    public final int hashCode() {
        // Folds code, device and url with multiplier 31, then adds
        // expires and every in the same 31-step pattern, following the field order of equals.
        int hash = ((code.hashCode() * 31 + device.hashCode()) * 31 + url.hashCode()) * 31;
        int result = (Integer.hashCode(expires) + hash) * 31;
        return Integer.hashCode(every) + result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PairStart)) {
            return false;
        }
        PairStart start = (PairStart) o;
        if (!Intrinsics.areEqual(code, start.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(device, start.device)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, start.url)) {
            return false;
        }
        if (expires != start.expires) {
            return false;
        }
        return every == start.every;
    }

    @Override
    public final String toString() {
        // Prints all five fields in declaration order.
        return "PairStart(code=" + code + ", device=" + device + ", url=" + url + ", expires=" + expires + ", every=" + every + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Five optional elements. Their order sets the indices 0 to 4 used by deserialize, and
            // the true flag lets any of them be absent.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.PairStart", INSTANCE, 5);
            pluginDescriptor.addElement("code", true);
            pluginDescriptor.addElement("device", true);
            pluginDescriptor.addElement("url", true);
            pluginDescriptor.addElement("expires", true);
            pluginDescriptor.addElement("every", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final PairStart deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Locals start at 0 and null. When a field is missing, these placeholders still reach
            // the constructor, which ignores them because the field's bit is clear.
            int seen = 0;
            int expires = 0;
            int every = 0;
            String code = null;
            String device = null;
            String url = null;
            boolean reading = true;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    // The three text fields are read with decodeStringElement and the two ints with
                    // decodeIntElement, each paired with its own element index.
                    code = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                } else if (index == 1) {
                    device = composite.decodeStringElement(descriptor, 1);
                    seen |= 2;
                } else if (index == 2) {
                    url = composite.decodeStringElement(descriptor, 2);
                    seen |= 4;
                } else if (index == 3) {
                    expires = composite.decodeIntElement(descriptor, 3);
                    seen |= 8;
                } else if (index == 4) {
                    every = composite.decodeIntElement(descriptor, 4);
                    seen |= 16;
                } else {
                    // An index outside 0 to 4 aborts decoding with UnknownFieldException instead
                    // of being ignored.
                    throw new UnknownFieldException(index);
                }
            }
            // endStructure runs once, after -1 ends the loop and before the object is built.
            composite.endStructure(descriptor);
            return new PairStart(seen, code, device, url, expires, every);
        }

        // always fails with a NullPointerException
        public final void serialize(Encoder encoder, PairStart value) {
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            // Bridge that casts its argument, so passing anything other than a PairStart throws
            // ClassCastException before the typed overload runs.
            serialize(encoder, (PairStart) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Array slots follow element indices: slots 0 to 2 are StringSerializer, and slots 3
            // and 4 share IntSerializer through the chained assignment.
            KSerializer[] serializers = new KSerializer[5];
            StringSerializer string = StringSerializer.INSTANCE;
            serializers[0] = string;
            serializers[1] = string;
            serializers[2] = string;
            serializers[4] = serializers[3] = IntSerializer.INSTANCE;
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
