/*
 * Holds one download entry decoded from twelve named elements; id is mandatory and every other
 * element is optional. deserialize takes the elements in whatever order composite.t yields them,
 * stores each in a local and sets bit n of seen for element index n. It then passes the bitmask to
 * the constructor, which keeps decoded values for set bits and substitutes defaults for clear
 * ones. Strings default to "", numbers to 0.0, and eta, source and user to null. equals, hashCode
 * and toString cover all twelve fields.
 */
package com.talvorix.jackdin.tv.data;

import B2.O_2;
import B2.Q_2;
import B2.b0_2;
import B2.q_2;
import B2.w_2;

import C2.A_2;
import C2.B_2;

import d2.g_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MDownload {
    public static final Companion Companion = new Companion();
    /**
     * The only field with no default; deserialize fills it through C2.B_2.a.
     */
    public final A_2 id;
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
    public MDownload(int seen, A_2 id, String name, String state, String error, double pct, double size, double done, double down, double up, Double eta, String source, String user) {
        super();
        // When bit 0x01 is clear the object is never built: seen and the descriptor go to O_2.e,
        // and if that returns, the throw ends construction.
        if (0x01 != (seen & 0x01)) {
            O_2.e(seen, $serializer.INSTANCE.getDescriptor());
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
        // id, name, state and error go through A1.a_2.d with multiplier 31 in declaration order.
        // Each double then adds its hash before one more multiplication by 31.
        int hash = A1.a_2.d(A1.a_2.d(A1.a_2.d(this.id.hashCode() * 31, 31, this.name), 31, this.state), 31, this.error);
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

        // Reference fields are compared with g_2.a and the doubles with Double.compare, so for pct
        // through up NaN equals NaN and 0.0 differs from -0.0.
        if(!g_2.a(this.id, ((MDownload)obj).id)) {
            return false;
        }

        if(!g_2.a(this.name, ((MDownload)obj).name)) {
            return false;
        }

        if(!g_2.a(this.state, ((MDownload)obj).state)) {
            return false;
        }

        if(!g_2.a(this.error, ((MDownload)obj).error)) {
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

        if(!g_2.a(this.eta, ((MDownload)obj).eta)) {
            return false;
        }

        if(!g_2.a(this.source, ((MDownload)obj).source)) {
            return false;
        }

        if(!g_2.a(this.user, ((MDownload)obj).user)) {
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

    public static final class $serializer implements w_2 {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();
            // The count 12 and the order of the l calls must match the switch cases in
            // deserialize, the array in childSerializers and the seen bits in the constructor;
            // adding a field means renumbering all four together.
            Q_2 elements = new Q_2("com.talvorix.jackdin.tv.data.MDownload", INSTANCE, 12);
            // id is the only element registered with false, and it is also the only one the
            // constructor refuses to default.
            elements.l("id", false);
            elements.l("name", true);
            elements.l("state", true);
            elements.l("error", true);
            elements.l("pct", true);
            elements.l("size", true);
            elements.l("done", true);
            elements.l("down", true);
            elements.l("up", true);
            elements.l("eta", true);
            elements.l("source", true);
            elements.l("user", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            b0_2 strings = b0_2.a;
            q_2 doubles = q_2.a;
            // Position matters: index 0 is C2.B_2.a for id, 1 to 3 are the string serializer and 4
            // to 8 the double serializer. Indices 9 to 11 pass the double and string serializers
            // through W0.a_2.b0, matching the three fields whose default is null.
            return new KSerializer[]{B_2.a, strings, strings, strings, doubles, doubles, doubles, doubles, doubles, W0.a_2.b0(doubles), W0.a_2.b0(strings), W0.a_2.b0(strings)};
        }

        @Override
        public final MDownload deserialize(Decoder decoder) {
            g_2.e(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            A2.a_2 composite = decoder.c(descriptor);
            A_2 id = null;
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
            // Cases are handled in whatever order composite.t yields indices; only -1 stops the
            // loop.
            while(reading) {
                int index = composite.t(descriptor);
                switch(index) {
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        // The current id is passed as the last argument; a second id element
                        // replaces the first and the bit is simply set again.
                        id = (A_2) composite.g(descriptor, 0, B_2.a, id);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        name = composite.m(1, descriptor);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        state = composite.m(2, descriptor);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        error = composite.m(3, descriptor);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        // Non-null doubles are read with composite.s and non-null strings with
                        // composite.m. The three nullable fields below go through composite.a with
                        // the same serializers listed in childSerializers.
                        pct = composite.s(4, descriptor);
                        seen |= 16;
                        break;
                    }
                    case 5: {
                        size = composite.s(5, descriptor);
                        seen |= 0x20;
                        break;
                    }
                    case 6: {
                        done = composite.s(6, descriptor);
                        seen |= 0x40;
                        break;
                    }
                    case 7: {
                        down = composite.s(7, descriptor);
                        seen |= 0x80;
                        break;
                    }
                    case 8: {
                        up = composite.s(8, descriptor);
                        seen |= 0x100;
                        break;
                    }
                    case 9: {
                        eta = (Double) composite.a(descriptor, 9, q_2.a, eta);
                        seen |= 0x200;
                        break;
                    }
                    case 10: {
                        source = (String) composite.a(descriptor, 10, b0_2.a, source);
                        seen |= 0x400;
                        break;
                    }
                    case 11: {
                        user = (String) composite.a(descriptor, 11, b0_2.a, user);
                        seen |= 0x800;
                        break;
                    }
                    default: {
                        // Any index above 11 or below -1 throws D2.g_2 before composite.B runs, so
                        // a partly read input never becomes an object.
                        throw new D2.g_2(index);
                    }
                }
            }

            composite.B(descriptor);
            // A missing id is not caught in the loop, which accepts input without index 0; the
            // constructor rejects it because bit 0x01 is clear.
            return new MDownload(seen, id, name, state, error, pct, size, done, down, up, eta, source, user);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MDownload value) {
            g_2.e(encoder, "encoder");
            g_2.e(value, "value");
            encoder.a();
            B_2 idSerializer = B_2.a;
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MDownload) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return O_2.b;
        }
    }

}
