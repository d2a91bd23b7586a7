/*
 * Checks that UriKeyFactory adds a night-mode suffix to android.resource keys and leaves an https
 * key as the bare URI. The app runs under the "night" qualifier.
 */
package app.cachekey;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import coil.request.CachePolicy;
import coil.request.Options;
import coil.request.Parameters;
import coil.request.Tags;
import coil.size.Scale;
import coil.size.Size;

import okhttp3.Headers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "night")
public class UriKeyFactoryTest {
    @Test
    public void resourceUriKeyCarriesNightModeOtherUrisDoNot() {
        Options options = new Options(RuntimeEnvironment.getApplication(), Bitmap.Config.ARGB_8888, null,
                Size.ORIGINAL, Scale.FIT, false, false, false, null, Headers.of(), Tags.EMPTY,
                Parameters.EMPTY, CachePolicy.ENABLED, CachePolicy.ENABLED, CachePolicy.ENABLED);
        UriKeyFactory keys = new UriKeyFactory();

        // The resource key gains "-32", the value of Configuration.UI_MODE_NIGHT_YES (0x20), while
        // the https key below comes back unchanged.
        assertEquals("android.resource://com.talvorix.jackdin.tv/2131165184-32",
                keys.key(Uri.parse("android.resource://com.talvorix.jackdin.tv/2131165184"), options));
        assertEquals("https://music.example/a.jpg", keys.key(Uri.parse("https://music.example/a.jpg"), options));
    }
}
