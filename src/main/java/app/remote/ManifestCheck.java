/*
 * Suspendable reachability probe: invokeSuspend sends one request through the repository's
 * pingClient to the web manifest under baseUrl, reads only the status code and closes the response
 * on both paths. Network I/O failures become false instead of an exception, while any other
 * exception propagates, so callers get true, false or a non-I/O error.
 */
package app.remote;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ManifestCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicApiClient repository;
    public final String baseUrl;

    public ManifestCheck(MusicApiClient repository, String baseUrl, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.baseUrl = baseUrl;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new ManifestCheck(this.repository, this.baseUrl, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ManifestCheck) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // True when the server answers the manifest request with a status from 200 to 499
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            OkHttpClient client = this.repository.pingClient;
            Request.Builder builder = new Request.Builder();
            // baseUrl is joined directly, so a trailing slash in it would give a double slash in
            // the path.
            builder.url(this.baseUrl + "/music/manifest.webmanifest");
            Response response = client.newCall(builder.build()).execute();
            boolean reachable;
            try {
                int code = response.code();
                // Example: 204 or 404 gives true, while 199, 500 or 503 gives false.
                reachable = 200 <= code && code < 500;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // The response is closed before the original error leaves, with that error
                    // handed to the close helper.
                    CloseableKt.closeFinally(response, th);
                }
            }
            CloseableKt.closeFinally(response, null);
            return reachable;
        } catch (Exception e) {
            // Only I/O failures map to false; anything else is rethrown unchanged.
            if (e instanceof IOException) {
                return false;
            }
            throw (RuntimeException) e;
        }
    }
}
