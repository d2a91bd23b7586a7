/*
 * Sends one request to the music server and returns its status code with the body text as a Q1.g_2
 * pair. j first tries the repository's current baseUrl; on an I/O failure it either throws a
 * ConnectionException or, in "auto" server mode, retries on the other hard-coded host and makes
 * that host the new base. request is the shared worker for both attempts and closes every response
 * it opens.
 */
package app.remote;

import F2.B_2;
import F2.r_2;
import F2.v_2;
import F2.x_2;
import F2.z_2;

import Q1.w_2;

import android.content.SharedPreferences;

import app.functional.p_2;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import config.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;

import o2.u_2;

public final class PageFetch extends W1.i_2 implements p_2 {
    public final MusicApiClient repository;
    public final String path;
    public final String jsonBody;

    public PageFetch(MusicApiClient repository, String path, String jsonBody, U1.d_2 completion) {
        super(completion);
        this.repository = repository;
        this.path = path;
        this.jsonBody = jsonBody;
    }

    /**
     * A non-null jsonBody makes the call a POST carrying the body and an X-Music header; a null
     * body adds neither, leaving the builder's default method. The URL is host followed directly
     * by path.
     */
    public static final Q1.g_2 request(String path, String jsonBody, MusicApiClient repository, String host) {
        v_2 builder = new v_2();
        builder.x(host + path);
        if (jsonBody != null) {
            r_2 mediaType = repository.jsonMediaType;
            // Default charset for the body, kept unless the media type declares its own.
            Charset charset = l2.a_2.a;
            if (mediaType != null) {
                Charset declared = mediaType.a(null);
                if (declared == null) {
                    // Without a charset the type asks for UTF-8; if that cannot be parsed the body goes without a type
                    String withCharset = mediaType + "; charset=utf-8";
                    mediaType = null;
                    try {
                        mediaType = N2.d_2.w(withCharset);
                    } catch (IllegalArgumentException e) {
                    }
                } else {
                    charset = declared;
                }
            }
            // The byte length, not the string length, is what the body records; multi-byte
            // characters make them differ.
            byte[] bytes = jsonBody.getBytes(charset);
            int length = bytes.length;
            G2.b_2.c(bytes.length, 0, length);
            builder.q("POST", new x_2(mediaType, length, bytes, 0));
            builder.p("X-Music", "1");
        }
        // Exceptions here, including I/O failures, reach j, which decides whether to retry on the
        // other host.
        z_2 response = repository.httpClient.a(builder.f()).f();
        Q1.g_2 result;
        // The source and the response are closed on success and on failure
        try {
            Integer code = response.i;
            B_2 responseBody = response.l;
            String text;
            // A response without a body yields empty text rather than null.
            if (responseBody == null) {
                text = "";
            } else {
                S2.j_2 source = responseBody.n();
                try {
                    r_2 contentType = responseBody.d();
                    Charset bodyCharset;
                    // The body charset comes from the response content type when it has one,
                    // otherwise from the same default as the request body.
                    if (contentType == null || (bodyCharset = contentType.a(l2.a_2.a)) == null) {
                        bodyCharset = l2.a_2.a;
                    }
                    text = source.F(G2.b_2.s(source, bodyCharset));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        android.support.v4.media.session.b_2.k(source, th);
                    }
                }
                android.support.v4.media.session.b_2.k(source, null);
            }
            result = new Q1.g_2(code, text);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                android.support.v4.media.session.b_2.k(response, th);
            }
        }
        android.support.v4.media.session.b_2.k(response, null);
        return result;
    }

    @Override
    public final U1.d_2 h(Object scope, U1.d_2 completion) {
        return new PageFetch(this.repository, this.path, this.jsonBody, completion);
    }

    @Override
    public final Object d(Object scope, Object completion) {
        return ((PageFetch) h((u_2) scope, (U1.d_2) completion)).j(w_2.a);
    }

    @Override
    public final Object j(Object result) {
        Q1.a_2.d(result);
        Q1.g_2 response;
        try {
            MusicApiClient client = this.repository;
            response = request(this.path, this.jsonBody, client, client.baseUrl);
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                throw e;
            }
            // Outside auto mode there is no retry; the ConnectionException with code 0 goes out
            // through rethrow because j does not declare it.
            if (!this.repository.preferences.serverMode().equals("auto")) {
                throw rethrow(new ConnectionException("No connection.", 0));
            }
            // In automatic mode the other server is tried and remembered on success
            String fallbackBase = "http://192.168.1.105:8787";
            // Picks the host the current base is not: when d2.g_2.a matches baseUrl to the first
            // hard-coded host the second is used, and any other base leads to the first.
            if (d2.g_2.a(this.repository.baseUrl, "http://192.168.1.105:8787")) {
                fallbackBase = "https://music.example";
            }
            try {
                response = request(this.path, this.jsonBody, this.repository, fallbackBase);
                MusicApiClient client = this.repository;
                // Base and saved preference change only after the fallback request returns; if it
                // fails, baseUrl stays as it was. apply writes the preference asynchronously.
                client.baseUrl = fallbackBase;
                ApiClient settings = client.preferences;
                ((SharedPreferences) settings.sharedPreferences).edit().putString("lastBase", fallbackBase).apply();
            } catch (Exception e1) {
                // Non-I/O exceptions pass through unchanged; only I/O failures become a
                // ConnectionException.
                if (!(e1 instanceof IOException)) {
                    throw e1;
                }
                throw rethrow(new ConnectionException("No connection.", 0));
            }
        }
        return response;
    }

    // Throws a checked exception from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original checked exception is thrown unchanged;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
