/*
 * Record of one track with ten serialized elements, among them a genre list and an optional nested
 * JHave. deserialize walks the element indices the decoder reports, keeps each value in a local
 * and sets bit k of seen for index k. The constructor then fills every absent element with a
 * default. Decoding have runs JHave's serializer inside this loop, and JList decodes each of its
 * items through this class's serializer.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;




import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JItem {
    public static final Companion Companion = new Companion();
    /**
     * Indexed like the descriptor. Only index 7 holds a serializer, an ArrayListSerializer over
     * StringSerializer used for genres, and the other slots stay null because those elements name
     * their serializers directly.
     */
    public static final KSerializer[] serializers;
    public final String id;
    public final String title;
    public final String artist;
    public final String album;
    public final Integer year;
    public final String date;
    public final String cover;
    public final List genres;
    public final int rank;
    public final JHave have;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Ten names in index order 0 to 9. The switch in deserialize, the bits of seen and the
            // positions in childSerializers all follow this order, so a reorder here must be
            // mirrored in each.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.JItem", INSTANCE, 10);
            generatedDescriptor.addElement("id", true);
            generatedDescriptor.addElement("title", true);
            generatedDescriptor.addElement("artist", true);
            generatedDescriptor.addElement("album", true);
            generatedDescriptor.addElement("year", true);
            generatedDescriptor.addElement("date", true);
            generatedDescriptor.addElement("cover", true);
            generatedDescriptor.addElement("genres", true);
            generatedDescriptor.addElement("rank", true);
            generatedDescriptor.addElement("have", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer nullable = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Positions follow the descriptor. album (3), year (4) and have (9) are the slots
            // wrapped by getNullable, the same elements whose fields default to null.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, nullable, BuiltinSerializersKt.getNullable(intSerializer), StringSerializer.INSTANCE, StringSerializer.INSTANCE, serializers[7], intSerializer, BuiltinSerializersKt.getNullable(JHave.$serializer.INSTANCE)};
        }

        @Override
        public final JItem deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor generatedDescriptor = $serializer.descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(generatedDescriptor);
            // Locals start as null or 0. A value the input omits stays a placeholder, and the
            // constructor ignores it because its seen bit is clear.
            JHave have = null;
            String id = null;
            String title = null;
            String artist = null;
            String album = null;
            Integer year = null;
            String date = null;
            String cover = null;
            List genres = null;
            int cont = 1;
            int seen = 0;
            int rank = 0;
            // Each pass handles one index in whatever order the decoder reports. If an index
            // appears twice, the later assignment wins.
            while (cont != 0) {
                int decodeElementIndex = compositeDecoder.decodeElementIndex(generatedDescriptor);
                switch (decodeElementIndex) {
                    case -1:
                        cont = 0;
                        break;
                    case 0:
                        id = compositeDecoder.decodeStringElement(generatedDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        title = compositeDecoder.decodeStringElement(generatedDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        artist = compositeDecoder.decodeStringElement(generatedDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        album = (String) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 3, StringSerializer.INSTANCE, album);
                        seen |= 8;
                        break;
                    case 4:
                        // year is read with IntSerializer.INSTANCE into an Integer rather than an
                        // int, so it can stay null.
                        year = (Integer) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 4, IntSerializer.INSTANCE, year);
                        seen |= 16;
                        break;
                    case 5:
                        date = compositeDecoder.decodeStringElement(generatedDescriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        cover = compositeDecoder.decodeStringElement(generatedDescriptor, 6);
                        seen |= 64;
                        break;
                    case 7:
                        // genres is decoded with serializers[7], and the current list is passed
                        // back into the call.
                        genres = (List) compositeDecoder.decodeSerializableElement(generatedDescriptor, 7, JItem.serializers[7], genres);
                        seen |= 128;
                        break;
                    case 8:
                        // rank is the only primitive element; it is read with decodeIntElement and
                        // stays 0 when absent.
                        rank = compositeDecoder.decodeIntElement(generatedDescriptor, 8);
                        seen |= 256;
                        break;
                    case 9:
                        // have is decoded by JHave.$serializer, which runs its own element loop
                        // before control returns here.
                        have = (JHave) compositeDecoder.decodeNullableSerializableElement(generatedDescriptor, 9, JHave.$serializer.INSTANCE, have);
                        seen |= 512;
                        break;
                    default:
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            compositeDecoder.endStructure(generatedDescriptor);
            // Example: input with only id and rank gives seen 1 | 256 = 257, so every other field
            // takes its default while id and rank keep the decoded values.
            return new JItem(seen, id, title, artist, album, year, date, cover, genres, rank, have);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }

        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (JItem) obj);
        }

        private $serializer() {
        }

        public final void serialize(Encoder encoder, JItem value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            Companion companion = JItem.Companion;
            throw null;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    static {
        serializers = new KSerializer[]{null, null, null, null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), null, null};
    }

    /**
     * Tests bit k of seen for element k. id, title, artist, date and cover default to "". album,
     * year and have default to null, genres defaults to the empty list and rank to 0.
     */
    public JItem(int seen, String id, String title, String artist, String album, Integer year, String date, String cover, List genres, int rank, JHave have) {
        if ((seen & 1) == 0) {
            this.id = "";
        } else {
            this.id = id;
        }
        if ((seen & 2) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((seen & 4) == 0) {
            this.artist = "";
        } else {
            this.artist = artist;
        }
        if ((seen & 8) == 0) {
            this.album = null;
        } else {
            this.album = album;
        }
        if ((seen & 16) == 0) {
            this.year = null;
        } else {
            this.year = year;
        }
        if ((seen & 32) == 0) {
            this.date = "";
        } else {
            this.date = date;
        }
        if ((seen & 64) == 0) {
            this.cover = "";
        } else {
            this.cover = cover;
        }
        if ((seen & 128) == 0) {
            this.genres = EmptyList.INSTANCE;
        } else {
            this.genres = genres;
        }
        if ((seen & 256) == 0) {
            this.rank = 0;
        } else {
            this.rank = rank;
        }
        if ((seen & 512) == 0) {
            this.have = null;
        } else {
            this.have = have;
        }
    }

    @Override
    public final String toString() {
        return "JItem(id=" + this.id + ", title=" + this.title + ", artist=" + this.artist + ", album=" + this.album + ", year=" + this.year + ", date=" + this.date + ", cover=" + this.cover + ", genres=" + this.genres + ", rank=" + this.rank + ", have=" + this.have + ')';
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with explicit multiplications by
        // 31. album, year and have add 0 when null, rank uses Integer.hashCode, and have adds
        // JHave.hashCode.
        int result = ((this.id.hashCode() * 31 + this.title.hashCode()) * 31 + this.artist.hashCode()) * 31;
        int result2 = (result + (this.album == null ? 0 : this.album.hashCode())) * 31;
        int result3 = (((result2 + (this.year == null ? 0 : this.year.hashCode())) * 31 + this.date.hashCode()) * 31 + this.cover.hashCode()) * 31;
        int result4 = (this.genres.hashCode() + result3) * 31;
        int result5 = (Integer.hashCode(this.rank) + result4) * 31;
        return (result5 + (this.have == null ? 0 : this.have.hashCode()));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, ((JItem) obj).id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, ((JItem) obj).title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.artist, ((JItem) obj).artist)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.album, ((JItem) obj).album)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, ((JItem) obj).year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.date, ((JItem) obj).date)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, ((JItem) obj).cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, ((JItem) obj).genres)) {
            return false;
        }
        // rank is compared as an int; every other field goes through Intrinsics.areEqual, covering
        // the same fields as hashCode.
        if (this.rank != ((JItem) obj).rank) {
            return false;
        }
        if (!Intrinsics.areEqual(this.have, ((JItem) obj).have)) {
            return false;
        }
        return true;
    }
}
