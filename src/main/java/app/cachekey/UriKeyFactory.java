/*
 * Builds a cache key from a Uri. android.resource URIs also carry the night-mode bits of the
 * current configuration, so day and night variants are cached apart.
 */
package app.cachekey;

import android.content.res.Configuration;
import android.net.Uri;

import coil.key.Keyer;
import coil.request.Options;

import kotlin.jvm.internal.Intrinsics;

/**
 * Create a [String] cache key from a [Uri]; for android.resource URIs the night mode bits of the
 * current configuration are appended.
 */
public final class UriKeyFactory implements Keyer {
    @Override
    public final String key(final Object data, final Options options) {
        final Uri uri = (Uri) data;
        String key;
        if (Intrinsics.areEqual(uri.getScheme(), "android.resource")) {
            String uriString = String.valueOf(uri);
            Configuration configuration = options.getContext().getResources().getConfiguration();
            // uiMode & 0x30 keeps only the night bits: 32 for night, 16 for day and 0 when
            // undefined, giving keys ending in -32, -16 or -0.
            key = uriString + '-' + (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        } else {
            key = uri.toString();
        }
        return key;

    }
}
