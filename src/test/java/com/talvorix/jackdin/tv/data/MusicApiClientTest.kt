/*
 * Runs MusicApiClient against BoxServer on a local port, and against closed ports. The tests cover
 * response checking, query and header encoding, choosing the base address from the mode setting,
 * and how network failures are reported. The prefs helper stores the mode, both bases and a token
 * before each client is built.
 */
package com.talvorix.jackdin.tv.data

import android.app.Application
import app.remote.ConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicApiClientTest {
    private val page = """{"Items":[{"Id":"t1","Name":"One"}],"TotalRecordCount":1}"""

    private fun prefs(mode: String, lan: String, internet: String) = AppPrefs(RuntimeEnvironment.getApplication()).apply {
        putString("mode", mode); putString("lanBase", lan); putString("internetBase", internet); putString("token", "tok1")
    }

    /**
     * Other exceptions propagate, and the AssertionError thrown after a block that completes is
     * not caught here, so a call that should fail but succeeds fails the test.
     */
    private fun failure(block: suspend () -> Unit): ConnectionException = try {
        runBlocking { block() }
        throw AssertionError("no failure")
    } catch (e: ConnectionException) {
        e
    }

    @Test
    fun checkResponseRules() {
        // checkResponse only judges a given status and body, so the port 1 addresses are never
        // contacted.
        val client = MusicApiClient(prefs("auto", "http://127.0.0.1:1", "http://127.0.0.1:1"))
        client.checkResponse(200, """{"ok":true}""", true)
        // A 200 whose body holds an error key still fails, with that text as the message and 200
        // as the code.
        val inBody = failure { client.checkResponse(200, """{"error":"Disk full."}""", true) }
        assertEquals("Disk full." to 200, inBody.message to inBody.code)
        val status = failure { client.checkResponse(500, "<html>oops</html>", true) }
        assertEquals("HTTP 500" to 500, status.message to status.code)
        runBlocking {
            // The collector waits at most 5 s for an auth event. The loop below holds off the 401
            // check until the collector is subscribed, and await fails the test if no event
            // arrives.
            val signal = async(Dispatchers.Default) { withTimeout(5000) { client.authEvents.first() } }
            while (client.authEvents.subscriptionCount.value == 0) delay(5)
            val unauthorized = failure { client.checkResponse(401, """{"error":"Sign in first."}""", true) }
            assertEquals("Sign in first." to 401, unauthorized.message to unauthorized.code)
            signal.await()
        }
    }

    /**
     * The query values are form-encoded: the comma becomes %2C, the space becomes + and the
     * ampersand becomes %26, so no value can split the query.
     */
    @Test
    fun libraryEncodesValuesAndRequestsCarryTokenAndPostHeader() = BoxServer(mapOf("/music/api/lib/Items" to (200 to page), "/music/api/favorite" to (200 to """{"ok":true}"""))).use { box ->
        val client = MusicApiClient(prefs("lan", box.url, box.url))
        val result = runBlocking {
            client.library("Items", "SortBy" to "Album,SortName", "q" to "a b&c").also {
                client.postAndCheck("favorite", buildJsonObject { put("id", "t1"); put("on", true) })
            }
        }
        assertEquals(1, result.totalRecordCount)
        // BoxServer records requests in arrival order and lowercases header keys.
        val (get, post) = box.seen
        assertEquals("/music/api/lib/Items?SortBy=Album%2CSortName&q=a+b%26c", get.uri)
        assertEquals("hub_session=tok1", get.headers["cookie"])
        assertEquals(null, get.headers["x-music"])
        assertEquals("POST" to "1", post.method to post.headers["x-music"])
        assertEquals("""{"id":"t1","on":true}""", post.body)
    }

    /**
     * With the LAN port closed, auto mode reaches the internet address and stores it, so a later
     * client built on fresh AppPrefs starts from that address.
     */
    @Test
    fun automaticModeFallsBackAndRemembersTheAddress() = BoxServer(mapOf("/music/api/lib/Items" to (200 to page))).use { box ->
        val settings = prefs("auto", BoxServer.closedAddress(), box.url)
        val client = MusicApiClient(settings)
        val result = runBlocking { client.library("Items") }
        assertEquals("t1", (result.items[0] as MItem).itemId)
        assertEquals(box.url, client.baseUrl)
        assertEquals(box.url, MusicApiClient(AppPrefs(RuntimeEnvironment.getApplication())).baseUrl)
    }

    @Test
    fun addressSettingPicksTheBase() = BoxServer(mapOf()).use { box ->
        val closed = BoxServer.closedAddress()
        // The fixed modes take their base straight from settings without contacting either
        // address.
        assertEquals(box.url, MusicApiClient(prefs("lan", box.url, closed)).baseUrl)
        assertEquals(box.url, MusicApiClient(prefs("internet", closed, box.url)).baseUrl)
        // Auto probes the LAN manifest: any 200..499 reply counts, so the stand-in's 404 is enough.
        val auto = MusicApiClient(prefs("auto", box.url, closed))
        runBlocking { auto.refreshProbe() }
        assertEquals(box.url, auto.baseUrl)
        assertEquals("/music/manifest.webmanifest", box.seen.single().uri)
        // The LAN probe fails here, so the internet base is chosen and saved under lastBase.
        val unreachable = MusicApiClient(prefs("auto", closed, box.url))
        runBlocking { unreachable.refreshProbe() }
        assertEquals(box.url, unreachable.baseUrl)
        assertEquals(box.url, unreachable.preferences.prefs.getString("lastBase", null))
    }

    @Test
    fun networkFailureIsNoConnection() {
        // With both ports closed, the connect failure becomes code 0 with the message No
        // connection.
        val client = MusicApiClient(prefs("lan", BoxServer.closedAddress(), BoxServer.closedAddress()))
        val e = failure { client.fetchMe() }
        assertEquals("No connection." to 0, e.message to e.code)
    }
}
