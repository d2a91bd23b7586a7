/*
 * Decodes a summary made of a torrents list of MDownload entries, a down rate, an active count and
 * an optional MDisk; all four elements are optional. deserialize follows the same bitmask pattern
 * as MDownload and MDisk: index n sets bit 1 << n, and the constructor uses those bits to choose
 * defaults. Each list entry and the disk are decoded by the nested serializers of those classes,
 * so their rules, such as the required id per entry, apply inside this one.
 */
package com.talvorix.jackdin.tv.data;

import B2.B_2;
import B2.O_2;
import B2.Q_2;
import B2.c_2;
import B2.w_2;

import R1.q_2;

import d2.g_2;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MDownloads {
    public static final Companion Companion = new Companion();

    // The form Kotlin callers use, as for a Kotlin @Serializable class.
    public static KSerializer<MDownloads> serializer() {
        return $serializer.INSTANCE;
    }
    /**
     * One slot per element, but only slot 0, the c_2 built over MDownload's serializer, is
     * non-null, and it is the only slot read.
     */
    public static final KSerializer[] torrentSerializers;
    public final List torrents;
    public final double down;
    public final int active;
    public final MDisk disk;

    static {
        torrentSerializers = new KSerializer[]{new c_2(MDownload.$serializer.INSTANCE), null, null, null};
    }

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    public MDownloads(int seen, List torrents, double down, int active, MDisk disk) {
        super();
        if((seen & 0x01) == 0) {
            // An absent torrents element takes R1.q_2.f; this q_2 is the R1 class, not the B2.q_2
            // double serializer used further down.
            this.torrents = q_2.f;
        }
        else {
            this.torrents = torrents;
        }

        if((seen & 0x02) == 0) {
            this.down = 0.0;
        }
        else {
            this.down = down;
        }

        if((seen & 0x04) == 0) {
            this.active = 0;
        }
        else {
            this.active = active;
        }

        if((seen & 0x08) == 0) {
            // Example: an input with only down and active gives seen = 0x06, leaving torrents at
            // R1.q_2.f and disk null; disk is the only field defaulting to null, so equals and
            // hashCode handle it as nullable.
            this.disk = null;
        }
        else {
            this.disk = disk;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == (obj)) {
            return true;
        }

        if(!(obj instanceof MDownloads)) {
            return false;
        }

        if(!g_2.a(this.torrents, ((MDownloads)obj).torrents)) {
            return false;
        }

        if(Double.compare(this.down, ((MDownloads)obj).down) != 0) {
            return false;
        }

        if(this.active != ((MDownloads)obj).active) {
            return false;
        }

        if(!g_2.a(this.disk, ((MDownloads)obj).disk)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Same fold with multiplier 31 as the other records, in field order; a null disk adds 0.
        return ((((this.torrents.hashCode() * 31) + Double.hashCode(this.down)) * 31) + Integer.hashCode(this.active)) * 31 + (this.disk == null ? 0 : this.disk.hashCode());
    }

    @Override
    public final String toString() {
        return "MDownloads(torrents=" + this.torrents + ", down=" + this.down + ", active=" + this.active + ", disk=" + this.disk + ")";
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
            Q_2 elements = new Q_2("com.talvorix.jackdin.tv.data.MDownloads", INSTANCE, 4);
            elements.l("torrents", true);
            elements.l("down", true);
            elements.l("active", true);
            elements.l("disk", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer torrentsSerializer = MDownloads.torrentSerializers[0];
            KSerializer diskSerializer = W0.a_2.b0(MDisk.$serializer.INSTANCE);
            // Order follows the descriptor: the list serializer from slot 0, B2.q_2.a for down,
            // B2.B_2.a for active (not the C2.B_2 used for MDownload ids), and the MDisk
            // serializer passed through W0.a_2.b0, matching disk's null default.
            return new KSerializer[]{torrentsSerializer, B2.q_2.a, B_2.a, diskSerializer};
        }

        @Override
        public final MDownloads deserialize(Decoder decoder) {
            g_2.e(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            A2.a_2 composite = decoder.c(descriptor);
            KSerializer[] serializers = MDownloads.torrentSerializers;
            List torrents = null;
            double down = 0.0;
            int active = 0;
            MDisk disk = null;
            int seen = 0;
            boolean reading = true;
            while(reading) {
                int index = composite.t(descriptor);
                if(index == -1) {
                    reading = false;
                }
                else if(index == 0) {
                    // The earlier list is passed as the last argument; a repeated torrents element
                    // replaces torrents with the newly returned list.
                    torrents = (List) composite.g(descriptor, 0, serializers[0], torrents);
                    seen |= 1;
                }
                else if(index == 1) {
                    down = composite.s(1, descriptor);
                    seen |= 2;
                }
                else if(index == 2) {
                    // active is the only int element, so it is read with composite.v rather than
                    // composite.s.
                    active = composite.v(2, descriptor);
                    seen |= 4;
                }
                else if(index != 3) {
                    throw new D2.g_2(index);
                }
                else {
                    // disk is read through composite.a with the bare MDisk serializer, like the
                    // other fields here whose default is null.
                    disk = (MDisk) composite.a(descriptor, 3, MDisk.$serializer.INSTANCE, disk);
                    seen |= 8;
                }
            }

            // Reached only after t returns -1; an unknown index throws first and skips this call.
            composite.B(descriptor);
            return new MDownloads(seen, torrents, down, active, disk);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MDownloads value) {
            g_2.e(encoder, "encoder");
            g_2.e(value, "value");
            encoder.a();
            Companion companion = MDownloads.Companion;
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MDownloads) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return O_2.b;
        }
    }

}
