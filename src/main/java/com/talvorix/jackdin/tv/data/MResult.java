/*
 * Holds one search result record and builds it from structured input through the nested
 * $serializer, which callers reach through Companion.serializer(). deserialize reads elements in
 * whatever order the decoder reports them, keeps each value in a local and sets the matching bit
 * of an int mask. It then passes everything to the mask-taking constructor, which keeps the values
 * whose bits are set and fills defaults for the rest. The descriptor built in the static block
 * fixes the element names and indices 0 to 15. Those indices must line up with the switch cases,
 * the mask bits, childSerializers and the serializers array. equals, hashCode and toString cover
 * all sixteen fields in declaration order.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;





import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MResult {
    public static final Companion Companion = new Companion();
    // Element serializers by field index; only the "sources" list needs its own.
    public static final KSerializer[] serializers = {null, null, null, null, null, null, null, null, null,
            new ArrayListSerializer(StringSerializer.INSTANCE), null, null, null, null, null, null};
    /**
     * hashCode calls name.hashCode() and folds in kind.hashCode() without a null check, so
     * name must not be null. The serializer path supplies either a decoded string or the empty
     * string when element 0 is absent.
     */
    public final String name;
    /**
     * hash, magnet, ref, detail and user are the nullable strings. They default to null when
     * absent, and an explicit null in the input also ends up here, since they are read with
     * decodeNullableSerializableElement.
     */
    public final String hash;
    public final String magnet;
    public final String ref;
    public final long size;
    public final int seeds;
    public final int peers;
    public final String kind;
    public final String detail;
    /**
     * Holds the list built by the ArrayListSerializer at serializers[9], or the shared EmptyList
     * when element 9 never appeared.
     */
    public final List sources;
    public final boolean soulseek;
    public final String user;
    public final int files;
    public final boolean free;
    public final long speed;
    public final int queue;

    // Bit n of mask is set when field n was present in the input; absent fields take their
    // defaults.
    public MResult(int mask, String name, String hash, String magnet, String ref, long size, int seeds, int peers, String kind, String detail, List sources, boolean soulseek, String user, int files, boolean free, long speed, int queue) {
        // For example, input carrying only name and size leaves mask = 1 | 16 = 17. 17 & 1 is 1,
        // so the decoded name is kept, while 17 & 2 is 0 below, so hash becomes null whatever
        // argument was passed.
        if ((mask & 1) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((mask & 2) == 0) {
            this.hash = null;
        } else {
            this.hash = hash;
        }
        if ((mask & 4) == 0) {
            this.magnet = null;
        } else {
            this.magnet = magnet;
        }
        if ((mask & 8) == 0) {
            this.ref = null;
        } else {
            this.ref = ref;
        }
        if ((mask & 16) == 0) {
            this.size = 0L;
        } else {
            this.size = size;
        }
        if ((mask & 32) == 0) {
            this.seeds = 0;
        } else {
            this.seeds = seeds;
        }
        if ((mask & 64) == 0) {
            this.peers = 0;
        } else {
            this.peers = peers;
        }
        if ((mask & 128) == 0) {
            this.kind = "";
        } else {
            this.kind = kind;
        }
        if ((mask & 256) == 0) {
            this.detail = null;
        } else {
            this.detail = detail;
        }
        // When bit 9 (value 512) is clear, the sources argument is ignored even if it is not null,
        // and the empty list is used instead.
        if ((mask & 512) == 0) {
            this.sources = EmptyList.INSTANCE;
        } else {
            this.sources = sources;
        }
        if ((mask & 1024) == 0) {
            this.soulseek = false;
        } else {
            this.soulseek = soulseek;
        }
        if ((mask & 2048) == 0) {
            this.user = null;
        } else {
            this.user = user;
        }
        if ((mask & 4096) == 0) {
            this.files = 0;
        } else {
            this.files = files;
        }
        if ((mask & 8192) == 0) {
            this.free = false;
        } else {
            this.free = free;
        }
        if ((mask & 16384) == 0) {
            this.speed = 0L;
        } else {
            this.speed = speed;
        }
        if ((mask & 32768) == 0) {
            this.queue = 0;
        } else {
            this.queue = queue;
        }
    }

    @Override
    public final int hashCode() {
        // Folds each field into a running total by adding its hash and multiplying by 31, in
        // declaration order. Nullable strings contribute 0 when null, so the order of these lines
        // decides the resulting value.
        int result = this.name.hashCode() * 31;
        result = (result + (this.hash == null ? 0 : this.hash.hashCode())) * 31;
        result = (result + (this.magnet == null ? 0 : this.magnet.hashCode())) * 31;
        result = (result + (this.ref == null ? 0 : this.ref.hashCode())) * 31;
        result = (Long.hashCode(this.size) + result) * 31;
        result = (Integer.hashCode(this.seeds) + result) * 31;
        // The peers step is completed inside the argument, and mixing kind in with multiplier 31
        // is folded in as well. The next line adds detail straight onto that result.
        result = ((Integer.hashCode(this.peers) + result) * 31 + this.kind.hashCode()) * 31;
        result = (result + (this.detail == null ? 0 : this.detail.hashCode())) * 31;
        result = (this.sources.hashCode() + result) * 31;
        result = (Boolean.hashCode(this.soulseek) + result) * 31;
        result = (result + (this.user == null ? 0 : this.user.hashCode())) * 31;
        result = (Integer.hashCode(this.files) + result) * 31;
        result = (Boolean.hashCode(this.free) + result) * 31;
        result = (Long.hashCode(this.speed) + result) * 31;
        return Integer.hashCode(this.queue) + result;
    }

    @Override
    public final boolean equals(Object obj) {
        // Stops at the first differing field. An input that omits name and one that sends an empty
        // name both leave name as "", so the two records cannot be told apart here.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MResult)) {
            return false;
        }
        MResult that = (MResult) obj;
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hash, that.hash)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.magnet, that.magnet)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ref, that.ref)) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        if (this.seeds != that.seeds) {
            return false;
        }
        if (this.peers != that.peers) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, that.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, that.detail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sources, that.sources)) {
            return false;
        }
        if (this.soulseek != that.soulseek) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, that.user)) {
            return false;
        }
        if (this.files != that.files) {
            return false;
        }
        if (this.free != that.free) {
            return false;
        }
        if (this.speed != that.speed) {
            return false;
        }
        return this.queue == that.queue;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order; StringBuilder.append writes a null string as
        // the text null, so absent nullable fields show as null.
        StringBuilder sb = new StringBuilder();
        sb.append("MResult(name=");
        sb.append(this.name);
        sb.append(", hash=");
        sb.append(this.hash);
        sb.append(", magnet=");
        sb.append(this.magnet);
        sb.append(", ref=");
        sb.append(this.ref);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", seeds=");
        sb.append(this.seeds);
        sb.append(", peers=");
        sb.append(this.peers);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", sources=");
        sb.append(this.sources);
        sb.append(", soulseek=");
        sb.append(this.soulseek);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", files=");
        sb.append(this.files);
        sb.append(", free=");
        sb.append(this.free);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", queue=");
        sb.append(this.queue);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {
        /**
         * Every call returns the same shared $serializer instance.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        /**
         * Assigned once in the static initializer below. deserialize and every decodeXxxElement
         * call identify elements by their index in this descriptor.
         */
        private static final SerialDescriptor descriptor;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // MResult has no type parameters, so there are no parameter serializers to report.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // Declares sixteen elements, each flagged true as optional, which matches the defaults
            // the constructor fills. The position at which each addElement runs is the index
            // decodeElementIndex returns, and n is also the mask bit 1 << n.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.MResult", INSTANCE, 16);
            serialDescriptor.addElement("name", true);
            serialDescriptor.addElement("hash", true);
            serialDescriptor.addElement("magnet", true);
            serialDescriptor.addElement("ref", true);
            serialDescriptor.addElement("size", true);
            serialDescriptor.addElement("seeds", true);
            serialDescriptor.addElement("peers", true);
            serialDescriptor.addElement("kind", true);
            serialDescriptor.addElement("detail", true);
            serialDescriptor.addElement("sources", true);
            serialDescriptor.addElement("soulseek", true);
            serialDescriptor.addElement("user", true);
            serialDescriptor.addElement("files", true);
            serialDescriptor.addElement("free", true);
            serialDescriptor.addElement("speed", true);
            serialDescriptor.addElement("queue", true);
            descriptor = serialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Returns one serializer per element index in descriptor order.
            // BuiltinSerializersKt.getNullable(string) sits at exactly the indices (1, 2, 3, 8, 11)
            // that deserialize reads with decodeNullableSerializableElement, and plain
            // StringSerializer sits at name and kind.
            KSerializer[] cached = MResult.serializers;
            StringSerializer string = StringSerializer.INSTANCE;
            KSerializer[] result = new KSerializer[16];
            result[0] = string;
            result[1] = BuiltinSerializersKt.getNullable(string);
            result[2] = BuiltinSerializersKt.getNullable(string);
            result[3] = BuiltinSerializersKt.getNullable(string);
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            result[4] = longSerializer;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            result[5] = intSerializer;
            result[6] = intSerializer;
            result[7] = string;
            result[8] = BuiltinSerializersKt.getNullable(string);
            // Reuses the shared ArrayListSerializer from MResult.serializers, the same instance
            // deserialize passes for sources.
            KSerializer sourcesSerializer = cached[9];
            result[9] = sourcesSerializer;
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            result[10] = booleanSerializer;
            result[11] = BuiltinSerializersKt.getNullable(string);
            result[12] = intSerializer;
            result[13] = booleanSerializer;
            result[14] = longSerializer;
            result[15] = intSerializer;
            return result;
        }

        @Override
        public final MResult deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // Values are collected into locals because the constructor can run only after every
            // element has been seen. beginStructure here is paired with endStructure after the
            // loop.
            CompositeDecoder input = decoder.beginStructure(descriptor);
            KSerializer[] cached = MResult.serializers;
            boolean reading = true;
            int files = 0;
            int queue = 0;
            int mask = 0;
            long size = 0;
            long speed = 0;
            String detail = null;
            String user = null;
            String ref = null;
            String magnet = null;
            String hash = null;
            String name = null;
            List sources = null;
            int seeds = 0;
            boolean free = false;
            boolean soulseek = false;
            String kind = null;
            int peers = 0;
            // decodeElementIndex gives indices in input order and -1 once the structure is
            // exhausted. A repeated element overwrites the local, and its mask bit simply stays
            // set.
            while (reading) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        name = input.decodeStringElement(descriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        // The current hash is passed as the previous value. An explicit null still
                        // sets bit 2, the same as a string would.
                        hash = (String) input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, hash);
                        mask |= 2;
                        break;
                    case 2:
                        magnet = (String) input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, magnet);
                        mask |= 4;
                        break;
                    case 3:
                        ref = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, ref);
                        mask |= 8;
                        break;
                    case 4:
                        size = input.decodeLongElement(descriptor, 4);
                        mask |= 16;
                        break;
                    case 5:
                        seeds = input.decodeIntElement(descriptor, 5);
                        mask |= 32;
                        break;
                    case 6:
                        peers = input.decodeIntElement(descriptor, 6);
                        mask |= 64;
                        break;
                    case 7:
                        kind = input.decodeStringElement(descriptor, 7);
                        mask |= 128;
                        break;
                    case 8:
                        detail = (String) input.decodeNullableSerializableElement(descriptor, 8, StringSerializer.INSTANCE, detail);
                        mask |= 256;
                        break;
                    case 9:
                        // sources uses the non-nullable element call with the list serializer from
                        // cached[9], and any list decoded earlier is passed as the previous value.
                        sources = (List) input.decodeSerializableElement(descriptor, 9, cached[9], sources);
                        mask |= 512;
                        break;
                    case 10:
                        soulseek = input.decodeBooleanElement(descriptor, 10);
                        mask |= 1024;
                        break;
                    case 11:
                        user = (String) input.decodeNullableSerializableElement(descriptor, 11, StringSerializer.INSTANCE, user);
                        mask |= 2048;
                        break;
                    case 12:
                        files = input.decodeIntElement(descriptor, 12);
                        mask |= 4096;
                        break;
                    case 13:
                        free = input.decodeBooleanElement(descriptor, 13);
                        mask |= 8192;
                        break;
                    case 14:
                        speed = input.decodeLongElement(descriptor, 14);
                        mask |= 16384;
                        break;
                    case 15:
                        queue = input.decodeIntElement(descriptor, 15);
                        mask |= 32768;
                        break;
                    default:
                        // Any index other than -1 or 0 to 15 aborts decoding with
                        // UnknownFieldException carrying that index.
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(descriptor);
            // Trace: input with only name "x" and seeds 4 leaves mask = 1 | 32 = 33. The
            // constructor keeps those two fields, and sets hash to null, size to 0, kind to "",
            // sources to the empty list, and the rest to their defaults.
            return new MResult(mask, name, hash, magnet, ref, size, seeds, peers, kind, detail, sources, soulseek, user, files, free, speed, queue);
        }

        public final void serialize(Encoder encoder, MResult value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            Companion companion = MResult.Companion;
            throw null;
        }

        /**
         * Casts to MResult before delegating to the typed overload, so passing any other type
         * fails with ClassCastException.
         */
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (MResult) o);
        }

        /**
         * Private so that INSTANCE stays the only instance.
         */
        private $serializer() {
        }
    }
}
