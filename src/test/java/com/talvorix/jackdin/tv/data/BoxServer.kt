package com.talvorix.jackdin.tv.data

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket

/** A tiny local box for the data tests: answers each path with a fixed (status, body), records requests. */
class BoxServer(private val replies: Map<String, Pair<Int, String>>) : AutoCloseable {
    class Seen(val method: String, val uri: String, val headers: Map<String, String>, val body: String)

    val seen = mutableListOf<Seen>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            synchronized(seen) {
                seen += Seen(ex.requestMethod, ex.requestURI.rawPath + (ex.requestURI.rawQuery?.let { "?$it" } ?: ""),
                    ex.requestHeaders.mapValues { it.value.joinToString() }.mapKeys { it.key.lowercase() }, body)
            }
            val (code, text) = replies[ex.requestURI.path] ?: (404 to """{"error":"Not found."}""")
            val bytes = text.toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)

    companion object {
        /** An address nothing listens on: a local port that was just closed. */
        fun closedAddress() = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { "http://127.0.0.1:${it.localPort}" }
    }
}
