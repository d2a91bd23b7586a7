/*
 * Adds the saved sign-in token, from pairing or the token dialog, to each request to the box as
 * the hub_session cookie. Without a token the request goes out unchanged.
 */
package auth;

import com.talvorix.jackdin.tv.data.MusicApiClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final MusicApiClient client;

    public AuthInterceptor(MusicApiClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = client.preferences.prefs.getString("token", "");
        if (token.isEmpty()) return chain.proceed(request);
        return chain.proceed(request.newBuilder().header("Cookie", "hub_session=" + token).build());
    }
}
