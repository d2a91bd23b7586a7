/*
 * Decodes JSON replies shaped like the box's responses into the client's model classes. It uses
 * the Json instance of a real MusicApiClient, so the client's own decoder settings are what get
 * tested. One test decodes full replies and checks each value and its boxed type. One decodes
 * near-empty objects to check each model's defaults. One checks that a reply without its id fails
 * with an exception naming that key.
 */
package com.talvorix.jackdin.tv.data

import android.app.Application
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.AppPrefs

/** Replies shaped as the box sends them, decoded with the client's own Json settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataModelsTest {
    /**
     * AppPrefs needs a Context, which is why the Robolectric application is used to build a client
     * whose Json is borrowed.
     */
    private val json = MusicApiClient(AppPrefs(RuntimeEnvironment.getApplication())).json

    /**
     * Takes a star-projected serializer because several come from generated $serializer INSTANCE
     * objects, then casts it so the declared type of the receiving variable fixes T; a mismatched
     * pair is only caught when the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> decode(serializer: KSerializer<*>, text: String) = json.decodeFromString(serializer as KSerializer<T>, text)

    @Test
    fun fullRepliesDecodeAndUnknownKeysAreSkipped() {
        // These keys are capitalised (Items, Id, RunTimeTicks), and the reply holds more fields
        // than the assertions read.
        val page: Page = decode(Page.serializer(), """{"Items": [{"Id": "t11", "Name": "Lamplighter", "Type": "Audio",
            "Album": "Harbour Lights", "AlbumId": "al1", "AlbumArtist": "Nadia Vell", "Artists": ["Nadia Vell"],
            "ArtistItems": [{"Id": "ar1", "Name": "Nadia Vell"}], "AlbumArtists": [{"Id": "ar1", "Name": "Nadia Vell"}],
            "IndexNumber": 1, "ParentIndexNumber": 1, "RunTimeTicks": 2140000000, "ProductionYear": 2019,
            "ImageTags": {"Primary": "art-t11"}, "AlbumPrimaryImageTag": "art-al1", "Container": "flac", "ChildCount": 0,
            "UserData": {"IsFavorite": true, "PlayCount": 12, "Played": true, "LastPlayedDate": "2026-12-15T21:04:00Z"},
            "PlaylistItemId": "p7", "DateCreated": "2024-03-02T10:00:00Z"}], "TotalRecordCount": 19}""")
        val item = page.items[0] as MItem
        assertEquals(19, page.totalRecordCount)
        assertEquals(listOf("t11", "Lamplighter", "Audio", "Harbour Lights", "al1", "flac", "p7"),
            listOf(item.itemId, item.name, item.type, item.album, item.albumId, item.container, item.playlistItemId))
        // Lists compare with equals, so boxed types matter: runTimeTicks must be a Long to equal
        // 2140000000L, while the index numbers and year must be Int. The tick value would also fit
        // an Int, so this pins the declared type rather than the range.
        assertEquals(listOf<Any?>(1, 1, 2140000000L, 2019, "art-t11", "ar1"), listOf(item.indexNumber, item.parentIndexNumber,
            item.runTimeTicks, item.productionYear, item.imageTags["Primary"], (item.artistItems[0] as NameId).id))
        // AlbumArtist, Artists and ArtistItems all name the same artist, so this checks the result
        // but not which field supplies it.
        assertEquals("Nadia Vell", item.getDisplayArtist())
        assertEquals(Triple(true, 12, true), Triple(item.userData.isFavorite, item.userData.playCount, item.userData.played))

        // Chart replies use lowercase keys, and the entry's nested have object carries the album
        // and track ids read below.
        val chart: JList = decode(JList.serializer(), """{"kind": "song", "by": "billboard", "genre": "", "genres": ["pop"],
            "items": [{"id": "billboard-song-1", "title": "Tidewater", "artist": "Nadia Vell", "year": 2022, "date": "2022-05-13",
            "cover": "http://box/cover/1.png", "genres": ["pop"], "rank": 1, "album": "Night Ferry",
            "have": {"album": "al2", "track": "t21", "seen": 1}, "label": "x"}], "updated": 5}""")
        val entry = chart.items[0] as JItem
        assertEquals(listOf<Any?>("song", "pop", "Tidewater", 2022, 1, "Night Ferry", "al2", "t21"),
            listOf(chart.kind, chart.genres[0], entry.title, entry.year, entry.rank, entry.album, entry.have.album, entry.have.track))

        // One results list mixes two shapes: a torrent row with hash, magnet and seeds, and a
        // Soulseek folder with user, ref, files and speed.
        val search: MSearch = decode(MSearch.serializer(), """{"q": "static", "results": [{"name": "Static Bloom",
            "hash": "c3d4", "magnet": "magnet:?xt=urn:btih:c3d4", "size": 356000000, "seeds": 22, "peers": 5, "kind": "1337x",
            "detail": "FLAC", "sources": ["FLAC", "WEB"], "soulseek": false}, {"name": "Static Bloom", "ref": "rips\\Static",
            "size": 121000000, "kind": "Soulseek", "soulseek": true, "user": "kepler_k", "files": 9, "free": true,
            "speed": 1500000, "queue": 0, "bitrate": 320}], "errors": {"TorrentLeech": "timed out"}, "soulseek": 1}""")
        val (torrent, folder) = search.results.map { it as MResult }
        assertEquals(listOf<Any?>("static", "timed out", 1, 356000000L, 22, "magnet:?xt=urn:btih:c3d4", listOf("FLAC", "WEB")),
            listOf(search.query, search.errors["TorrentLeech"], search.soulseek, torrent.size, torrent.seeds, torrent.magnet, torrent.sources))
        // In the raw JSON text, rips\\Static is a JSON escape that decodes to one backslash, which
        // is also what this ordinary Kotlin string holds.
        assertEquals(listOf<Any?>(true, "kepler_k", "rips\\Static", 9, true, 1500000L), listOf(folder.soulseek, folder.user, folder.ref, folder.files, folder.free, folder.speed))

        // The two downloads carry ids of different JSON types, the number 1 and a string, and
        // every size and rate is a floating-point number.
        val downloads: MDownloads = decode(MDownloads.serializer(), """{"torrents": [{"id": 1, "name": "Static Bloom",
            "state": "downloading", "pct": 35.3, "size": 356000000.0, "done": 125607394.0, "down": 1500000.0, "up": 0.0,
            "source": "torrent", "eta": 153.6, "hash": "c3d4"}, {"id": "slsk:vinylrip:share", "name": "Glass Orchard",
            "state": "failed", "pct": 10.0, "size": 520000000.0, "done": 52000000.0, "down": 0.0, "up": 0.0,
            "source": "soulseek", "user": "vinylrip", "error": "User went offline"}], "down": 1500000.0, "active": 1,
            "disk": {"free": 759066392606.0, "used": 1240933607394.0, "total": 2000000000000.0, "mount": "/srv"}}""")
        val (first, second) = downloads.torrents.map { it as MDownload }
        // id is read through jsonPrimitive.content, so the numeric id 1 comes back as the text
        // "1".
        assertEquals(listOf<Any?>("1", 35.3, 153.6, "torrent"), listOf(first.id.jsonPrimitive.content, first.pct, first.eta, first.source))
        // The failed entry sends no eta, so it reads null rather than zero.
        assertEquals(listOf<Any?>("slsk:vinylrip:share", "vinylrip", "User went offline", null), listOf(second.id.jsonPrimitive.content, second.user, second.error, second.eta))
        // Disk figures stay Double, and a total of 2000000000000 is far beyond Int range.
        assertEquals(listOf<Any?>(1, 1500000.0, 2000000000000.0, 759066392606.0), listOf(downloads.active, downloads.down, downloads.disk.total, downloads.disk.free))
    }

    @Test
    fun missingOptionalKeysTakeDefaults() {
        // Only Id, Name and Type are sent, and Album is an explicit null. Lists and maps become
        // empty, runTimeTicks becomes 0, and userData becomes null, which gives an empty display
        // artist.
        val item: MItem = decode(MItem.`$serializer`.INSTANCE, """{"Id": "ar1", "Name": "Nadia Vell", "Type": "MusicArtist", "Album": null}""")
        assertEquals(listOf<Any?>(null, emptyList<Any>(), emptyMap<String, String>(), 0L, null, null, ""),
            listOf(item.album, item.artists, item.imageTags, item.runTimeTicks, item.productionYear, item.userData, item.getDisplayArtist()))
        val page: Page = decode(Page.serializer(), "{}")
        assertEquals(emptyList<Any>() to 0, page.items to page.totalRecordCount)
        // A UserInfo decoded from an empty object has its own defaults, unlike the null userData
        // an item gets when that key is absent.
        val user: UserInfo = decode(UserInfo.`$serializer`.INSTANCE, "{}")
        assertEquals(Triple(false, 0, false), Triple(user.isFavorite, user.playCount, user.played))
        val start: PairStart = decode(PairStart.serializer(), "{}")
        assertEquals(listOf<Any?>("", "", 600, 3), listOf(start.code, start.device, start.expires, start.every))
        val poll: PairPoll = decode(PairPoll.`$serializer`.INSTANCE, "{}")
        assertEquals(Triple("pending", null, null), Triple(poll.state, poll.token, poll.name))
        val me: Me = decode(Me.serializer(), "{}")
        assertEquals("" to false, me.name to me.owner)
        // A chart entry needs only its id: rank defaults to 0, while year, album and have default
        // to null.
        val chart: JList = decode(JList.serializer(), """{"items": [{"id": "x"}]}""")
        val entry = chart.items[0] as JItem
        assertEquals(listOf<Any?>("", emptyList<Any>(), "", null, null, 0, null), listOf(chart.kind, chart.genres, entry.title, entry.year, entry.album, entry.rank, entry.have))
        val have: JHave = decode(JHave.`$serializer`.INSTANCE, """{"album": "al2"}""")
        assertEquals("al2" to null, have.album to have.track)
        val search: MSearch = decode(MSearch.serializer(), """{"results": [{"name": "n"}]}""")
        val result = search.results[0] as MResult
        assertEquals(listOf<Any?>("", emptyMap<String, String>(), 0, null, null, emptyList<Any>(), false), listOf(search.query, search.errors, search.soulseek, result.magnet, result.user, result.sources, result.soulseek))
        // A download with only an id leaves disk null, active at 0, pct at 0.0, and eta and source
        // null.
        val downloads: MDownloads = decode(MDownloads.serializer(), """{"torrents": [{"id": 3}]}""")
        val download = downloads.torrents[0] as MDownload
        assertEquals(listOf<Any?>(null, 0, "", 0.0, null, null), listOf(downloads.disk, downloads.active, download.name, download.pct, download.eta, download.source))
        val disk: MDisk = decode(MDisk.`$serializer`.INSTANCE, "{}")
        // A delta of 0.0 makes this an exact comparison.
        assertEquals(0.0, disk.free, 0.0)
    }

    @Test
    fun missingIdFailsNamingIt() {
        // The same JSON has both Name and name, so each model finds its other key and only the id
        // is missing. missingFields must then be exactly that one key, and a decode that succeeds
        // yields null and fails.
        for ((serializer, key) in listOf(MItem.`$serializer`.INSTANCE to "Id", MDownload.`$serializer`.INSTANCE to "id")) {
            val e = try { decode<Any>(serializer, """{"Name": "x", "name": "x"}"""); null } catch (e: MissingFieldException) { e }
            assertEquals(listOf(key), e?.missingFields)
        }
    }
}
