/*
 * Decodes a summary made of a torrents list of MDownload entries, a down rate, an active count and
 * an optional MDisk; all four elements are optional. deserialize follows the same bitmask pattern
 * as MDownload and MDisk: index n sets bit 1 << n, and the constructor uses those bits to choose
 * defaults. Each list entry and the disk are decoded by the nested serializers of those classes,
 * so their rules, such as the required id per entry, apply inside this one.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;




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
     * One slot per element, but only slot 0, the ArrayListSerializer built over MDownload's
     * serializer, is non-null, and it is the only slot read.
     */
    public static final KSerializer[] torrentSerializers;
    public final List torrents;
    public final double down;
    public final int active;
    public final MDisk disk;

    static {
        torrentSerializers = new KSerializer[]{new ArrayListSerializer(MDownload.$serializer.INSTANCE), null, null, null};
    }

    // Each bit of seen marks a field present in the input; absent fields take their defaults.
    public MDownloads(int seen, List torrents, double down, int active, MDisk disk) {
        super();
        if((seen & 0x01) == 0) {
            // An absent torrents element takes the empty list.
            this.torrents = EmptyList.INSTANCE;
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
            // the empty list and disk null; disk is the only field defaulting to null, so equals
            // and hashCode handle it as nullable.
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

        if(!Intrinsics.areEqual(this.torrents, ((MDownloads)obj).torrents)) {
            return false;
        }

        if(Double.compare(this.down, ((MDownloads)obj).down) != 0) {
            return false;
        }

        if(this.active != ((MDownloads)obj).active) {
            return false;
        }

        if(!Intrinsics.areEqual(this.disk, ((MDownloads)obj).disk)) {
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

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            INSTANCE = new $serializer();
            PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.MDownloads", INSTANCE, 4);
            elements.addElement("torrents", true);
            elements.addElement("down", true);
            elements.addElement("active", true);
            elements.addElement("disk", true);
            descriptor = elements;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer torrentsSerializer = MDownloads.torrentSerializers[0];
            KSerializer diskSerializer = BuiltinSerializersKt.getNullable(MDisk.$serializer.INSTANCE);
            // Order follows the descriptor: the list serializer from slot 0,
            // DoubleSerializer.INSTANCE for down, IntSerializer.INSTANCE for active (not the
            // JsonElement serializer used for MDownload ids), and the MDisk serializer passed
            // through getNullable, matching disk's null default.
            return new KSerializer[]{torrentsSerializer, DoubleSerializer.INSTANCE, IntSerializer.INSTANCE, diskSerializer};
        }

        @Override
        public final MDownloads deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            KSerializer[] serializers = MDownloads.torrentSerializers;
            List torrents = null;
            double down = 0.0;
            int active = 0;
            MDisk disk = null;
            int seen = 0;
            boolean reading = true;
            while(reading) {
                int index = composite.decodeElementIndex(descriptor);
                if(index == -1) {
                    reading = false;
                }
                else if(index == 0) {
                    // The earlier list is passed as the last argument; a repeated torrents element
                    // replaces torrents with the newly returned list.
                    torrents = (List) composite.decodeSerializableElement(descriptor, 0, serializers[0], torrents);
                    seen |= 1;
                }
                else if(index == 1) {
                    down = composite.decodeDoubleElement(descriptor, 1);
                    seen |= 2;
                }
                else if(index == 2) {
                    // active is the only int element, so it is read with decodeIntElement rather
                    // than decodeDoubleElement.
                    active = composite.decodeIntElement(descriptor, 2);
                    seen |= 4;
                }
                else if(index != 3) {
                    throw new UnknownFieldException(index);
                }
                else {
                    // disk is read through decodeNullableSerializableElement with the bare MDisk
                    // serializer, as MDownload reads its fields whose default is null.
                    disk = (MDisk) composite.decodeNullableSerializableElement(descriptor, 3, MDisk.$serializer.INSTANCE, disk);
                    seen |= 8;
                }
            }

            // Reached only after decodeElementIndex returns -1; an unknown index throws first and skips this call.
            composite.endStructure(descriptor);
            return new MDownloads(seen, torrents, down, active, disk);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MDownloads value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            Companion companion = MDownloads.Companion;
            throw null;
        }

        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MDownloads) o);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

}
