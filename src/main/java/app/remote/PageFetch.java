/*
 * Sends one request to the music server and returns its status code with the body text as a Pair.
 * invokeSuspend first tries the repository's current baseUrl; on an I/O failure it either throws a
 * ConnectionException or, in "auto" server mode, retries on the other address from the settings and
 * makes that address the new base. request is the shared worker for both attempts and closes every
 * response it opens.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

public final class PageFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicApiClient repository;
    public final String path;
    public final String jsonBody;

    public PageFetch(MusicApiClient repository, String path, String jsonBody, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.path = path;
        this.jsonBody = jsonBody;
    }

    /**
     * A non-null jsonBody makes the call a POST carrying the body and an X-Music header; a null
     * body adds neither, leaving the builder's default method. The URL is host followed directly
     * by path.
     */
    public static final Pair request(String path, String jsonBody, MusicApiClient repository, String host) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(host + path);
        if (jsonBody != null) {
            MediaType mediaType = repository.jsonMediaType;
            // Default charset for the body, kept unless the media type declares its own.
            Charset charset = Charsets.UTF_8;
            if (mediaType != null) {
                Charset declared = mediaType.charset(null);
                if (declared == null) {
                    // Without a charset the type asks for UTF-8; if that cannot be parsed the body goes without a type
                    String withCharset = mediaType + "; charset=utf-8";
                    mediaType = null;
                    try {
                        mediaType = MediaType.get(withCharset);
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
            Util.checkOffsetAndCount(bytes.length, 0, length);
            builder.method("POST", RequestBody.Companion.create(bytes, mediaType, 0, length));
            builder.header("X-Music", "1");
        }
        // Exceptions here, including I/O failures, reach invokeSuspend, which decides whether to
        // retry on the other host.
        Response response = repository.httpClient.newCall(builder.build()).execute();
        Pair result;
        // The source and the response are closed on success and on failure
        try {
            Integer code = response.code();
            ResponseBody responseBody = response.body();
            String text;
            // A response without a body yields empty text rather than null.
            if (responseBody == null) {
                text = "";
            } else {
                BufferedSource source = responseBody.source();
                try {
                    MediaType contentType = responseBody.contentType();
                    Charset bodyCharset;
                    // The body charset comes from the response content type when it has one,
                    // otherwise from the same default as the request body.
                    if (contentType == null || (bodyCharset = contentType.charset(Charsets.UTF_8)) == null) {
                        bodyCharset = Charsets.UTF_8;
                    }
                    text = source.readString(Util.readBomAsCharset(source, bodyCharset));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(source, th);
                    }
                }
                CloseableKt.closeFinally(source, null);
            }
            result = new Pair(code, text);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        CloseableKt.closeFinally(response, null);
        return result;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new PageFetch(this.repository, this.path, this.jsonBody, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PageFetch) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Pair response;
        try {
            MusicApiClient client = this.repository;
            response = request(this.path, this.jsonBody, client, client.baseUrl);
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                throw (RuntimeException) e;
            }
            // Outside auto mode there is no retry; the ConnectionException with code 0 goes out
            // through rethrow because invokeSuspend does not declare it.
            if (!this.repository.preferences.serverMode().equals("auto")) {
                throw rethrow(new ConnectionException("No connection.", 0));
            }
            // In automatic mode the other server is tried and remembered on success
            String fallbackBase = this.repository.preferences.lanBase();
            // Picks the host the current base is not: when areEqual matches baseUrl to the LAN
            // address the Internet one is used, and any other base leads to the LAN one.
            if (Intrinsics.areEqual(this.repository.baseUrl, fallbackBase)) {
                fallbackBase = this.repository.preferences.internetBase();
            }
            try {
                response = request(this.path, this.jsonBody, this.repository, fallbackBase);
                MusicApiClient client = this.repository;
                // Base and saved preference change only after the fallback request returns; if it
                // fails, baseUrl stays as it was. apply writes the preference asynchronously.
                client.baseUrl = fallbackBase;
                client.preferences.prefs.edit().putString("lastBase", fallbackBase).apply();
            } catch (Exception e1) {
                // Non-I/O exceptions pass through unchanged; only I/O failures become a
                // ConnectionException.
                if (!(e1 instanceof IOException)) {
                    throw (RuntimeException) e1;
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
