/*
 * Holds one download entry decoded from twelve named elements; id is mandatory and every other
 * element is optional. deserialize takes the elements in whatever order decodeElementIndex yields
 * them, stores each in a local and sets bit n of seen for element index n. It then passes the
 * bitmask to the constructor, which keeps decoded values for set bits and substitutes defaults for
 * clear ones. Strings default to "", numbers to 0.0, and eta, source and user to null. equals,
 * hashCode and toString cover all twelve fields.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;




import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MDownload {
    public static final Companion Companion = new Companion();
    /**
     * The only field with no default; deserialize fills it through the JsonElement serializer.
     */
    public final JsonElement id;
    public final String name;
    public final String state;
    public final String error;
    public final double pct;
    public final double size;
    public final double done;
    public final double down;
    public final double up;
    /**
     * Boxed Double, unlike the other numbers, so that its null default can be stored.
     */
    public final Double eta;
    public final String source;
    public final String user;

    // Each bit of seen marks a field present in the input; id is required, the rest take defaults.
    public MDownload(int seen, JsonElement id, String name, String state, String error, double pct, double size, double done, double down, double up, Double eta, String source, String user) {
        super();
        // When bit 0x01 is clear the object is never built: seen and the descriptor go to
        // throwMissingFieldException, and if that returns, the throw ends construction.
        if (0x01 != (seen & 0x01)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        // Example: an input holding only id and eta gives seen = 0x201. name, state and error
        // become "", pct through up become 0.0, source and user stay null, and eta keeps its
        // decoded value.
        if ((seen & 0x02) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((seen & 0x04) == 0) {
            this.state = "";
        } else {
            this.state = state;
        }
        if ((seen & 0x08) == 0) {
            this.error = "";
        } else {
            this.error = error;
        }
        if ((seen & 0x10) == 0) {
            this.pct = 0.0;
        } else {
            this.pct = pct;
        }
        if ((seen & 0x20) == 0) {
            this.size = 0.0;
        } else {
            this.size = size;
        }
        if ((seen & 0x40) == 0) {
            this.done = 0.0;
        } else {
            this.done = done;
        }
        if ((seen & 0x80) == 0) {
            this.down = 0.0;
        } else {
            this.down = down;
        }
        if ((seen & 0x100) == 0) {
            this.up = 0.0;
        } else {
            this.up = up;
        }
        if ((seen & 0x200) == 0) {
            this.eta = null;
        } else {
            this.eta = eta;
        }
        if ((seen & 0x400) == 0) {
            this.source = null;
        } else {
            this.source = source;
        }
        if ((seen & 0x800) == 0) {
            this.user = null;
        } else {
            this.user = user;
        }
    }

    @Override
    public final int hashCode() {
        // id, name, state and error are folded in with multiplier 31 in declaration order.
        // Each double then adds its hash before one more multiplication by 31.
        int hash = (((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.state.hashCode()) * 31 + this.error.hashCode()) * 31;
        hash = (Double.hashCode(this.pct) + hash) * 31;
        hash = (Double.hashCode(this.size) + hash) * 31;
        hash = (Double.hashCode(this.done) + hash) * 31;
        hash = (Double.hashCode(this.down) + hash) * 31;
        hash = (Double.hashCode(this.up) + hash) * 31;
        Double eta = this.eta;
        // eta, source and user have null defaults, so each adds 0 when null; user, the last field,
        // is added with no trailing multiplication.
        hash = (hash + (eta == null ? 0 : eta.hashCode())) * 31;
        hash = (hash + (this.source == null ? 0 : this.source.hashCode())) * 31;
        return hash + (this.user != null ? this.user.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == (obj)) {
            return true;
        }

        if(!(obj instanceof MDownload)) {
            return false;
        }

        // Reference fields are compared with Intrinsics.areEqual and the doubles with
        // Double.compare, so for pct through up NaN equals NaN and 0.0 differs from -0.0.
        if(!Intrinsics.areEqual(this.id, ((MDownload)obj).id)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.name, ((MDownload)obj).name)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.state, ((MDownload)obj).state)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.error, ((MDownload)obj).error)) {
            return false;
        }

        if(Double.compare(this.pct, ((MDownload)obj).pct) != 0) {
            return false;
        }

        if(Double.compare(this.size, ((MDownload)obj).size) != 0) {
            return false;
        }

        if(Double.compare(this.done, ((MDownload)obj).done) != 0) {
            return false;
        }

        if(Double.compare(this.down, ((MDownload)obj).down) != 0) {
            return false;
        }

        if(Double.compare(this.up, ((MDownload)obj).up) != 0) {
            return false;
        }

        if(!Intrinsics.areEqual(this.eta, ((MDownload)obj).eta)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.source, ((MDownload)obj).source)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.user, ((MDownload)obj).user)) {
            return false;
        }

        return true;
    }

    @Override
    public final String toString() {
        return "MDownload(id=" + this.id + ", name=" + this.name + ", state=" + this.state + ", error=" + this.error + ", pct=" + this.pct + ", size=" + this.size + ", done=" + this.done + ", down=" + this.down + ", up=" + this.up + ", eta=" + this.eta + ", source=" + this.source + ", user=" + this.user + ")";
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
            INSTANCE = new $serializer();
            // The count 12 and the order of the addElement calls must match the switch cases in
            // deserialize, the array in childSerializers and the seen bits in the constructor;
            // adding a field means renumbering all four together.
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.MDownload", INSTANCE, 12);
            // id is the only element registered with false, and it is also the only one the
            // constructor refuses to default.
            elements.addElement("id", false);
            elements.addElement("name", true);
            elements.addElement("state", true);
            elements.addElement("error", true);
            elements.addElement("pct", true);
            elements.addElement("size", true);
            elements.addElement("done", true);
            elements.addElement("down", true);
            elements.addElement("up", true);
            elements.addElement("eta", true);
            elements.addElement("source", true);
            elements.addElement("user", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer strings = StringSerializer.INSTANCE;
            DoubleSerializer doubles = DoubleSerializer.INSTANCE;
            // Position matters: index 0 is the JsonElement serializer for id, 1 to 3 are the string
            // serializer and 4 to 8 the double serializer. Indices 9 to 11 pass the double and
            // string serializers through getNullable, matching the three fields whose default is
            // null.
            return new KSerializer[]{JsonElement.Companion.serializer(), strings, strings, strings, doubles, doubles, doubles, doubles, doubles, BuiltinSerializersKt.getNullable(doubles), BuiltinSerializersKt.getNullable(strings), BuiltinSerializersKt.getNullable(strings)};
        }

        @Override
        public final MDownload deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            JsonElement id = null;
            String name = null;
            String state = null;
            String error = null;
            double pct = 0.0;
            double size = 0.0;
            double done = 0.0;
            double down = 0.0;
            double up = 0.0;
            Double eta = null;
            String source = null;
            String user = null;
            int seen = 0;
            boolean reading = true;
            // Cases are handled in whatever order decodeElementIndex yields indices; only -1 stops
            // the loop.
            while(reading) {
                int index = composite.decodeElementIndex(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // The current id is passed as the last argument; a second id element
                        // replaces the first and the bit is simply set again.
                        id = (JsonElement) composite.decodeSerializableElement(descriptor, 0, JsonElement.Companion.serializer(), id);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        name = composite.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        state = composite.decodeStringElement(descriptor, 2);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        error = composite.decodeStringElement(descriptor, 3);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        // Non-null doubles are read with decodeDoubleElement and non-null strings
                        // with decodeStringElement. The three nullable fields below go through
                        // decodeNullableSerializableElement with the same serializers listed in
                        // childSerializers.
                        pct = composite.decodeDoubleElement(descriptor, 4);
                        seen |= 16;
                        break;
                    }
                    case 5: {
                        size = composite.decodeDoubleElement(descriptor, 5);
                        seen |= 0x20;
                        break;
                    }
                    case 6: {
                        done = composite.decodeDoubleElement(descriptor, 6);
                        seen |= 0x40;
                        break;
                    }
                    case 7: {
                        down = composite.decodeDoubleElement(descriptor, 7);
                        seen |= 0x80;
                        break;
                    }
                    case 8: {
                        up = composite.decodeDoubleElement(descriptor, 8);
                        seen |= 0x100;
                        break;
                    }
                    case 9: {
                        eta = (Double) composite.decodeNullableSerializableElement(descriptor, 9, DoubleSerializer.INSTANCE, eta);
                        seen |= 0x200;
                        break;
                    }
                    case 10: {
                        source = (String) composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, source);
                        seen |= 0x400;
                        break;
                    }
                    case 11: {
                        user = (String) composite.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, user);
                        seen |= 0x800;
                        break;
                    }
                    default: {
                        // Any index above 11 or below -1 throws UnknownFieldException before
                        // endStructure runs, so a partly read input never becomes an object.
                        throw new UnknownFieldException(index);
                    }
                }
            }

            composite.endStructure(descriptor);
            // A missing id is not caught in the loop, which accepts input without index 0; the
            // constructor rejects it because bit 0x01 is clear.
            return new MDownload(seen, id, name, state, error, pct, size, done, down, up, eta, source, user);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MDownload value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            KSerializer idSerializer = JsonElement.Companion.serializer();
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MDownload) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

}
