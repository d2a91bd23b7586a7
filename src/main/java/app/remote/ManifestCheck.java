/*
 * Suspendable reachability probe: j sends one request through the repository's pingClient to the
 * web manifest under baseUrl, reads only the status code and closes the response on both paths.
 * Network I/O failures become false instead of an exception, while any other exception propagates,
 * so callers get true, false or a non-I/O error.
 */
package app.remote;

import F2.t_2;
import F2.v_2;
import F2.z_2;

import Q1.w_2;

import app.functional.p_2;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import java.io.IOException;

import o2.u_2;

public final class ManifestCheck extends W1.i_2 implements p_2 {
    public final MusicApiClient repository;
    public final String baseUrl;

    public ManifestCheck(MusicApiClient repository, String baseUrl, U1.d_2 completion) {
        super(completion);
        this.repository = repository;
        this.baseUrl = baseUrl;
    }

    @Override
    public final U1.d_2 h(Object scope, U1.d_2 completion) {
        return new ManifestCheck(this.repository, this.baseUrl, completion);
    }

    @Override
    public final Object d(Object scope, Object completion) {
        return ((ManifestCheck) h((u_2) scope, (U1.d_2) completion)).j(w_2.a);
    }

    // True when the server answers the manifest request with a status from 200 to 499
    @Override
    public final Object j(Object result) {
        Q1.a_2.d(result);
        try {
            t_2 client = this.repository.pingClient;
            v_2 builder = new v_2();
            // baseUrl is joined directly, so a trailing slash in it would give a double slash in
            // the path.
            builder.x(this.baseUrl + "/music/manifest.webmanifest");
            z_2 response = client.a(builder.f()).f();
            boolean reachable;
            try {
                int code = response.i;
                // Example: 204 or 404 gives true, while 199, 500 or 503 gives false.
                reachable = 200 <= code && code < 500;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // The response is closed before the original error leaves, with that error
                    // handed to the close helper.
                    android.support.v4.media.session.b_2.k(response, th);
                }
            }
            android.support.v4.media.session.b_2.k(response, null);
            return reachable;
        } catch (Exception e) {
            // Only I/O failures map to false; anything else is rethrown unchanged.
            if (e instanceof IOException) {
                return false;
            }
            throw e;
        }
    }
}
