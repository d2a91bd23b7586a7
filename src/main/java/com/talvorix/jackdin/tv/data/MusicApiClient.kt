/*
 * Talks to a music server over HTTP. refreshProbe picks a base host and stores it, send runs
 * blocking OkHttp calls against that host, and the fetch and post helpers run those calls on
 * Dispatchers.IO, check the status and body with checkResponse, then decode the JSON. A 401 on the
 * /music/api/ helpers also signals authEvents.
 */
package com.talvorix.jackdin.tv.data

import app.remote.ConnectionException
import app.remote.ManifestCheck
import app.remote.PageFetch
import auth.AuthInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import prefs.AppPrefs
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class MusicApiClient(@JvmField val preferences: AppPrefs) {

    /**
     * Unknown keys are skipped, and coerceInputValues puts defaults in place of nulls or unknown
     * enum values in non-null fields.
     */
    @JvmField
    val json = Json { ignoreUnknownKeys = true; isLenient = true; explicitNulls = false; coerceInputValues = true }
    @JvmField
    val jsonMediaType = "application/json".toMediaType()

    @JvmField
    val httpClient = OkHttpClient.Builder()
        .connectTimeout(4, TimeUnit.SECONDS)
        .readTimeout(80, TimeUnit.SECONDS)
        .addInterceptor(AuthInterceptor(this))
        .build()

    // a second short-timeout client, used for probing the LAN address
    @JvmField
    val pingClient = httpClient.newBuilder().connectTimeout(1500, TimeUnit.MILLISECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .build()

    /**
     * There is no replay and only one buffer slot, so tryEmit never suspends. A signal is lost if
     * nothing is collecting, or if a subscriber has not yet taken the previous signal.
     */
    val authEvents = MutableSharedFlow<Unit>(0, 1, BufferOverflow.SUSPEND)

    // A forced LAN/Internet mode pins the host; otherwise the last remembered host is used,
    // falling back to the LAN address.
    @Volatile
    @JvmField
    var baseUrl: String = when (preferences.serverMode()) {
        "lan" -> preferences.lanBase()
        "internet" -> preferences.internetBase()
        else -> preferences.prefs.getString("lastBase", "").orEmpty()
            .ifEmpty { preferences.lanBase() }
    }

    /**
     * This reads baseUrl each time it is called, so URLs built before refreshProbe keep the old
     * host.
     */
    fun imageUrl(id: String): String = baseUrl + "/music/api/" + "img/" + id

    /**
     * Even a 2xx reply fails if its JSON has an error key. For example, 200 with {"error":"x"}
     * throws ConnectionException("x", 200), and 500 with a non-JSON body throws "HTTP 500".
     */
    fun checkResponse(code: Int, body: String, unauthorizedEmits: Boolean) {
        if (code == 401 && unauthorizedEmits) { authEvents.tryEmit(Unit); throw ConnectionException("Sign in first.", 401) }
        val err = try {
            (json.parseToJsonElement(body) as? JsonObject)?.get("error")?.jsonPrimitive?.content
        } catch (e: Exception) {
            null
        }
        if (code !in 200..299 || err != null) throw ConnectionException(err ?: "HTTP $code", code)
    }

    // Re-resolves which host to use: a forced LAN/Internet mode pins the choice with no probe,
    // Auto probes the LAN address. The result is remembered as "lastBase".
    suspend fun refreshProbe() {
        val chosen = when (preferences.serverMode()) {
            "lan" -> preferences.lanBase()
            "internet" -> preferences.internetBase()
            else -> {
                // ManifestCheck counts a 200..499 reply to the LAN manifest as reachable; an
                // IOException, such as a pingClient timeout, or a 5xx switches to the Internet
                // address.
                @Suppress("UNCHECKED_CAST")
                val lanReachable = withContext(Dispatchers.IO, ManifestCheck(this, preferences.lanBase(), null) as suspend CoroutineScope.() -> Boolean)
                if (lanReachable) preferences.lanBase() else preferences.internetBase()
            }
        }
        // Forced modes are stored too, so a later start in Auto mode begins from the last host
        // used.
        baseUrl = chosen
        preferences.prefs.edit().putString("lastBase", baseUrl).apply()
    }

    // Runs one request against the current base through PageFetch; a non-null body is sent as a
    // JSON POST. In Auto mode an I/O failure retries on the other address, and any other I/O
    // failure becomes ConnectionException("No connection.", 0).
    @Suppress("UNCHECKED_CAST")
    private suspend fun send(path: String, body: String?): Pair<Int, String> =
        withContext(Dispatchers.IO, PageFetch(this, path, body, null) as suspend CoroutineScope.() -> Pair<Int, String>)

    suspend fun <T> fetchAndDecode(path: String, serializer: KSerializer<T>): T {
        val (code, body) = withContext(Dispatchers.IO) { send("/music/api/$path", null) }
        return withContext(Dispatchers.Default) {
            checkResponse(code, body, unauthorizedEmits = true)
            json.decodeFromString(serializer, body)
        }
    }

    /**
     * The path is used as given, with no /music/api/ prefix. A 401 does not signal authEvents and
     * is thrown as a plain HTTP error, and decoding runs on the caller's dispatcher.
     */
    suspend fun <T> postToPath(path: String, body: JsonObject, serializer: KSerializer<T>): T {
        val (code, resp) = withContext(Dispatchers.IO) { send(path, body.toString()) }
        checkResponse(code, resp, unauthorizedEmits = false)
        return json.decodeFromString(serializer, resp)
    }

    suspend fun library(kind: String, vararg extra: Pair<String, String>): Page {
        // Only values are form-encoded, so library("albums", "q" to "a b") requests
        // lib/albums?q=a+b.
        val qs = if (extra.isEmpty()) "" else "?" + extra.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        return fetchAndDecode("lib/$kind$qs", Page.serializer())
    }

    suspend fun <T> postToApi(path: String, body: JsonObject, serializer: KSerializer<T>): T {
        val (code, resp) = withContext(Dispatchers.IO) { send("/music/api/$path", body.toString()) }
        return withContext(Dispatchers.Default) {
            checkResponse(code, resp, unauthorizedEmits = true)
            json.decodeFromString(serializer, resp)
        }
    }

    /**
     * The reply is only checked and is never decoded.
     */
    suspend fun postAndCheck(path: String, body: JsonObject) {
        val (code, resp) = withContext(Dispatchers.IO) { send("/music/api/$path", body.toString()) }
        checkResponse(code, resp, unauthorizedEmits = true)
    }

    /**
     * A GET under /music/api/ whose reply is only checked and never decoded.
     */
    suspend fun getAndCheck(path: String) {
        val (code, resp) = withContext(Dispatchers.IO) { send("/music/api/$path", null) }
        checkResponse(code, resp, unauthorizedEmits = true)
    }

    // The signed-in user's profile.
    suspend fun fetchMe(): Me = fetchAndDecode("me", Me.serializer())
}
