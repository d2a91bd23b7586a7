/*
 * Holds one media item record decoded from keyed structured input, with nineteen properties such
 * as Id, Name, Type, album and artist data, image tags, user data and a playlist entry id, and
 * derives a display artist string and the id to use for a primary image. In the nested
 * $serializer, the element order of the 19-element descriptor fixes three things at once: the
 * index the decoder returns, the bit set in the seen mask, and the slot in $childSerializers.
 * deserialize reads elements in any order, records each one as a bit, then passes that mask to the
 * seenMask constructor. That constructor rejects input without Id and gives every other absent
 * property its default. Two more constructors build items directly, one taking every value and one
 * filling chosen values from a mask, while equals, hashCode and toString cover all nineteen
 * properties.
 */
package com.talvorix.jackdin.tv.data;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;




import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MItem {
    /**
     * Single instance whose serializer() returns the $serializer singleton, so every caller shares
     * one descriptor and one set of child serializers.
     */
    public static final Companion Companion;
    /**
     * Indexed by element position in the descriptor, with non-null entries only for the list slots
     * 6, 7 and 8 and the map slot 13; childSerializers() and deserialize both read these slots, so
     * the list and map elements are always decoded with the same instances.
     */
    public static final KSerializer[] $childSerializers;
    /**
     * List of NameId entries; getDisplayArtist reads the name of the first entry only when both
     * artists and albumArtist give nothing.
     */
    public final List albumArtists;
    public final String albumArtist;
    public final String album;
    public final String albumId;
    public final String albumPrimaryImageTag;
    public final List artistItems;
    public final List artists;
    public final int childCount;
    public final String container;
    /**
     * getPrimaryImageItemId checks this map for the key "Primary" to decide whether the item's own
     * id names an image.
     */
    public final Map imageTags;
    /**
     * Decoded from the element "Id", the only element the descriptor marks as not optional and the
     * only one whose absence makes decoding fail.
     */
    public final String itemId;
    public final String name;
    public final Integer indexNumber;
    public final Integer parentIndexNumber;
    public final String playlistItemId;
    public final Integer productionYear;
    /**
     * Decoded as a long from "RunTimeTicks" and 0 when absent.
     */
    public final long runTimeTicks;
    /**
     * Compared against "Audio" and "Playlist" in getPrimaryImageItemId, so these exact,
     * case-sensitive values change which id is returned.
     */
    public final String type;
    public final UserInfo userData;

    public static final class Companion {
        /**
         * Returns the shared singleton rather than a new serializer, so the descriptor built in
         * the static block is created once.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // The 19 here must equal the number of addElement calls below, and each call's
            // position becomes the element index: "Id" is 0 and "PlaylistItemId" is 18.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.talvorix.jackdin.tv.data.MItem", instance, 19);
            // The boolean is false only for Id, which matches the constructor treating bit 0 as
            // required and every other bit as optional.
            descriptorBuilder.addElement("Id", false);
            descriptorBuilder.addElement("Name", true);
            descriptorBuilder.addElement("Type", true);
            descriptorBuilder.addElement("Album", true);
            descriptorBuilder.addElement("AlbumId", true);
            descriptorBuilder.addElement("AlbumArtist", true);
            descriptorBuilder.addElement("Artists", true);
            descriptorBuilder.addElement("ArtistItems", true);
            descriptorBuilder.addElement("AlbumArtists", true);
            descriptorBuilder.addElement("IndexNumber", true);
            descriptorBuilder.addElement("ParentIndexNumber", true);
            descriptorBuilder.addElement("RunTimeTicks", true);
            descriptorBuilder.addElement("ProductionYear", true);
            descriptorBuilder.addElement("ImageTags", true);
            descriptorBuilder.addElement("AlbumPrimaryImageTag", true);
            descriptorBuilder.addElement("Container", true);
            descriptorBuilder.addElement("ChildCount", true);
            descriptorBuilder.addElement("UserData", true);
            descriptorBuilder.addElement("PlaylistItemId", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {}

        @Override
        public KSerializer[] childSerializers() {
            // One serializer per element in descriptor order, so entry i decodes element i. Name,
            // Type and Id use plain string serializers and never yield null, while nullable fields
            // are wrapped with getNullable. Reordering this array without reordering the
            // descriptor would decode values into the wrong properties.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), MItem.$childSerializers[6], MItem.$childSerializers[7], MItem.$childSerializers[8], BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), MItem.$childSerializers[13], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(UserInfo.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public MItem deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = this.descriptor;
            // Elements are read from compositeDecoder between this call and endStructure below,
            // and both use the same descriptor.
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // Every local starts at null or 0 and is written only when its element shows up in the
            // input, so these starting values never reach the object on their own: the seenMask
            // constructor replaces any property whose bit is clear with its real default.
            List artists = null;
            Integer productionYear = null;
            Integer parentIndexNumber = null;
            Integer indexNumber = null;
            String container = null;
            String albumPrimaryImageTag = null;
            Map imageTags = null;
            UserInfo userData = null;
            String playlistItemId = null;
            String albumArtist = null;
            String type = null;
            String name = null;
            String itemId = null;
            String album = null;
            String albumId = null;
            long runTimeTicks = 0L;
            // Collects one bit per decoded element, with bit i set for element i. Input with Id,
            // Name and RunTimeTicks gives 1 | 2 | 0x800 = 0x803.
            int seen = 0;
            boolean reading = true;
            int childCount = 0;
            List artistItems = null;
            List albumArtists = null;
            while(reading) {
                // The decoder chooses the order, so elements can arrive in any sequence. The loop
                // runs until it returns -1.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch(index) {
                    // -1 ends the loop; the object is built only after all elements have been
                    // read.
                    case -1: {
                        reading = false;
                        break;
                    }
                    case 0: {
                        itemId = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    }
                    case 1: {
                        name = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    }
                    case 2: {
                        type = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    }
                    case 3: {
                        // The current value of album is passed back in alongside the descriptor,
                        // index and serializer. The same pattern repeats for every nullable and
                        // structured element below.
                        album = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, album);
                        seen |= 8;
                        break;
                    }
                    case 4: {
                        albumId = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, albumId);
                        seen |= 16;
                        break;
                    }
                    case 5: {
                        albumArtist = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, albumArtist);
                        seen |= 0x20;
                        break;
                    }
                    case 6: {
                        // The element serializer comes from the shared $childSerializers slot, not
                        // from a new ListSerializer, which keeps it identical to the one
                        // childSerializers() reports.
                        artists = (List)compositeDecoder.decodeSerializableElement(serialDescriptor, 6, MItem.$childSerializers[6], artists);
                        seen |= 0x40;
                        break;
                    }
                    case 7: {
                        artistItems = (List)compositeDecoder.decodeSerializableElement(serialDescriptor, 7, MItem.$childSerializers[7], artistItems);
                        seen |= 0x80;
                        break;
                    }
                    case 8: {
                        albumArtists = (List)compositeDecoder.decodeSerializableElement(serialDescriptor, 8, MItem.$childSerializers[8], albumArtists);
                        seen |= 0x100;
                        break;
                    }
                    case 9: {
                        indexNumber = (Integer)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, IntSerializer.INSTANCE, indexNumber);
                        seen |= 0x200;
                        break;
                    }
                    case 10: {
                        parentIndexNumber = (Integer)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, IntSerializer.INSTANCE, parentIndexNumber);
                        seen |= 0x400;
                        break;
                    }
                    case 11: {
                        // Read as a primitive long, not through a nullable wrapper, so
                        // RunTimeTicks cannot be null in the input.
                        runTimeTicks = compositeDecoder.decodeLongElement(serialDescriptor, 11);
                        seen |= 0x800;
                        break;
                    }
                    case 12: {
                        productionYear = (Integer)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, IntSerializer.INSTANCE, productionYear);
                        seen |= 0x1000;
                        break;
                    }
                    case 13: {
                        imageTags = (Map)compositeDecoder.decodeSerializableElement(serialDescriptor, 13, MItem.$childSerializers[13], imageTags);
                        seen |= 0x2000;
                        break;
                    }
                    case 14: {
                        albumPrimaryImageTag = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 14, StringSerializer.INSTANCE, albumPrimaryImageTag);
                        seen |= 0x4000;
                        break;
                    }
                    case 15: {
                        container = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 15, StringSerializer.INSTANCE, container);
                        seen |= 0x8000;
                        break;
                    }
                    case 16: {
                        // Read as a primitive int; when absent, the constructor uses 0.
                        childCount = compositeDecoder.decodeIntElement(serialDescriptor, 16);
                        seen |= 0x10000;
                        break;
                    }
                    case 17: {
                        userData = (UserInfo)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 17, UserInfo.$serializer.INSTANCE, userData);
                        seen |= 0x20000;
                        break;
                    }
                    case 18: {
                        playlistItemId = (String)compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 18, StringSerializer.INSTANCE, playlistItemId);
                        seen |= 0x40000;
                        break;
                    }
                    default: {
                        // Any index outside 0..18 other than -1 means the decoder reported an
                        // element this descriptor does not have, and decoding stops with an
                        // exception.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure opened above before the object is built, so a failure in the
            // constructor's missing-Id check happens after all input has been read.
            compositeDecoder.endStructure(serialDescriptor);
            // Passes seen as seenMask so the constructor can tell absent elements from elements
            // decoded as null or 0.
            return new MItem(seen, itemId, name, type, album, albumId, albumArtist, artists, artistItems, albumArtists, indexNumber, parentIndexNumber, runTimeTicks, productionYear, imageTags, albumPrimaryImageTag, container, childCount, userData, playlistItemId);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            // Returns the static descriptor built once in the static initializer.
            return this.descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for callers holding an untyped value; passing anything other than an MItem
            // fails with ClassCastException at the cast.
            this.serialize(encoder, ((MItem)value));
        }

        public void serialize(Encoder encoder, MItem mItem) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(mItem, "value");
            throw null;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // MItem has no type parameters, so there are no type-parameter serializers to report.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    static {
        Companion = new Companion();
        // Only slots 6, 7, 8 and 13 are filled; the nulls keep the array the same length as the
        // descriptor so an element index can be used directly as the array index.
        $childSerializers = new KSerializer[]{null, null, null, null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE), new ArrayListSerializer(NameId.$serializer.INSTANCE), new ArrayListSerializer(NameId.$serializer.INSTANCE), null, null, null, null, BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), null, null, null, null, null};
    }

    // Used by the generated serializer; bits in seenMask mark which properties were decoded.
    public MItem(int seenMask, String itemId, String name, String type, String album, String albumId, String albumArtist, List artists, List artistItems, List albumArtists, Integer indexNumber, Integer parentIndexNumber, long runTimeTicks, Integer productionYear, Map imageTags, String albumPrimaryImageTag, String container, int childCount, UserInfo userData, String playlistItemId) {
        // Bit 0 is the Id element. If it is clear, throwMissingFieldException gets the mask and
        // descriptor so it can name the absent elements, and construction never finishes. The throw
        // after it only ends the branch.
        if((seenMask & 1) != 1) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.itemId = itemId;
        // Each property keeps its decoded value only when its bit is set. For seenMask 0x803, name
        // is kept, type becomes "", runTimeTicks is kept, and album, artists, imageTags,
        // childCount and the rest take their defaults.
        this.name = (seenMask & 2) == 0 ? "" : name;
        this.type = (seenMask & 4) == 0 ? "" : type;
        this.album = (seenMask & 8) == 0 ? null : album;
        this.albumId = (seenMask & 0x10) == 0 ? null : albumId;
        this.albumArtist = (seenMask & 0x20) == 0 ? null : albumArtist;
        // An absent list becomes the empty list, so the three list
        // fields and imageTags are never null after decoding.
        this.artists = (seenMask & 0x40) == 0 ? EmptyList.INSTANCE : artists;
        this.artistItems = (seenMask & 0x80) == 0 ? EmptyList.INSTANCE : artistItems;
        this.albumArtists = (seenMask & 0x100) == 0 ? EmptyList.INSTANCE : albumArtists;
        this.indexNumber = (seenMask & 0x200) == 0 ? null : indexNumber;
        this.parentIndexNumber = (seenMask & 0x400) == 0 ? null : parentIndexNumber;
        // A present RunTimeTicks of 0 and an absent one give the same value here.
        this.runTimeTicks = (seenMask & 0x800) == 0 ? 0L : runTimeTicks;
        this.productionYear = (seenMask & 0x1000) == 0 ? null : productionYear;
        this.imageTags = (seenMask & 0x2000) == 0 ? MapsKt.emptyMap() : imageTags;
        this.albumPrimaryImageTag = (seenMask & 0x4000) == 0 ? null : albumPrimaryImageTag;
        this.container = (seenMask & 0x8000) == 0 ? null : container;
        this.childCount = (seenMask & 0x10000) == 0 ? 0 : childCount;
        this.userData = (seenMask & 0x20000) == 0 ? null : userData;
        this.playlistItemId = (seenMask & 0x40000) == 0 ? null : playlistItemId;
    }

    /**
     * Only the properties that are never null are checked, using their wire names in the error;
     * album, albumId, the Integer fields, userData and playlistItemId may be null.
     */
    public MItem(String itemId, String name, String type, String album, String albumId, String albumArtist, List artists, List artistItems, List albumArtists, Integer indexNumber, Integer parentIndexNumber, long runTimeTicks, Integer productionYear, Map imageTags, String albumPrimaryImageTag, String container, int childCount, UserInfo userData, String playlistItemId) {
        Intrinsics.checkNotNullParameter(itemId, "Id");
        Intrinsics.checkNotNullParameter(name, "Name");
        Intrinsics.checkNotNullParameter(type, "Type");
        Intrinsics.checkNotNullParameter(artists, "Artists");
        Intrinsics.checkNotNullParameter(artistItems, "ArtistItems");
        Intrinsics.checkNotNullParameter(albumArtists, "AlbumArtists");
        Intrinsics.checkNotNullParameter(imageTags, "ImageTags");
        this.itemId = itemId;
        this.name = name;
        this.type = type;
        this.album = album;
        this.albumId = albumId;
        this.albumArtist = albumArtist;
        this.artists = artists;
        this.artistItems = artistItems;
        this.albumArtists = albumArtists;
        this.indexNumber = indexNumber;
        this.parentIndexNumber = parentIndexNumber;
        this.runTimeTicks = runTimeTicks;
        this.productionYear = productionYear;
        this.imageTags = imageTags;
        this.albumPrimaryImageTag = albumPrimaryImageTag;
        this.container = container;
        this.childCount = childCount;
        this.userData = userData;
        this.playlistItemId = playlistItemId;
    }

    // Bits set in mask replace the matching arguments with their defaults.
    public MItem(String itemId, String name, String type, String albumId, String albumArtist, List artists, Integer productionYear, Map imageTags, int mask) {
        // The mask bits use the same positions as the decoder's seen mask: 0x10 albumId, 0x20
        // albumArtist, 0x40 artists, 0x1000 productionYear, 0x2000 imageTags. For mask 0x2040, the
        // given artists and imageTags are replaced by the empty list and
        // EmptyMap.INSTANCE. album, artistItems, albumArtists, the index numbers, runTimeTicks,
        // albumPrimaryImageTag, container, childCount, userData and playlistItemId always get
        // their defaults whatever the mask.
        this(itemId, name, type, null, (mask & 0x10) != 0 ? null : albumId, (mask & 0x20) != 0 ? null : albumArtist,
                (mask & 0x40) != 0 ? EmptyList.INSTANCE : artists, EmptyList.INSTANCE,
                EmptyList.INSTANCE, null, null, 0L, (mask & 0x1000) != 0 ? null : productionYear,
                (mask & 0x2000) != 0 ? MapsKt.emptyMap() : imageTags, null, null, 0, null, null);
    }

    /**
     * Tries three sources in order. First, artists joined with ", ": ["A", "B"] gives "A, B". If
     * that is empty, either because the list is empty or because it holds only empty strings, it
     * uses albumArtist. If albumArtist is null, it uses the name of the first albumArtists entry,
     * and "" when there is none.
     */
    public final String getDisplayArtist() {
        String joined = CollectionsKt.joinToString(this.artists, ", ", "", "", -1, "...", null);
        if(joined.length() == 0) {
            String artist = this.albumArtist;
            if(artist == null) {
                Object first = CollectionsKt.firstOrNull(this.albumArtists);
                artist = first == null ? null : ((NameId)first).name;
                return artist == null ? "" : artist;
            }
            // A non-null albumArtist is returned as is, even when it is empty, so the albumArtists
            // fallback is reached only when albumArtist is null.
            return artist;
        }
        return joined;
    }

    /**
     * Returns the id whose image should be shown, or null. For "Audio", it returns albumId, but
     * only when albumPrimaryImageTag is non-null, and albumId itself may still be null. For
     * "Playlist", or any other type whose imageTags contain "Primary", it returns itemId.
     * Otherwise it returns null.
     */
    public final String getPrimaryImageItemId() {
        String type = this.type;
        if(Intrinsics.areEqual(type, "Audio")) {
            return this.albumPrimaryImageTag == null ? null : this.albumId;
        }
        return Intrinsics.areEqual(type, "Playlist") || this.imageTags.containsKey("Primary") ? this.itemId : null;
    }

    @Override
    public int hashCode() {
        // Folds every property into the hash in descriptor order, each step adding the property's
        // hash (0 for null) and multiplying by 31. It covers the same nineteen properties equals
        // compares, so equal items hash equally.
        int idHash = this.itemId.hashCode();
        // Name and type are folded in with multiplier 31, starting from the id hash
        // already multiplied by 31.
        int withType = ((idHash * 0x1F + this.name.hashCode()) * 0x1F + this.type.hashCode()) * 0x1F;
        int withAlbum = (withType + (this.album == null ? 0 : this.album.hashCode())) * 0x1F;
        int albumIdHash = this.albumId == null ? 0 : this.albumId.hashCode();
        int withAlbumId = (withAlbum + albumIdHash) * 0x1F;
        int albumArtistHash = this.albumArtist == null ? 0 : this.albumArtist.hashCode();
        int withAlbumArtist = (withAlbumId + albumArtistHash) * 0x1F;
        int withArtists = (this.artists.hashCode() + withAlbumArtist) * 0x1F;
        int withArtistItems = (this.artistItems.hashCode() + withArtists) * 0x1F;
        int withAlbumArtists = (this.albumArtists.hashCode() + withArtistItems) * 0x1F;
        int withIndexNumber = (withAlbumArtists + (this.indexNumber == null ? 0 : this.indexNumber.hashCode())) * 0x1F;
        int withParentIndexNumber = (withIndexNumber + (this.parentIndexNumber == null ? 0 : this.parentIndexNumber.hashCode())) * 0x1F;
        // Primitive properties use Long.hashCode and Integer.hashCode so they fold in the same way
        // as boxed values.
        int withRunTimeTicks = (Long.hashCode(this.runTimeTicks) + withParentIndexNumber) * 0x1F;
        int withProductionYear = (withRunTimeTicks + (this.productionYear == null ? 0 : this.productionYear.hashCode())) * 0x1F;
        int withImageTags = (this.imageTags.hashCode() + withProductionYear) * 0x1F;
        int withAlbumPrimaryImageTag = (withImageTags + (this.albumPrimaryImageTag == null ? 0 : this.albumPrimaryImageTag.hashCode())) * 0x1F;
        int withContainer = (withAlbumPrimaryImageTag + (this.container == null ? 0 : this.container.hashCode())) * 0x1F;
        int withChildCount = (Integer.hashCode(this.childCount) + withContainer) * 0x1F;
        // userData is added without multiplying; the multiply comes on the next line, before
        // playlistItemId, which is the last value added and is not multiplied.
        int withUserData = withChildCount + (this.userData == null ? 0 : this.userData.hashCode());
        String playlistItemId = this.playlistItemId;
        return (withUserData * 0x1F + (playlistItemId == null ? 0 : playlistItemId.hashCode()));
    }

    @Override
    public boolean equals(Object other) {
        // Returns on the first differing property, in the same order as the descriptor; object
        // properties go through Intrinsics.areEqual and the primitives runTimeTicks and
        // childCount through !=.
        if(this == other) {
            return true;
        }
        if(!(other instanceof MItem)) {
            return false;
        }
        MItem item = (MItem)other;
        if(!Intrinsics.areEqual(this.itemId, item.itemId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, item.name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.type, item.type)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.album, item.album)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.albumId, item.albumId)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.albumArtist, item.albumArtist)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.artists, item.artists)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.artistItems, item.artistItems)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.albumArtists, item.albumArtists)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.indexNumber, item.indexNumber)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.parentIndexNumber, item.parentIndexNumber)) {
            return false;
        }
        if(this.runTimeTicks != item.runTimeTicks) {
            return false;
        }
        if(!Intrinsics.areEqual(this.productionYear, item.productionYear)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.imageTags, item.imageTags)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.albumPrimaryImageTag, item.albumPrimaryImageTag)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.container, item.container)) {
            return false;
        }
        if(this.childCount != item.childCount) {
            return false;
        }
        if(!Intrinsics.areEqual(this.userData, item.userData)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.playlistItemId, item.playlistItemId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Labels each value with its wire name, such as Id or RunTimeTicks, not the Java field
        // name, and prints nulls as "null".
        return "MItem(Id=" + this.itemId + ", Name=" + this.name + ", Type=" + this.type + ", Album=" + this.album + ", AlbumId=" + this.albumId + ", AlbumArtist=" + this.albumArtist + ", Artists=" + this.artists + ", ArtistItems=" + this.artistItems + ", AlbumArtists=" + this.albumArtists + ", IndexNumber=" + this.indexNumber + ", ParentIndexNumber=" + this.parentIndexNumber + ", RunTimeTicks=" + this.runTimeTicks + ", ProductionYear=" + this.productionYear + ", ImageTags=" + this.imageTags + ", AlbumPrimaryImageTag=" + this.albumPrimaryImageTag + ", Container=" + this.container + ", ChildCount=" + this.childCount + ", UserData=" + this.userData + ", PlaylistItemId=" + this.playlistItemId + ")";
    }
}
